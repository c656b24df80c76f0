/*
 * Click handler that asks TipMapActivity to show its legend dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MapActionClickListener implements View.OnClickListener {
    TipMapActivity activity;

    MapActionClickListener(TipMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLegendDialog();
    }
}
