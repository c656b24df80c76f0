package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * On click, scrolls the main screen's list back to its first position and sets the activity's
 * bottom sheet behavior to state 4.
 */
class CloseClickListener implements View.OnClickListener {
    final MainActivity activity;

    CloseClickListener(MainActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {

        activity.recyclerView.scrollToPosition(0);
        activity.bottomSheetBehavior.setState(4);

    }
}
