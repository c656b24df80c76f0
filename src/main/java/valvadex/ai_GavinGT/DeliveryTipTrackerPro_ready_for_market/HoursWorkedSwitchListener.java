/*
 * Reacts to the hours-worked switch on the shift details screen. Checked shows the hours layout
 * and summary, sets trackHours and puts wages in automatic mode. Unchecked hides both, clears
 * trackHours and sets wages to not tracked.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class HoursWorkedSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ShiftDetailsActivity activity;
    final LinearLayout layout;

    HoursWorkedSwitchListener(ShiftDetailsActivity activityArg, LinearLayout layoutArg) {
        activity = activityArg;
        layout = layoutArg;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A toggle by the user (not during setup) turns on the layout animations.
        if (!activity.isInitializing) {
            activity.configureLayoutTransitions(true);
        }
        // Each branch sets the layout, the summary, trackHours and the wages mode together, so a
        // later toggle fully reverses the earlier one.
        if (isChecked) {
            layout.setVisibility(View.VISIBLE);
            activity.hoursWorkedSummary.setVisibility(View.VISIBLE);
            activity.trackHours = true;
            activity.applyWagesMode(ShiftDetailsActivity.MODE_AUTOMATIC);
        }
        else {
            layout.setVisibility(View.GONE);
            activity.hoursWorkedSummary.setVisibility(View.GONE);
            activity.trackHours = false;
            activity.applyWagesMode(ShiftDetailsActivity.MODE_NOT_TRACKED);
        }
    }
}
