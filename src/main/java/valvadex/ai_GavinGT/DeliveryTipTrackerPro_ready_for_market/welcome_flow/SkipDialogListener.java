/*
 * Neutral "Skip" handler of the location permission dialog: like the left button on the consent
 * page, it records location awareness as disabled and moves to the store address page.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.content.DialogInterface;

class SkipDialogListener implements DialogInterface.OnClickListener {
        final WelcomeFlowActivity activity;

        SkipDialogListener(WelcomeFlowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.prefs.edit().putBoolean("location-awareness-enabled", false).apply();
            activity.viewPager.setCurrentItem(2);
        }
    }
