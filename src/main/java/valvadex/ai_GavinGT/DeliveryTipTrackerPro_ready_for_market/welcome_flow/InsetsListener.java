/*
 * Insets callback for the welcome container, registered in WelcomeFlowActivity.onCreate, that
 * hands the insets to the view's default handling only after emptying their system-window part.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Handles the window insets of the welcome flow container.
 */
class InsetsListener implements OnApplyWindowInsetsListener {
        final WelcomeFlowActivity activity;

        InsetsListener(WelcomeFlowActivity activity) {
            this.activity = activity;
        }

        @Override
        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
            // With the system-window insets consumed, the default handling sees zero bar insets
            // and so adds no status or navigation bar padding.
            insets = insets.consumeSystemWindowInsets();
            ViewCompat.onApplyWindowInsets(v, insets);
            return insets;
        }
    }
