package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.text.Editable;
import android.text.TextWatcher;

class StartOdometerWatcher implements TextWatcher {

    final ShiftDetailsActivity activity;
    boolean updating;

    StartOdometerWatcher(ShiftDetailsActivity shiftDetailsActivity) {
        activity = shiftDetailsActivity;
        updating = false;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below can set off text change callbacks again, and this flag stops that
        // recursion.
        if (updating) {
            return;
        }
        updating = true;
        // During setup, the text comes from stored data, so it is not copied back
        // and does not reset the end reading.
        if (!activity.isInitializing) {
            activity.endOdometerEdit.setText(s.toString());
        }
        // Both fields must parse, or the distance shows '?'. Example: during setup, start 100
        // with a stored end of 112.5 shows "12.5 miles driven".
        if (
                TrackerHelpers.isNumber(s.toString()) &&
                TrackerHelpers.isNumber(activity.endOdometerEdit.getText().toString())
        ) {
            activity.startOdometer = Double.parseDouble(s.toString());
            if (!activity.isInitializing) {
                activity.endOdometer = Double.parseDouble(s.toString());
            }
            activity.odometerSummary.setText(
                TrackerHelpers.formatOneDecimal(
                    (activity.endOdometer - activity.startOdometer)
                ) + (activity.usingMiles ? " miles driven" : " km driven")
            );
        } else {
            activity.odometerSummary.setText(activity.usingMiles ? "? miles driven" : "? km driven");
        }
        updating = false;
    }
}
