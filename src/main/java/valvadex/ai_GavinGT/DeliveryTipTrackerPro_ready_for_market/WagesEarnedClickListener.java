/*
 * Makes wagesEarned the sort column of the order history metadata screen when tapped. It passes
 * changeSortColumn the header layout given at construction, with both boolean flags false.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class WagesEarnedClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout currentSortOptionHeader;

    WagesEarnedClickListener(OrderHistoryMetadataActivity activityReference, RelativeLayout currentSortOptionHeader) {
        activity = activityReference;
        this.currentSortOptionHeader = currentSortOptionHeader;
    }

    @Override
    public void onClick(View v) {
        activity.changeSortColumn("wagesEarned", currentSortOptionHeader, false, false);
    }
}
