/*
 * Long-press help for the "Orders in progress" figure on the main screen. It explains in a long
 * toast that the value is the order count chosen before entering the first tip.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class OrdersInProgressHelpListener implements View.OnLongClickListener {
    final MainActivity activity;
    final TextView view;

    OrdersInProgressHelpListener(MainActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }
    @Override
    public boolean onLongClick(View v) {
        String title = "This corresponds to the \"Orders in progress\" value you selected before "
                + "entering the tip amount.\n\nFor instance, if you leave the store with three "
                + "orders, choose \"3\" before entering the first tip amount.";
        // The toast is placed at the stored TextView, not at the view that was pressed.
        TrackerHelpers.showToastAtView(view, activity, title, Toast.LENGTH_LONG);
        return true;
    }
}
