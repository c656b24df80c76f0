/*
 * Hands every click to the advanced settings activity given at construction, whatever view was
 * clicked, so one instance can serve any number of views.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class VibrateOnKeypressClickListener implements View.OnClickListener {

    final AdvancedSettingsActivity activity;

    VibrateOnKeypressClickListener(AdvancedSettingsActivity advancedSettingsActivity) {
        activity = advancedSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        // Opens the vibrate on keypress dialog on click.
        activity.showVibrateOnKeypressDialog();
    }
}
