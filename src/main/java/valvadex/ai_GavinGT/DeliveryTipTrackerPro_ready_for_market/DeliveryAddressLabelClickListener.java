/*
 * Forwards a click on the delivery address label to the activity's address value view, so tapping
 * either view runs the same handler.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class DeliveryAddressLabelClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;

    DeliveryAddressLabelClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.deliveryAddressValue.callOnClick();
    }
}
