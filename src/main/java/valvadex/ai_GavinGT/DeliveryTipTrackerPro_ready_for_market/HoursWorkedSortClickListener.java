/*
 * Header click handler that asks OrderHistoryMetadataActivity to re-sort its rows, handing over
 * the header layout captured when the listener was built.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class HoursWorkedSortClickListener implements View.OnClickListener {

    final OrderHistoryMetadataActivity activity;
    /**
     * Layout passed to changeSortColumn on every click. It stays the same for the listener's
     * lifetime.
     */
    final RelativeLayout layout;

    HoursWorkedSortClickListener(OrderHistoryMetadataActivity orderHistoryMetadataActivity, RelativeLayout relativeLayout) {
        activity = orderHistoryMetadataActivity;
        layout = relativeLayout;
    }
    @Override
    public void onClick(View v) {
        // Sort key is the expression endTime-startTime, with both flags false.
        activity.changeSortColumn("endTime-startTime", layout, false, false);
    }
}
