/*
 * Click handler that opens the order price dialog on the order details activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsPriceClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;

    OrderDetailsPriceClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showOrderPriceDialog();
    }
}
