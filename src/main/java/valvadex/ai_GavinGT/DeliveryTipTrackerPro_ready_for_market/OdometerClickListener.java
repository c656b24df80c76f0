/*
 * Sorts the order history metadata by distance driven. It does this by passing the expression "end
 * reading minus start reading" as the sort column; for example, readings of 12,300 and 12,345 sort
 * as 45.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class OdometerClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    OdometerClickListener(OrderHistoryMetadataActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void onClick(View view) {
        activity.changeSortColumn("endOdometerReading-startOdometerReading", layout, false, false);
    }
}
