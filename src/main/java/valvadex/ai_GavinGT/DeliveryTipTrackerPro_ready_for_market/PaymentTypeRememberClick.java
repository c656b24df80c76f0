/*
 * Sets the payment-type slider's default position to remembering the last selection, shows that
 * choice in the status label and closes the settings dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class PaymentTypeRememberClick implements View.OnClickListener {
    final SettingsActivity activity;

    final TextView status;

    PaymentTypeRememberClick(SettingsActivity settingsActivity, TextView textView) {
        this.activity = settingsActivity;
        this.status = textView;
    }

    @Override
    public void onClick(View v) {
        // The stored string matches the label set below word for word, so the saved value and the
        // visible text stay the same.
        this.activity.prefs.edit().putString("default-position-of-payment-type-slider", "Remember last selection").apply();
        this.status.setText("Remember last selection");
        this.activity.dialog.dismiss();
    }
}
