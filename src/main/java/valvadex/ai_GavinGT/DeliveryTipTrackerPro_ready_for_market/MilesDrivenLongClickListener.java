/*
 * Long-press handler that explains the miles driven figure, round trip included, in a long toast
 * anchored at the layout given to the constructor.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class MilesDrivenLongClickListener implements View.OnLongClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    MilesDrivenLongClickListener(OrderHistoryMetadataActivity activityArg, RelativeLayout layoutArg) {
        activity = activityArg;
        layout = layoutArg;
    }

    /**
     * Returning true consumes the long press, so no click follows from the same gesture.
     */
    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(layout, activity, "This is the number of miles driven (round-trip) for the time period being considered.", Toast.LENGTH_LONG);
        return true;
    }
}
