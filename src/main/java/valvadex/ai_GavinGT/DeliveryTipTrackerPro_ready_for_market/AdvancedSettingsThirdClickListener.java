/*
 * Click handler bound to one advanced-settings activity; each click forwards to its
 * showShareAnalyticsDialog and ignores which view was clicked, keeping the settings logic in the
 * activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// Handles clicking the Share Analytics list item
class AdvancedSettingsThirdClickListener implements View.OnClickListener {
    private final AdvancedSettingsActivity advancedSettingsActivity;

    AdvancedSettingsThirdClickListener(AdvancedSettingsActivity advancedSettingsActivity) {
        this.advancedSettingsActivity = advancedSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        advancedSettingsActivity.showShareAnalyticsDialog();
    }
}
