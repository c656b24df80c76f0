/*
 * Click handler bound to one order details activity; each click, whatever view it came from, opens
 * that activity's customer name dialog through showCustomerNameDialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// Shows the customer name dialog on click
class OrderDetailsSecondaryClickListener implements View.OnClickListener {
    private final OrderDetailsActivity orderDetailsActivity;

    OrderDetailsSecondaryClickListener(OrderDetailsActivity orderDetailsActivity) {
        this.orderDetailsActivity = orderDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        orderDetailsActivity.showCustomerNameDialog();
    }
}
