/*
 * Turns network access on in the advanced settings preferences, shows "Enabled" in the status
 * label and closes the activity's dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class NetworkAccessEnableClick implements View.OnClickListener {
    final AdvancedSettingsActivity activity;

    final TextView status;

    NetworkAccessEnableClick(AdvancedSettingsActivity advancedSettingsActivity, TextView textView) {
        this.activity = advancedSettingsActivity;
        this.status = textView;
    }

    @Override
    public void onClick(View v) {
        // apply() saves asynchronously, so the status text and dismissal happen at once without
        // waiting for the write.
        this.activity.prefs.edit().putBoolean("network-access-enabled", true).apply();
        this.status.setText("Enabled");
        this.activity.dialog.dismiss();
    }
}
