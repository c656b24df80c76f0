/*
 * Keeps the shift screen's distance summary in step with the end odometer field. After each edit
 * it parses both readings and shows their difference, or a question mark when either reading is
 * not a number.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.text.Editable;
import android.text.TextWatcher;

class EndOdometerWatcher implements TextWatcher {

    final ShiftDetailsActivity activity;
    /**
     * Re-entry guard, set only while afterTextChanged is running.
     */
    boolean updating;

    EndOdometerWatcher(ShiftDetailsActivity shiftDetailsActivity) {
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
        // Nested calls return at once, so work done inside the update cannot start another update.
        if (updating) {
            return;
        }
        updating = true;
        if (TrackerHelpers.isNumber(s.toString()) &&
            TrackerHelpers.isNumber(activity.startOdometerEdit.getText().toString())
        ) {
            // Only the start field's text is checked here; the subtraction uses the stored
            // startOdometer value. Example: start 100 and end 112.5 show "12.5 miles driven".
            activity.endOdometer = Double.parseDouble(s.toString());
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
