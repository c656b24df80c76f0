package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

// Handles the on-click event for the Save button
class ShiftSaveClickListener implements View.OnClickListener {
    private final ShiftDetailsActivity shiftDetailsActivity;

    ShiftSaveClickListener(ShiftDetailsActivity shiftDetailsActivity) {
        this.shiftDetailsActivity = shiftDetailsActivity;
    }

    /**
     * Checks run in order. The first failure vibrates, shows a toast at the Save button and
     * returns without saving. The 22-hour cap is 3,600,000 ms × 22 = 79,200,000 ms and applies
     * only when hours are tracked.
     */
    @Override
    public void onClick(View v) {
        // Handle max 22-hour shift here - show toast
        if (shiftDetailsActivity.endTime.getTimeInMillis() - shiftDetailsActivity.startTime.getTimeInMillis() > (3600000 * 22) && shiftDetailsActivity.trackingHoursWorked) {
            Utils.vibrate(shiftDetailsActivity, 100);
            Utils.showToastAtView(v, shiftDetailsActivity, "Hours worked can't exceed 22 hours.",
                    Toast.LENGTH_SHORT);
            return;
        }

        // A negative span is rejected only when ending a shift or editing an existing one, and
        // only when hours are tracked.
        if (shiftDetailsActivity.endTime.getTimeInMillis() - shiftDetailsActivity.startTime.getTimeInMillis() < 0
                && (shiftDetailsActivity.endingShift || shiftDetailsActivity.editingExisting) && shiftDetailsActivity.trackingHoursWorked) {
            Utils.vibrate(shiftDetailsActivity, 100);
            Utils.showToastAtView(v, shiftDetailsActivity, "Hours worked can't be negative.",
                    Toast.LENGTH_SHORT);
            return;
        }
        // Both odometer fields must pass Utils.isNumber before the checks below call parseDouble
        // on them.
        if ((!Utils.isNumber(shiftDetailsActivity.startOdometerInput.getText().toString()) || !Utils.isNumber(shiftDetailsActivity.endOdometerInput.getText().toString())) && shiftDetailsActivity.trackingOdometerReadings) {
            Utils.vibrate(shiftDetailsActivity, 100);
            Utils.showToastAtView(v, shiftDetailsActivity, "You must enter numbers for the Start odometer " +
                    "reading and End odometer reading.", Toast.LENGTH_SHORT);
            return;
        }
        // Reached only when readings are tracked and both fields passed the numeric check above.
        if (shiftDetailsActivity.trackingOdometerReadings && (Double.parseDouble(shiftDetailsActivity.startOdometerInput.getText().toString()) < 0 ||
                Double.parseDouble(shiftDetailsActivity.endOdometerInput.getText().toString()) < 0)) {
            Utils.vibrate(shiftDetailsActivity, 100);
            Utils.showToastAtView(v, shiftDetailsActivity, "You can't enter negative numbers for the " +
                    "Start odometer reading or End odometer reading.", Toast.LENGTH_SHORT);
            return;
        }
        // Equal readings pass. Only a lower end reading is rejected, e.g. start 1200 and end 1150.
        if (shiftDetailsActivity.trackingOdometerReadings && (Double.parseDouble(shiftDetailsActivity.endOdometerInput.getText().toString()) -
                Double.parseDouble(shiftDetailsActivity.startOdometerInput.getText().toString()) < 0)) {
            Utils.vibrate(shiftDetailsActivity, 100);
            Utils.showToastAtView(v, shiftDetailsActivity, "The End odometer reading can't be lower than " +
                    "the Start odometer reading.", Toast.LENGTH_SHORT);
            return;
        }

        // Save the values to the DB if we're editing an existing shift
        if (shiftDetailsActivity.editingExisting) {
            // Wages are stored as strings. Automatic wages store computeWages() with the typed
            // rate. Manual wages derive the rate, e.g. 90 earned over 6 hours gives 15. Untracked
            // wages store "0".
            ContentValues values = new ContentValues();
            values.put("wagesEarned", (shiftDetailsActivity.trackingWagesEarned) ? ((shiftDetailsActivity.wagesAutomatic) ? shiftDetailsActivity.computeWages() : shiftDetailsActivity.wagesEarnedInput.getText().toString()) : "0");
            values.put("hourlyPayRate", (shiftDetailsActivity.trackingWagesEarned) ? ((shiftDetailsActivity.wagesAutomatic) ? shiftDetailsActivity.hourlyPayRateInput.getText().toString() : Utils.formatMoney
                    (Double.parseDouble(shiftDetailsActivity.wagesEarnedInput.getText().toString())
                            / shiftDetailsActivity.getHoursWorked())) : "0");
            values.put("wagesAreEarnedAutomatically", shiftDetailsActivity.wagesAutomatic);
            // Without hour tracking, endTime is set to startTime on the activity itself, so the
            // stored shift spans zero time.
            if (!shiftDetailsActivity.trackingHoursWorked)
                shiftDetailsActivity.endTime.setTimeInMillis(shiftDetailsActivity.startTime.getTimeInMillis());
            values.put("startTime", shiftDetailsActivity.startTime.getTimeInMillis());
            values.put("endTime", shiftDetailsActivity.endTime.getTimeInMillis());
            // In the same way, untracked odometer readings store a zero-distance span.
            if (!shiftDetailsActivity.trackingOdometerReadings)
                shiftDetailsActivity.endOdometerReading = shiftDetailsActivity.startOdometerReading;
            values.put("startOdometerReading", shiftDetailsActivity.startOdometerReading);
            values.put("endOdometerReading", shiftDetailsActivity.endOdometerReading);
            // The row flag and the preference below both mark metadata for recomputation. The
            // preference is set only when the update matched a row.
            values.put("thisRowNeedsRefresh", true);

            // Send an update query to set the record with the changeable values
            long rowsUpdated = shiftDetailsActivity.getContentResolver().update(ContentUris.withAppendedId(
                    TrackerContract.ShiftMetadataEntry.CONTENT_URI, shiftDetailsActivity.rowId), values, null, null);

            // Flag the shift metadata for a refresh if a row was updated
            if (rowsUpdated != 0)
                shiftDetailsActivity.prefs.edit().putBoolean("shift-metadata-row-needs-refresh", true).apply();
        } else { // Save the current shift's values to the preferences
            // A shift that is not yet saved to the database lives only in preferences. The hourly
            // rate is stored only for automatic wages, otherwise "0".
            shiftDetailsActivity.prefs.edit().putLong("shift-start-timestamp", shiftDetailsActivity.startTime.getTimeInMillis())
                    .putString("starting-odometer-reading", Double.toString(shiftDetailsActivity.startOdometerReading))
                    .putString("hourly-pay-rate", (shiftDetailsActivity.trackingWagesEarned && shiftDetailsActivity.wagesAutomatic) ?
                            shiftDetailsActivity.hourlyPayRateInput.getText().toString() : "0")
                    .putBoolean("wages-earned-calculated-automatically", shiftDetailsActivity.wagesAutomatic)
                    .putBoolean("tracking-hours-worked", shiftDetailsActivity.trackingHoursWorked)
                    .putBoolean("tracking-wages-earned", shiftDetailsActivity.trackingWagesEarned)
                    .putBoolean("tracking-odometer-readings", shiftDetailsActivity.trackingOdometerReadings).apply();
            if (shiftDetailsActivity.userStartedShift) {
                shiftDetailsActivity.prefs.edit().putBoolean("user-started-current-shift", true).apply();
                // The chosen store is saved only when more than one store address exists. The
                // spinner position indexes storeLocations directly.
                if (shiftDetailsActivity.prefs.getInt("number-of-store-addresses", 0) > 1) {
                    ShiftDetailsActivity.StoreLocation location = shiftDetailsActivity.storeLocations.get(shiftDetailsActivity.storeSpinner.getSelectedItemPosition());
                    shiftDetailsActivity.prefs.edit().putLong("current-store-row-id", location.getRowId())
                            .putString("current-store-latitude", "" + location.getLatitude())
                            .putString("current-store-longitude", "" + location.getLongitude())
                            .apply();
                }
            }
            // End values are written only when this save ends the shift.
            if (shiftDetailsActivity.endingShift) // Account for shift ending - set Preferences accordingly
                shiftDetailsActivity.prefs.edit().putLong("shift-end-timestamp", shiftDetailsActivity.endTime.getTimeInMillis())
                        .putString("ending-odometer-reading", Double.toString(shiftDetailsActivity.endOdometerReading))
                        .putString("shift-wages-earned", (shiftDetailsActivity.trackingWagesEarned) ? (shiftDetailsActivity.wagesAutomatic) ?
                                shiftDetailsActivity.computeWages(): shiftDetailsActivity.wagesEarnedInput.getText().toString() : "0")
                        .apply();
        }
        // Both paths return RESULT_OK with an empty intent.
        Intent intent = new Intent();
        shiftDetailsActivity.setResult(Activity.RESULT_OK, intent);
        shiftDetailsActivity.finish();
    }
}
