/*
 * Moves to the adjacent tip with goToAdjacentTip(true), but only once the activity's tip and
 * customer loading flags are both set; clicks made while loading are ignored.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsClickListener implements View.OnClickListener {

    private final OrderDetailsActivity activity;

    OrderDetailsClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipLoadingComplete && activity.customerLoadingComplete) {
            activity.goToAdjacentTip(true);
        }
    }
}
