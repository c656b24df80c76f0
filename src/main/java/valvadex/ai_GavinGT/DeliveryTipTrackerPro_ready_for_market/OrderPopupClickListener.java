/*
 * Opens the order details for one order row from a popup on the main screen, then dismisses that
 * popup.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class OrderPopupClickListener implements View.OnClickListener {
    final MainActivity activity;
    final long rowId;
    final PopupWindow popup;

    OrderPopupClickListener(MainActivity activity, long rowId, PopupWindow popup) {
        this.activity = activity;
        this.rowId = rowId;
        this.popup = popup;
    }
    @Override
    public void onClick(View arg0) {
        Intent myIntent = new Intent(activity, OrderDetailsActivity.class);
        // Extras from the main screen are forwarded only in history mode. rowId is added
        // afterwards, so it replaces any rowId those extras carried.
        if (activity.isHistoryMode && activity.getIntent().getExtras() != null)
            myIntent.putExtras(activity.getIntent().getExtras());
        myIntent.putExtra("rowId", rowId);
        // Started for a result under ORDER_COMPLETED_REQUEST_CODE, so MainActivity can act when
        // the details screen returns.
        activity.startActivityForResult(myIntent, MainActivity.ORDER_COMPLETED_REQUEST_CODE);
        popup.dismiss();
    }
}
