/*
 * Steps to the previous tip on the order details screen, ignoring taps until both the tip and
 * customer data have loaded.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class PreviousTipClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;
    PreviousTipClickListener(OrderDetailsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view)
    {
        if (activity.tipLoadingComplete && activity.customerLoadingComplete) activity.goToAdjacentTip(false);
    }
}
