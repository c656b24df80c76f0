/*
 * Opens the advanced settings screen's location accuracy dialog when the attached view is clicked.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class AdvancedSettingsClickListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;

    AdvancedSettingsClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLocationAccuracyDialog();
    }
}
