/*
 * Each tap asks the tip map activity to zoom to its bounds, passing true to zoomToBounds.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TipMapRefreshClick implements View.OnClickListener {
    final TipMapActivity activity;

    TipMapRefreshClick(TipMapActivity tipMapActivity) {
        this.activity = tipMapActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.zoomToBounds(true);
    }
}
