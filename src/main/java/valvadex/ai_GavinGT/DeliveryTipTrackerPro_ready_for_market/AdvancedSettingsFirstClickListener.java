/*
 * Click handler bound to one advanced-settings activity; each click, whatever view it came from,
 * forwards to that activity's showCurrencySymbolDialog, so the dialog's logic stays in the
 * activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// Handles clicking the Currency symbol list item
class AdvancedSettingsFirstClickListener implements View.OnClickListener {
    private final AdvancedSettingsActivity advancedSettingsActivity;

    AdvancedSettingsFirstClickListener(AdvancedSettingsActivity advancedSettingsActivity) {
        this.advancedSettingsActivity = advancedSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        advancedSettingsActivity.showCurrencySymbolDialog();
    }
}
