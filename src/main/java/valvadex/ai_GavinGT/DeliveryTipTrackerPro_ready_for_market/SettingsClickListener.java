/*
 * Click handler on the settings screen that only calls showResetConfirmation on the settings
 * activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showResetConfirmation();
    }
}
