package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsThirdClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;

    OrderDetailsThirdClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Forwards the click so this view acts like tapping the customer name value.
        activity.customerNameValue.callOnClick();
    }
}
