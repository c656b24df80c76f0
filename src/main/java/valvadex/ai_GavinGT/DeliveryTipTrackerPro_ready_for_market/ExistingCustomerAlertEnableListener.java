/*
 * Saves the existing-customer alert as enabled, updates the status label to match, and closes the
 * activity's dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class ExistingCustomerAlertEnableListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final TextView label;

    ExistingCustomerAlertEnableListener(AdvancedSettingsActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // apply() saves asynchronously, so the label update and dismissal do not wait on the disk
        // write.
        this.activity.prefs.edit().putBoolean("existing_customer_alert-enabled", true).apply();
        this.label.setText("Enabled");
        this.activity.dialog.dismiss();
    }
}
