/*
 * Touch listener that returns true for every event, so the view it is set on absorbs each touch
 * and nothing beneath it receives one.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final MainActivity activity;
    TouchConsumeListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
