/*
 * Shows an explanatory toast anchored at the given layout when it is long-pressed, using the
 * activity and layout captured at construction.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class AverageEarningsLongClickListener implements View.OnLongClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    AverageEarningsLongClickListener(OrderHistoryMetadataActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Returning true marks the long press as consumed, so no regular click follows from the same
     * gesture.
     */
    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(layout, activity, "This is the average earnings per hour for the time period being considered.", Toast.LENGTH_LONG);
        return true;
    }
}
