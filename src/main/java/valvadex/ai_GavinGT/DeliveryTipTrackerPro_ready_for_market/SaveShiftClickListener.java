/*
 * Validates the shift form, then either updates an existing shift row or records the current shift
 * in preferences, and finishes the screen with RESULT_OK. The checks run in a fixed order: shift
 * length, negative hours, odometer numbers, negative readings, reversed readings. The first that
 * fails vibrates, shows a short toast at the Save button and returns without saving. When editing,
 * the changed fields go to the shift metadata row through the content resolver, and a preference
 * flags the refresh. Otherwise the start values and tracking switches go to preferences, plus
 * store details when starting and end details when ending a shift.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

// Handles the on-click event for the Save button
class SaveShiftClickListener implements View.OnClickListener {
    private final ShiftDetailsActivity shiftDetailsActivity;

    SaveShiftClickListener(ShiftDetailsActivity shiftDetailsActivity) {
        this.shiftDetailsActivity = shiftDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        // Handle max 22-hour shift here - show toast
        if (shiftDetailsActivity.endCalendar.getTimeInMillis() - shiftDetailsActivity.startCalendar.getTimeInMillis() > (3600000 * 22) && shiftDetailsActivity.trackHours) {
            // One hour is 3,600,000 ms, so the limit is 79,200,000 ms. With hours tracked, a span
            // of 22 hours and one minute is refused, while exactly 22 hours passes.
            TrackerHelpers.vibrate(shiftDetailsActivity, 100);
            TrackerHelpers.showToastAtView(v, shiftDetailsActivity, "Hours worked can't exceed 22 hours.",
                    Toast.LENGTH_SHORT);
            return;
        }

        // A negative span is refused only while ending or editing a shift, the modes in which the
        // end time can be picked; a shift being started passes this check.
        if (shiftDetailsActivity.endCalendar.getTimeInMillis() - shiftDetailsActivity.startCalendar.getTimeInMillis() < 0
                && (shiftDetailsActivity.endingShift || shiftDetailsActivity.isEditing) && shiftDetailsActivity.trackHours) {
            TrackerHelpers.vibrate(shiftDetailsActivity, 100);
            TrackerHelpers.showToastAtView(v, shiftDetailsActivity, "Hours worked can't be negative.",
                    Toast.LENGTH_SHORT);
            return;
        }
        // Both odometer fields must pass TrackerHelpers.isNumber before the checks below call parseDouble
        // on them.
        if ((!TrackerHelpers.isNumber(shiftDetailsActivity.startOdometerEdit.getText().toString()) || !TrackerHelpers.isNumber(shiftDetailsActivity.endOdometerEdit.getText().toString())) && shiftDetailsActivity.trackOdometer) {
            TrackerHelpers.vibrate(shiftDetailsActivity, 100);
            TrackerHelpers.showToastAtView(v, shiftDetailsActivity, "You must enter numbers for the Start odometer " +
                    "reading and End odometer reading.", Toast.LENGTH_SHORT);
            return;
        }
        // Readings of zero are allowed; only values below zero are refused.
        if (shiftDetailsActivity.trackOdometer && (Double.parseDouble(shiftDetailsActivity.startOdometerEdit.getText().toString()) < 0 ||
                Double.parseDouble(shiftDetailsActivity.endOdometerEdit.getText().toString()) < 0)) {
            TrackerHelpers.vibrate(shiftDetailsActivity, 100);
            TrackerHelpers.showToastAtView(v, shiftDetailsActivity, "You can't enter negative numbers for the " +
                    "Start odometer reading or End odometer reading.", Toast.LENGTH_SHORT);
            return;
        }
        // Equal readings give a distance of 0 and pass; start 1200.5 with end 1199 gives -1.5 and
        // is refused.
        if (shiftDetailsActivity.trackOdometer && (Double.parseDouble(shiftDetailsActivity.endOdometerEdit.getText().toString()) -
                Double.parseDouble(shiftDetailsActivity.startOdometerEdit.getText().toString()) < 0)) {
            TrackerHelpers.vibrate(shiftDetailsActivity, 100);
            TrackerHelpers.showToastAtView(v, shiftDetailsActivity, "The End odometer reading can't be lower than " +
                    "the Start odometer reading.", Toast.LENGTH_SHORT);
            return;
        }

        // Save the values to the DB if we're editing an existing shift
        if (shiftDetailsActivity.isEditing) {
            // Wages are stored as strings. Automatic wages store calculatedWagesText() with the typed
            // rate. Manual wages derive the rate, e.g. 90 earned over 6 hours gives 15. Untracked
            // wages store "0".
            ContentValues values = new ContentValues();
            values.put("wagesEarned", (shiftDetailsActivity.trackWages) ? ((shiftDetailsActivity.wagesAutomatic) ? shiftDetailsActivity.calculatedWagesText() : shiftDetailsActivity.wagesEarnedText.getText().toString()) : "0");
            // In manual mode parseDouble needs the wages field to hold a number.
            values.put("hourlyPayRate", (shiftDetailsActivity.trackWages) ? ((shiftDetailsActivity.wagesAutomatic) ? shiftDetailsActivity.hourlyPayRateText.getText().toString() : TrackerHelpers.formatMoney
                    (Double.parseDouble(shiftDetailsActivity.wagesEarnedText.getText().toString())
                            / shiftDetailsActivity.calculateHours())) : "0");
            // The mode flag is stored even when wages aren't tracked.
            values.put("wagesAreEarnedAutomatically", shiftDetailsActivity.wagesAutomatic);
            // Without hour tracking, the end time is set to the start time before both are stored,
            // so the saved span is zero.
            if (!shiftDetailsActivity.trackHours)
                shiftDetailsActivity.endCalendar.setTimeInMillis(shiftDetailsActivity.startCalendar.getTimeInMillis());
            values.put("startTime", shiftDetailsActivity.startCalendar.getTimeInMillis());
            values.put("endTime", shiftDetailsActivity.endCalendar.getTimeInMillis());
            // Likewise, without odometer tracking endOdometer is overwritten with startOdometer,
            // giving a stored distance of zero. The stored readings come from these two fields,
            // not from the edit fields checked above.
            if (!shiftDetailsActivity.trackOdometer)
                shiftDetailsActivity.endOdometer = shiftDetailsActivity.startOdometer;
            values.put("startOdometerReading", shiftDetailsActivity.startOdometer);
            values.put("endOdometerReading", shiftDetailsActivity.endOdometer);
            values.put("thisRowNeedsRefresh", true);

            // Send an update query to set the record with the changeable values
            long rowsUpdated = shiftDetailsActivity.getContentResolver().update(ContentUris.withAppendedId(
                    TipContract.ShiftMetadataEntry.CONTENT_URI, shiftDetailsActivity.shiftId), values, null, null);

            // Flag the shift metadata for a refresh if a row was updated
            if (rowsUpdated != 0)
                shiftDetailsActivity.preferences.edit().putBoolean("shift-metadata-row-needs-refresh", true).apply();
        } else { // Save the current shift's values to the preferences
            // A shift that isn't being edited is kept in preferences, not the database. The hourly
            // rate is the typed rate only for tracked automatic wages and "0" otherwise, and the
            // odometer reading is stored as a string through Double.toString.
            shiftDetailsActivity.preferences.edit().putLong("shift-start-timestamp", shiftDetailsActivity.startCalendar.getTimeInMillis())
                    .putString("starting-odometer-reading", Double.toString(shiftDetailsActivity.startOdometer))
                    .putString("hourly-pay-rate", (shiftDetailsActivity.trackWages && shiftDetailsActivity.wagesAutomatic) ?
                            shiftDetailsActivity.hourlyPayRateText.getText().toString() : "0")
                    .putBoolean("wages-earned-calculated-automatically", shiftDetailsActivity.wagesAutomatic)
                    .putBoolean("tracking-hours-worked", shiftDetailsActivity.trackHours)
                    .putBoolean("tracking-wages-earned", shiftDetailsActivity.trackWages)
                    .putBoolean("tracking-odometer-readings", shiftDetailsActivity.trackOdometer).apply();
            // Only when starting a shift are the started flag and, with more than one store
            // address, the chosen store saved.
            if (shiftDetailsActivity.startingShift) {
                shiftDetailsActivity.preferences.edit().putBoolean("user-started-current-shift", true).apply();
                if (shiftDetailsActivity.preferences.getInt("number-of-store-addresses", 0) > 1) {
                    // The spinner position indexes storeAddresses directly, so the list and the
                    // spinner entries must be in the same order.
                    ShiftDetailsActivity.StoreLocation location = shiftDetailsActivity.storeAddresses.get(shiftDetailsActivity.storeAddressSpinner.getSelectedItemPosition());
                    // Latitude and longitude are stored in their string forms.
                    shiftDetailsActivity.preferences.edit().putLong("current-store-row-id", location.getId())
                            .putString("current-store-latitude", "" + location.getLatitude())
                            .putString("current-store-longitude", "" + location.getLongitude())
                            .apply();
                }
            }
            // Ending a shift adds the end time, the end reading and the wages; the wages use the
            // same three-way choice as the edit path.
            if (shiftDetailsActivity.endingShift) // Account for shift ending - set Preferences accordingly
                shiftDetailsActivity.preferences.edit().putLong("shift-end-timestamp", shiftDetailsActivity.endCalendar.getTimeInMillis())
                        .putString("ending-odometer-reading", Double.toString(shiftDetailsActivity.endOdometer))
                        .putString("shift-wages-earned", (shiftDetailsActivity.trackWages) ? (shiftDetailsActivity.wagesAutomatic) ?
                                shiftDetailsActivity.calculatedWagesText(): shiftDetailsActivity.wagesEarnedText.getText().toString() : "0")
                        .apply();
        }
        // Reached only after all checks pass; each failure returns earlier and leaves the screen
        // open.
        Intent intent = new Intent();
        shiftDetailsActivity.setResult(Activity.RESULT_OK, intent);
        shiftDetailsActivity.finish();
    }
}
