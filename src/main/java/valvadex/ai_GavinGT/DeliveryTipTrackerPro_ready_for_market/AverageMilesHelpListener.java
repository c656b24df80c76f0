/*
 * Long-press help for the miles-per-order column header in order history. It shows a toast,
 * anchored at that header, saying the value is average round-trip miles per order.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class AverageMilesHelpListener implements View.OnLongClickListener {
    final RelativeLayout milesPerOrderHeader;

    final OrderHistoryMetadataActivity activity;

    AverageMilesHelpListener(OrderHistoryMetadataActivity activity, RelativeLayout milesPerOrderHeader) {
        this.activity = activity;
        this.milesPerOrderHeader = milesPerOrderHeader;
    }

    @Override
    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(milesPerOrderHeader, activity, "This is the average miles per order (round-trip) for the time period being considered.", 1);
        // Returning true consumes the long press.
        return true;
    }
}
