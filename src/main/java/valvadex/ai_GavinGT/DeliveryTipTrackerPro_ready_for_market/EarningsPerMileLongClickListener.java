/*
 * Answers a long press on the earnings-per-mile figure with a long toast, shown through
 * showToastAtView at the layout given at construction rather than at the pressed view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class EarningsPerMileLongClickListener implements View.OnLongClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    EarningsPerMileLongClickListener(OrderHistoryMetadataActivity activityArg, RelativeLayout layoutArg) {
        activity = activityArg;
        layout = layoutArg;
    }

    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(layout, activity, "This is the average earnings per mile driven for the time period being considered.", Toast.LENGTH_LONG);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
