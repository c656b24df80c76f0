/*
 * Debounced settings click handler that opens the store address activity for result with request
 * code 1436, the same code the mileage-rate handler uses. It is blocked while a shift is in
 * progress or while either stored adjustment or cash-drop value is nonzero.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class StoreAddressClickListener extends DebouncedClickListener {
    final SettingsActivity activity;

    StoreAddressClickListener(SettingsActivity activity, long interval) {
        super(interval);
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        // A stored value such as "0.00" still parses to 0.0 and passes; a value such as "-2.5"
        // blocks and shows the toast.
        if (!this.activity.shiftInProgress && Double.parseDouble(this.activity.prefs.getString("current-earnings-adjustments-value", "0")) == 0.0D && Double.parseDouble(this.activity.prefs.getString("current-cash-drops-value", "0")) == 0.0D) {
            Intent intent = new Intent(this.activity, StoreAddressActivity.class);
            this.activity.startActivityForResult(intent, 1436);
        } else {
            TrackerHelpers.showToastAtView(view, this.activity, "You can't set store addresses while a shift is in progress", 1);
        }

    }
}
