/*
 * Click handler that closes the map screen by finishing the TipMapActivity it was given.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class CloseMapClickListener implements View.OnClickListener {
    TipMapActivity activity;

    CloseMapClickListener(TipMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
