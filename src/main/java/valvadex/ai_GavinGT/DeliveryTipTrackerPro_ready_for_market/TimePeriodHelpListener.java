/*
 * Long-press help for the time-period field on the order history metadata screen, shown as a long
 * toast at the given layout.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class TimePeriodHelpListener implements View.OnLongClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;
    TimePeriodHelpListener(OrderHistoryMetadataActivity activity,
                           RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public boolean onLongClick(View v) {
        String message = "This is the time period being considered.";
        TrackerHelpers.showToastAtView(layout, activity,
                message, Toast.LENGTH_LONG);
        // Consuming the long press keeps a normal click from also firing.
        return true;
    }
}
