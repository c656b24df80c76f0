/*
 * Attached to the voice input delay row in AdvancedSettingsActivity.onCreate. Each click calls
 * showVoiceInputDelayDialog, which closes any open settings dialog before showing its own.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/** Handles voice input delay layout clicks. */
class VoiceInputDelayClickListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;
    VoiceInputDelayClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showVoiceInputDelayDialog();
    }
}
