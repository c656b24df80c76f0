/*
 * Dialog click handler that turns off the existing-customer alert. It stores false under its
 * preference key, shows "Disabled" on the view that opened the dialog, then dismisses the
 * activity's dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class DisableAlertClickListener implements View.OnClickListener {
    AdvancedSettingsActivity activity;
    TextView dialogTriggerView;

    DisableAlertClickListener(AdvancedSettingsActivity activity, TextView dialogTriggerView) {
        this.activity = activity;
        this.dialogTriggerView = dialogTriggerView;
    }

    @Override
    public void onClick(View v) {
        String status = "Disabled";
        String prefKey = "existing_customer_alert-enabled";
        // apply() saves in the background, so the label update does not wait on storage.
        activity.prefs.edit().putBoolean(prefKey, false).apply();
        dialogTriggerView.setText(status);

        activity.dialog.dismiss();
    }
}
