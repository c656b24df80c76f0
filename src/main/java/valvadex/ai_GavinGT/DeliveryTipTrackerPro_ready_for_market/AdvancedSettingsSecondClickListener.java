/*
 * Click handler bound to one advanced-settings activity; each click only forwards to that
 * activity's showExistingCustomerAlertDialog, so any state and validation for that setting live in
 * the activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// Handles clicking the Existing Customer Alert list item
class AdvancedSettingsSecondClickListener implements View.OnClickListener {
    private final AdvancedSettingsActivity advancedSettingsActivity;

    AdvancedSettingsSecondClickListener(AdvancedSettingsActivity advancedSettingsActivity) {
        this.advancedSettingsActivity = advancedSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        advancedSettingsActivity.showExistingCustomerAlertDialog();
    }
}
