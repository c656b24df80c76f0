/*
 * Long-press help for the order history time-period layout. It shows a toast, anchored at that
 * layout, saying this is the period being considered, and consumes the event by returning true.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class TimePeriodPage3HelpListener implements View.OnLongClickListener {
    final RelativeLayout timePeriodLayout;

    final OrderHistoryMetadataActivity activity;

    TimePeriodPage3HelpListener(OrderHistoryMetadataActivity activity, RelativeLayout timePeriodLayout) {
        this.activity = activity;
        this.timePeriodLayout = timePeriodLayout;
    }

    @Override
    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(timePeriodLayout, activity, "This is the time period being considered.", 1);
        return true;
    }
}
