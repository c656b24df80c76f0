/*
 * Long-press handler on the order history screen that shows a long toast explaining the time
 * period. The toast is anchored at the layout given to the constructor rather than the pressed
 * view, and the method returns true to consume the press.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class TimePeriodLongClickListener implements View.OnLongClickListener {

    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    TimePeriodLongClickListener(OrderHistoryMetadataActivity orderHistoryMetadataActivity, RelativeLayout relativeLayout) {
        activity = orderHistoryMetadataActivity;
        layout = relativeLayout;
    }
    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(
            layout,
            activity,
            "This is the time period being considered.",
            Toast.LENGTH_LONG
        );
        return true;
    }
}
