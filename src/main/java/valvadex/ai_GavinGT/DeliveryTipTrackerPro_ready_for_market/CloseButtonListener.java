/*
 * Click handler for a close button; it calls finish on the main activity, ending that screen.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final MainActivity activity;

    CloseButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
