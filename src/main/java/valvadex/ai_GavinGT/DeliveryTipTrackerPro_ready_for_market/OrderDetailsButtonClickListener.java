/*
 * Opens the customer notes dialog of the order details screen when its button is clicked;
 * showCustomerNotesDialog does all the work.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsButtonClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrderDetailsButtonClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.showCustomerNotesDialog();
    }
}
