/*
 * On tap, asks OrderHistoryMetadataActivity to sort by firstOrderTimestamp. It passes the layout
 * fixed at construction with the flags true and false, and the clicked view is not used.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Click handler that sorts the order history by first order time.
 */
class TimePeriodPage3SortClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;

    final RelativeLayout firstOrderTimestampLayout;

    TimePeriodPage3SortClickListener(OrderHistoryMetadataActivity activity, RelativeLayout firstOrderTimestampLayout) {
        this.activity = activity;
        this.firstOrderTimestampLayout = firstOrderTimestampLayout;
    }

    @Override
    public void onClick(View view) {
        // The page 2 and page 5 handlers send this same column and the same flags; only the layout
        // passed differs.
        activity.changeSortColumn("firstOrderTimestamp", this.firstOrderTimestampLayout, true, false);
    }
}
