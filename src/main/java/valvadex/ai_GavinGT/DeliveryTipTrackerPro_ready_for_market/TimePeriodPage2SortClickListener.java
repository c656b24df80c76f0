/*
 * Click handler that asks the order history metadata screen to sort by "firstOrderTimestamp",
 * passing the given layout with the flags true and false.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class TimePeriodPage2SortClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;
    TimePeriodPage2SortClickListener(OrderHistoryMetadataActivity activity,
                                      RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public void onClick(View v) {
        activity.changeSortColumn("firstOrderTimestamp", layout, true, false);
    }
}
