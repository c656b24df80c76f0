package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Tapping opens the distance unit dialog on the advanced settings screen.
 */
class DistanceUnitClickListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;

    DistanceUnitClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDistanceUnitDialog();
    }
}
