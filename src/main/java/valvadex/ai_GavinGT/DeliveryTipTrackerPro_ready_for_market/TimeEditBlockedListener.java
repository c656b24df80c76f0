/*
 * Click handler that only shows a toast reading "Time cannot be edited." at the clicked view
 * through TrackerHelpers.showToastAtView, with the activity as context.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TimeEditBlockedListener implements View.OnClickListener
{
    TimeEditBlockedListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        TrackerHelpers.showToastAtView(view, activity,
                                                   "Time cannot be edited.", 1);
    }

    final OrderDetailsActivity activity;
}
