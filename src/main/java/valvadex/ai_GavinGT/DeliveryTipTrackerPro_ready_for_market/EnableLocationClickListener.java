/*
 * Dialog click handler that turns on location awareness. It stores true under its preference key,
 * shows "Enabled" on the view that opened the dialog, then dismisses the settings dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class EnableLocationClickListener implements View.OnClickListener {
    SettingsActivity activity;
    TextView dialogTriggerView;

    EnableLocationClickListener(SettingsActivity activity, TextView dialogTriggerView) {
        this.activity = activity;
        this.dialogTriggerView = dialogTriggerView;
    }

    @Override
    public void onClick(View v) {
        String status = "Enabled";
        String prefKey = "location-awareness-enabled";

        // apply() writes in the background, so the label changes at once.
        activity.prefs.edit().putBoolean(prefKey, true).apply();
        dialogTriggerView.setText(status);

        activity.dialog.dismiss();
    }
}
