/*
 * Click handler on the settings screen that only calls showSettingsHelp on the settings activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class SettingsActionListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsActionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showSettingsHelp();
    }
}
