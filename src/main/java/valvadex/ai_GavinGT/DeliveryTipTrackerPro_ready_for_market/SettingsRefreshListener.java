/*
 * Reset button handler; all the reset work, including which preferences change, happens in the
 * settings activity's method.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Click handler that only calls SettingsActivity.resetSettingsToDefaults.
 */
class SettingsRefreshListener implements View.OnClickListener {
    final SettingsActivity activity;
    SettingsRefreshListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.resetSettingsToDefaults();
    }
}
