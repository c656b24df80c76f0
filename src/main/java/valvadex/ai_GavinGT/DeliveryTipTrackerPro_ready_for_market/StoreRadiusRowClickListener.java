/*
 * Click handler for the store radius row in advanced settings; it only asks the activity to show
 * the store radius dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class StoreRadiusRowClickListener implements View.OnClickListener {
    final AdvancedSettingsActivity activity;

    StoreRadiusRowClickListener(AdvancedSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showStoreRadiusDialog();
    }
}
