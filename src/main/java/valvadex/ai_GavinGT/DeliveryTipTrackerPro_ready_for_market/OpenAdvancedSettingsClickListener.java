/*
 * Click handler that opens AdvancedSettingsActivity from the settings screen and waits for a
 * result.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

class OpenAdvancedSettingsClickListener implements View.OnClickListener {
    SettingsActivity activity;

    OpenAdvancedSettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // SettingsActivity receives the outcome tagged with this request code in onActivityResult.
        int requestCode = 1436;
        Intent goToAdvancedSettings = new Intent(activity, AdvancedSettingsActivity.class);
        activity.startActivityForResult(goToAdvancedSettings, requestCode);
    }
}
