/*
 * Tap handler for the fifth page's time-period header. It ignores the clicked view and sorts by
 * firstOrderTimestamp, passing the stored layout with the flags true and false.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Sorts the order history list by the firstOrderTimestamp column.
 */
class TimePeriodPage5SortClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;
    /**
     * Set once in the constructor and handed to the activity on every click.
     */
    final RelativeLayout relativeLayout;

    TimePeriodPage5SortClickListener(OrderHistoryMetadataActivity activity, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.relativeLayout = relativeLayout;
    }
    @Override
    public void onClick(View v) {
        activity.changeSortColumn("firstOrderTimestamp", relativeLayout, true, false);

    }
}
