/*
 * Switches the activity to the weekly view by passing the two week labels to setTimePeriod, then
 * dismisses the activity's timePeriodDialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class ViewByWeekListener implements View.OnClickListener
{
    ViewByWeekListener(OrderHistoryMetadataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.setTimePeriod("View by week", "Week");
        activity.timePeriodDialog.dismiss();
    }

    final OrderHistoryMetadataActivity activity;
}
