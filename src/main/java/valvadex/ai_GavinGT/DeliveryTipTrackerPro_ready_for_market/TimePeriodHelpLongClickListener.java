/*
 * Long-press handler that shows a toast, anchored to the given layout, explaining that the figure
 * is the time period being considered.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class TimePeriodHelpLongClickListener implements View.OnLongClickListener {
    OrderHistoryMetadataActivity activity;
    RelativeLayout relativeLayout;

    TimePeriodHelpLongClickListener(OrderHistoryMetadataActivity activity, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        String helpText = "This is the time period being considered.";
        TrackerHelpers.showToastAtView(relativeLayout, activity, helpText, 1);
        
        // Returning true marks the long press as handled, so no click event follows.
        return true;
    }
}
