/*
 * Clears the "app-has-just-crashed" preference, then recreates the main activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class ReEnableActionListener implements View.OnClickListener {
    final MainActivity activity;

    ReEnableActionListener(MainActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // the recreated activity reads false.
        activity.prefs.edit().putBoolean("app-has-just-crashed", false).apply();
        activity.recreate();
    }
}
