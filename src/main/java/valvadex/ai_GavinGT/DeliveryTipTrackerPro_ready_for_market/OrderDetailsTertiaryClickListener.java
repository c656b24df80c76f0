/*
 * Forwards the click to the order price value view, so this view behaves the same as tapping the
 * price itself.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsTertiaryClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;

    OrderDetailsTertiaryClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.orderPriceValue.callOnClick();
    }
}
