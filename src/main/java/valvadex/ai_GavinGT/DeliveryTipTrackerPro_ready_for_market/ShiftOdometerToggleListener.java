package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.CompoundButton;

// User toggled odometer tracking on or off
class ShiftOdometerToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final ShiftDetailsActivity shiftActivity;
    private final View toggleView;

    ShiftOdometerToggleListener(ShiftDetailsActivity shiftActivity, View toggleView) {
        this.shiftActivity = shiftActivity;
        this.toggleView = toggleView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any toggle marks the shift as changed. The dirty check avoids calling setDirty again
        // once it is already set.
        if (!shiftActivity.dirty)
            shiftActivity.setDirty(true);
        if (isChecked) {
            toggleView.setVisibility(View.VISIBLE);
            shiftActivity.odometerRow.setVisibility(View.VISIBLE);
            // The secondary row is optional. It stays hidden when the first odometer preference
            // key is "use_odometer_readings".
            if (shiftActivity.odometerSecondaryRow != null && !shiftActivity.odometerPrefKeys[0].equals("use_odometer_readings"))
                shiftActivity.odometerSecondaryRow.setVisibility(View.VISIBLE);
            shiftActivity.trackingOdometerReadings = true;
        } else {
            toggleView.setVisibility(View.GONE);
            shiftActivity.odometerRow.setVisibility(View.GONE);
            // Turning tracking off hides the secondary row whatever the preference key is.
            if (shiftActivity.odometerSecondaryRow != null)
                shiftActivity.odometerSecondaryRow.setVisibility(View.GONE);
            shiftActivity.trackingOdometerReadings = false;
        }
    }
}
