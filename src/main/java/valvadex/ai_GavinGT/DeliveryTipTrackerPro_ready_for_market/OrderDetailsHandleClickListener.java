/*
 * Click handler that opens the customer notes dialog on the order details activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsHandleClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;

    OrderDetailsHandleClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showCustomerNotesDialog();
    }
}
