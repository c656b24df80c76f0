/*
 * Saves "All enabled" as the chosen quick actions option, shows the same text on the settings
 * label and closes the option dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class QuickActionsAllOptionListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final TextView label;

    QuickActionsAllOptionListener(AdvancedSettingsActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }
    @Override
    public void onClick(View arg0) {
        // apply writes the preference asynchronously, so the label is updated without waiting for
        // the disk write.
        activity.prefs.edit().putString("quick-actions-option-chosen",
                "All enabled").apply();
        label.setText("All enabled");
        activity.dialog.dismiss();
    }
}
