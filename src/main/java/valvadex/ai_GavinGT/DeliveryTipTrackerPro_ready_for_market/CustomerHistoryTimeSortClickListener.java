/*
 * Handles clicks on the customer history time header. It calls updateSortHeader with its own
 * header layout and the flag set to false, leaving the sort logic to the activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class CustomerHistoryTimeSortClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;
    final RelativeLayout layout;

    CustomerHistoryTimeSortClickListener(OrderDetailsActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void onClick(View v) {
        activity.updateSortHeader(layout, false);
    }
}
