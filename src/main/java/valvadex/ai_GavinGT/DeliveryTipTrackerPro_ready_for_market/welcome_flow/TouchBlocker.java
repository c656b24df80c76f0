package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.MotionEvent;
import android.view.View;

/**
 * This class intercepts all dot taps for each page, and their larger touch areas.
 */
class TouchBlocker implements View.OnTouchListener {
        final WelcomeFlowActivity activity;

        TouchBlocker(WelcomeFlowActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Blocks the children (the dots)
            return true;
        }
    }
