/*
 * Click handler that forwards the tap to the advanced settings activity so it opens the
 * navigation-app choice dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class AdvancedSettingsOnClickListener implements View.OnClickListener {

    final AdvancedSettingsActivity activity;

    AdvancedSettingsOnClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showNavigationAppDialog();
    }
}
