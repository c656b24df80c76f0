/*
 * Saves "Enabled for phone numbers" as the quick actions option, shows the same text on the
 * settings label and closes the option dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class QuickActionsPhoneOptionListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final TextView label;

    QuickActionsPhoneOptionListener(AdvancedSettingsActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }
    @Override
    public void onClick(View arg0) {
        // The stored string is also the label text, so any code reading this preference must
        // compare against this exact wording.
        activity.prefs.edit().putString("quick-actions-option-chosen",
                "Enabled for phone numbers").apply();
        label.setText("Enabled for phone numbers");
        activity.dialog.dismiss();
    }
}
