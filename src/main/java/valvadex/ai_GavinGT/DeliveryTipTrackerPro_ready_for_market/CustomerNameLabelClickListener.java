/*
 * Forwards a click on the customer name label to the activity's customer name value view, so both
 * views run the same click handler.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class CustomerNameLabelClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;

    CustomerNameLabelClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.customerNameValue.callOnClick();
    }
}
