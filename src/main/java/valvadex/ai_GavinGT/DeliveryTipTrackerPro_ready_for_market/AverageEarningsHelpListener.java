/*
 * Long-press help for the average-earnings figure, shown as a long toast placed at the given
 * layout.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class AverageEarningsHelpListener implements View.OnLongClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;
    AverageEarningsHelpListener(OrderHistoryMetadataActivity activity,
                                RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public boolean onLongClick(View v) {
        String message = "This is the average earnings per order for " +
                "the time period being considered.";
        TrackerHelpers.showToastAtView(layout, activity,
                message, Toast.LENGTH_LONG);
        // Returning true marks the long press as consumed, so a normal click is not also
        // delivered.
        return true;
    }
}
