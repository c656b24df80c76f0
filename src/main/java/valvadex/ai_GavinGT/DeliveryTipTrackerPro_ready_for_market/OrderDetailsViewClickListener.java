/*
 * Forwards the click to the customer phone value view, so both views run the same handler.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsViewClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;

    OrderDetailsViewClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.customerPhoneValue.callOnClick();
    }
}
