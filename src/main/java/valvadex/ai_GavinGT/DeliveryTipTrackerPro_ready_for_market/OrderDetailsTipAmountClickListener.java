/*
 * Hands a click to the activity given at construction, which opens its tip amount dialog, and
 * which view was clicked makes no difference.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Click handler that opens the tip amount dialog.
 */
class OrderDetailsTipAmountClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrderDetailsTipAmountClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showTipAmountDialog();
    }
}
