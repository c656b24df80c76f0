package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.CompoundButton;

// User toggled odometer tracking on or off
class OdometerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final ShiftDetailsActivity shiftActivity;
    private final View toggleView;

    OdometerSwitchListener(ShiftDetailsActivity shiftActivity, View toggleView) {
        this.shiftActivity = shiftActivity;
        this.toggleView = toggleView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A toggle by the user (not during setup) turns on the layout animations.
        if (!shiftActivity.isInitializing)
            shiftActivity.configureLayoutTransitions(true);
        if (isChecked) {
            toggleView.setVisibility(View.VISIBLE);
            shiftActivity.odometerSummary.setVisibility(View.VISIBLE);
            // The secondary row is optional. It stays hidden when the mileage option is "use_odometer_readings".
            if (shiftActivity.payPerMileLayout != null && !shiftActivity.mileageOptions[0].equals("use_odometer_readings"))
                shiftActivity.payPerMileLayout.setVisibility(View.VISIBLE);
            shiftActivity.trackOdometer = true;
        } else {
            toggleView.setVisibility(View.GONE);
            shiftActivity.odometerSummary.setVisibility(View.GONE);
            // Turning tracking off hides the secondary row whatever the mileage option is.
            if (shiftActivity.payPerMileLayout != null)
                shiftActivity.payPerMileLayout.setVisibility(View.GONE);
            shiftActivity.trackOdometer = false;
        }
    }
}
