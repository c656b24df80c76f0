/*
 * Click handler that opens the customer name dialog on the order details activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsActionClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;

    OrderDetailsActionClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showCustomerNameDialog();
    }
}
