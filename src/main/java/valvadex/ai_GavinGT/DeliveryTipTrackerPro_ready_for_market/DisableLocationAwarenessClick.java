/*
 * Turns location awareness off in the settings preferences, updates the status label to match and
 * closes the activity's open dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class DisableLocationAwarenessClick implements View.OnClickListener {
    final SettingsActivity activity;

    final TextView status;

    DisableLocationAwarenessClick(SettingsActivity settingsActivity, TextView textView) {
        this.activity = settingsActivity;
        this.status = textView;
    }

    @Override
    public void onClick(View v) {
        // apply() saves the preference in the background, so the label update and dismissal below
        // do not wait on storage.
        this.activity.prefs.edit().putBoolean("location-awareness-enabled", false).apply();
        this.status.setText("Disabled");
        // This relies on the activity's dialog field holding the dialog that contains this option.
        this.activity.dialog.dismiss();
    }
}
