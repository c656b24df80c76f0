/*
 * Click handler that makes cash the default payment type: it stores "Cash" as the slider default,
 * sets the twelve numbered payment-switch flags to false, shows the choice on the label and closes
 * the settings dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class CashPaymentSetListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;
    final TextView label;
    CashPaymentSetListener(SettingsActivity settingsActivity,
                             TextView label) {
        this.settingsActivity = settingsActivity;
        this.label = label;
    }
    @Override
    public void onClick(View v) {
        String cashOptionString = "Cash";
        settingsActivity.prefs.edit()
                .putString("default-position-of-payment-type-slider",
                        cashOptionString)
                .apply();
        // Suffixes run from 1 to 12 inclusive, and each key gets its own edit and apply.
        for (int i = 1; i <= 12; i++) {
            settingsActivity.prefs.edit()
                    .putBoolean("user_selected-payment-switch-checked" + i, false)
                    .apply();
        }
        label.setText(cashOptionString);
        settingsActivity.dialog.dismiss();
    }
}
