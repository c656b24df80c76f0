/*
 * Stores "Enabled for delivery addresses" as the quick actions choice with an asynchronous apply,
 * mirrors that text in the settings row, and closes the selection dialog. The counterpart listener
 * writes the other value under the same key.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class QuickActionsEnabledClickListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final TextView view;

    QuickActionsEnabledClickListener(AdvancedSettingsActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    public void onClick(View v) {
        activity.prefs.edit().putString("quick-actions-option-chosen", "Enabled for delivery addresses").apply();
        view.setText("Enabled for delivery addresses");

        activity.dialog.dismiss();
    }
}
