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
        // Any toggle marks the shift as changed, but setUnsavedChanges is called only when no
        // change was pending.
        if (!activity.hasUnsavedChanges) {
            activity.setUnsavedChanges(true);
        }
        // Visibility, the flag and the earnings mode change together, and the flag is set before
        // the recalculation runs.
        if (isChecked) {
            layout.setVisibility(View.VISIBLE);
            activity.hoursWorkedTextView.setVisibility(View.VISIBLE);
            activity.hoursWorkedChecked = true;
            activity.updateTimeAndMileageEarnings(ShiftDetailsActivity.EARNINGS_WITH_HOURS);
        }
        else {
            layout.setVisibility(View.GONE);
            activity.hoursWorkedTextView.setVisibility(View.GONE);
            activity.hoursWorkedChecked = false;
            activity.updateTimeAndMileageEarnings(ShiftDetailsActivity.EARNINGS_WITHOUT_HOURS);
        }
    }
}
