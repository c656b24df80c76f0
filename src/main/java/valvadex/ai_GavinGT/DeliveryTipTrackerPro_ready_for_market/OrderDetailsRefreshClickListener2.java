package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsRefreshClickListener2 implements View.OnClickListener
{
    final OrderDetailsActivity activity;

    OrderDetailsRefreshClickListener2(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the order price dialog directly rather than forwarding to the price value.
        activity.showOrderPriceDialog();
    }
}
