/*
 * Tapping zoom-out calls moveCamera(true), which recentres with animation (or fits the bounds) and
 * hides the button.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {

    final PickAddressFromMapActivity activity;

    ZoomOutClickListener(PickAddressFromMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moveCamera(true);
    }

}
