/*
 * Click handler bound to one order details activity; each click, whatever view it came from, opens
 * that activity's customer notes dialog through showCustomerNotesDialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// Shows the customer notes dialog on click
class OrderDetailsHandlerClickListener implements View.OnClickListener {
    private final OrderDetailsActivity orderDetailsActivity;

    OrderDetailsHandlerClickListener(OrderDetailsActivity orderDetailsActivity) {
        this.orderDetailsActivity = orderDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        orderDetailsActivity.showCustomerNotesDialog();
    }
}
