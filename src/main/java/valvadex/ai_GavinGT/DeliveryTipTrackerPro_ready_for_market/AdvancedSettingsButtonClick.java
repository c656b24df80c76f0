/*
 * Forwards each tap on its view to the advanced settings activity, which opens the quick-action
 * prompts dialog; the handler holds only the activity reference.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class AdvancedSettingsButtonClick implements View.OnClickListener {
    final AdvancedSettingsActivity activity;

    AdvancedSettingsButtonClick(AdvancedSettingsActivity advancedSettingsActivity) {
        this.activity = advancedSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showQuickActionPromptsDialog();
    }
}
