/*
 * Long-press handler that shows a long toast at the given layout explaining the total orders
 * figure for the chosen time period.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class TotalOrdersLongClickListener implements View.OnLongClickListener {

    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    TotalOrdersLongClickListener(OrderHistoryMetadataActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(layout, activity, "This is the total number of orders taken for the time period being considered.", Toast.LENGTH_LONG);
        // Returning true marks the long press as handled, so the view's click listener does not
        // also run.
        return true;
    }
}
