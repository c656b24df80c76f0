/*
 * Click handler for one order's navigation option: it passes the activity, its preferences and the
 * fixed order index to the navigation helper with the flag false, then closes the popup.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Starts navigation to this order's address, then closes the popup.
 */
class StartNavigationOptionClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int orderIndex;

    StartNavigationOptionClickListener(MainActivity activity, int orderIndex) {
        this.activity = activity;
        this.orderIndex = orderIndex;
    }
    @Override
    public void onClick(View arg0) {
        TrackerHelpers.openNavigation(activity, activity.prefs, orderIndex, false);
        // popupWindow is read from the activity at click time, so whichever popup the activity
        // holds then is the one closed.
        activity.popupWindow.dismiss();
    }
}
