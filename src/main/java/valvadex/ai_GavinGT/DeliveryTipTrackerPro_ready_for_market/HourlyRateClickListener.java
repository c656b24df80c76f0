/*
 * Re-sorts the order history summary by hourly rate when clicked.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class HourlyRateClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout relativeLayout;

    HourlyRateClickListener(OrderHistoryMetadataActivity activity, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.relativeLayout = relativeLayout;
    }
    @Override
    public void onClick(View v) {
        // The sort key is an expression, earnings total divided by elapsed time. A row earning 60
        // over a span of 3 time units ranks as 20.
        activity.changeSortColumn("earningsTotal/(endTime-startTime)", relativeLayout, false, false);
    }
}
