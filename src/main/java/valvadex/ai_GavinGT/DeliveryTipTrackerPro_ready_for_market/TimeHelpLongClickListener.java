package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

/**
 * Long-press help for the time-added column.
 */
class TimeHelpLongClickListener implements View.OnLongClickListener {
    MainActivity activity;
    TextView dialogTriggerView;

    TimeHelpLongClickListener(MainActivity activity, TextView dialogTriggerView) {
        this.activity = activity;
        this.dialogTriggerView = dialogTriggerView;
    }

    @Override
    public boolean onLongClick(View v) {
        String timeAdded = "This is the time the order was added.";

        TrackerHelpers.showToastAtView(dialogTriggerView, activity, timeAdded, 1);

        return true;
    }
}
