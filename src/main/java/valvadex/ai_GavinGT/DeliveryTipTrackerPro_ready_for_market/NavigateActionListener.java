/*
 * Click handler fixed to one list position at construction. Each click passes that position, the
 * main activity's prefs and false to TrackerHelpers.openNavigation.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class NavigateActionListener implements View.OnClickListener {
    final MainActivity activity;
    final int position;

    NavigateActionListener(MainActivity activityArg, int positionArg) {
        activity = activityArg;
        position = positionArg;
    }

    @Override
    public void onClick(View v) {
        TrackerHelpers.openNavigation(activity, activity.prefs, position, false);
    }
}
