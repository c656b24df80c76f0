/*
 * Click handler that only forwards the tap to the advanced settings activity, which opens its
 * driving-distance adjustment dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class AdvancedSettingsActionClickListener implements View.OnClickListener {

    final AdvancedSettingsActivity activity;

    AdvancedSettingsActionClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAdjustDrivingDistanceDialog();

    }
}
