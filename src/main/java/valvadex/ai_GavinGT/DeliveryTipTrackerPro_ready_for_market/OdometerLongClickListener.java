/*
 * Explains the odometer stat with a long toast anchored at the header layout. Returning true marks
 * the long press as consumed, so Android does not also deliver the header's click, which would
 * otherwise change the sort column.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class OdometerLongClickListener implements View.OnLongClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    OdometerLongClickListener(OrderHistoryMetadataActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(layout, activity, "This is the total miles driven from your odometer readings for the time period being considered.\n\nIf you enable \"Track odometer readings\" from the Settings menu, you can choose the odometer start and end readings. Otherwise the app will show zero for this stat.", Toast.LENGTH_LONG);
        return true;
    }
}
