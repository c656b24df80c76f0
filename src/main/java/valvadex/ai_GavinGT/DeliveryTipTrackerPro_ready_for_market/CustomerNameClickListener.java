/*
 * Passes each click straight to the order-details activity, which shows its customer name dialog.
 * The listener keeps no state besides that activity reference.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class CustomerNameClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    CustomerNameClickListener(OrderDetailsActivity orderDetailsActivity) {
        activity = orderDetailsActivity;
    }
    @Override
    public void onClick(View v) {
        activity.showCustomerNameDialog();
    }
}
