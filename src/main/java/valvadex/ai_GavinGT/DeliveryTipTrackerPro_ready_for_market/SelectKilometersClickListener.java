/*
 * Dialog click handler that switches distance units to kilometers. Only when miles were in use
 * does it change anything: it stores the unit flag, updates the label and store radius summary,
 * marks the settings changed, and rescales a stored per-mile rate. The dialog is dismissed either
 * way.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class SelectKilometersClickListener implements View.OnClickListener {
    AdvancedSettingsActivity activity;
    boolean usingMiles;
    TextView summaryTextView;

    SelectKilometersClickListener(AdvancedSettingsActivity activity, boolean usingMiles, TextView summaryTextView) {
        this.activity = activity;
        this.usingMiles = usingMiles;
        this.summaryTextView = summaryTextView;
    }

    @Override
    public void onClick(View v) {
        String status = "Kilometers";
        String mileageOptionDataPrefKey = "mileage-option-data", unitPrefKey = "using-miles";
        String defaultMileageOption = "configure_later", payPerMileOptionId = "pay_per_mile";
        // Skipping all work when kilometers are already chosen keeps the stored rate from being
        // divided twice.
        if (usingMiles) {
            activity.prefs.edit().putBoolean(unitPrefKey, false).apply();
            summaryTextView.setText(status);
            activity.updateStoreRadiusSummary();
            activity.hasChanges = true;

            String mileageOptionData = activity.prefs.getString(mileageOptionDataPrefKey, defaultMileageOption);
            // The stored value is an option id, followed by a comma and a rate for the two
            // rate-based options. The default "configure_later" has no comma, so only index 0
            // exists and the rate branch is not taken.
            String[] mileageOptionPrefData = mileageOptionData.split(",");
            String mileageOptionID = mileageOptionPrefData[0];
            if (mileageOptionID.equals(payPerMileOptionId) || mileageOptionID.equals("use_odometer_readings")) {
                int payPerMileIndex = 1;
                double payPerMile = Double.parseDouble(mileageOptionPrefData[payPerMileIndex]);
                // Convert pay per mile to pay per kilometer
                payPerMile /= 1.60934;
                // For example, 0.58 per mile / 1.60934 ≈ 0.3604 per kilometer. It is formatted by
                // formatMoney and written back under the same id.
                mileageOptionData = mileageOptionID + "," + TrackerHelpers.formatMoney(payPerMile);
                activity.prefs.edit().putString(mileageOptionDataPrefKey, mileageOptionData).apply();
            }
        }

        activity.dialog.dismiss();
    }
}
