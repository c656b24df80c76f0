/*
 * Stores "All disabled" as the quick actions choice with an asynchronous apply, shows the same
 * text in the settings row, and closes the selection dialog. The stored and displayed strings must
 * match.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class QuickActionsDisabledClickListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    final TextView view;

    QuickActionsDisabledClickListener(AdvancedSettingsActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    public void onClick(View v) {
        activity.prefs.edit().putString("quick-actions-option-chosen", "All disabled").apply();
        view.setText("All disabled");

        activity.dialog.dismiss();
    }
}
