/*
 * Click handler for a customer history sort header: it keeps the order details activity and header
 * layout given at construction and passes that layout on each click.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class CustomerHistoryTipSortClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;
    /**
     * Header layout passed to updateSortHeader. This class never changes it.
     */
    final RelativeLayout layout;

    CustomerHistoryTipSortClickListener(OrderDetailsActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Same call as CustomerHistoryTimeSortClickListener, with the flag false.
     */
    public void onClick(View v) {
        activity.updateSortHeader(layout, false);
    }
}
