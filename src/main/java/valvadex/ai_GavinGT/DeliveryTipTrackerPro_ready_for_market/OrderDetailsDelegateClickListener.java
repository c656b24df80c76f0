/*
 * Click handler for the order details screen that forwards any click to the tip amount view
 * through callOnClick, so both views run the same listener.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// Delegates the click to the tip amount view
class OrderDetailsDelegateClickListener implements View.OnClickListener {
    private final OrderDetailsActivity orderDetailsActivity;

    OrderDetailsDelegateClickListener(OrderDetailsActivity orderDetailsActivity) {
        this.orderDetailsActivity = orderDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        orderDetailsActivity.tipAmountValue.callOnClick();
    }
}
