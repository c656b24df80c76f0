/*
 * Debounced click handler in settings that opens the mileage activity for result with request code
 * 1436. It does so only when no shift is in progress and the stored earnings-adjustment and
 * cash-drop values are both zero; otherwise it shows a toast at the clicked view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class MileageRateClickListener extends DebouncedClickListener {
    final SettingsActivity activity;

    MileageRateClickListener(SettingsActivity activity, long interval) {
        super(interval);
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        // Missing preferences default to "0", which parses to 0.0, so a fresh install passes both
        // value checks.
        if (!this.activity.shiftInProgress && Double.parseDouble(this.activity.prefs.getString("current-earnings-adjustments-value", "0")) == 0.0D && Double.parseDouble(this.activity.prefs.getString("current-cash-drops-value", "0")) == 0.0D) {
            Intent intent = new Intent(this.activity, MileageActivity.class);
            this.activity.startActivityForResult(intent, 1436);
        } else {
            TrackerHelpers.showToastAtView(view, this.activity, "You can't change the mileage rate while a shift is in progress", 1);
        }

    }
}
