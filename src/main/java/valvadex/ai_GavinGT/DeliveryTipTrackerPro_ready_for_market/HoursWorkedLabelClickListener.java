/*
 * Click handler on the statistics screen that shows a message dialog titled "Hours worked",
 * explaining the total hours figure and passing true as the dialog's first argument.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class HoursWorkedLabelClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    HoursWorkedLabelClickListener(StatisticsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageDialog(true, "Hours worked", "This is the total number of hours worked.");
    }
}
