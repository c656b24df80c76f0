package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Starts navigation using the chosen option, then closes the popup.
 */
class ShiftOptionChoiceClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int choice;

    ShiftOptionChoiceClickListener(MainActivity activity, int choice) {
        this.activity = activity;
        this.choice = choice;
    }
    @Override
    public void onClick(View arg0) {
        TrackerHelpers.openNavigation(activity, activity.prefs, choice, false);
        activity.popupWindow.dismiss();
    }
}
