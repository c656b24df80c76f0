/*
 * Long-press handler on the order-history summary screen that shows a long toast, placed at the
 * given help layout, defining the orders-per-hour figure.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

// User long-clicked the Orders/Hour help "?"
class OrdersPerHourHelpLongClickListener implements View.OnLongClickListener {
    private final OrderHistoryMetadataActivity orderHistoryActivity;
    private final RelativeLayout helpLayout;

    OrdersPerHourHelpLongClickListener(OrderHistoryMetadataActivity orderHistoryActivity, RelativeLayout helpLayout) {
        this.orderHistoryActivity = orderHistoryActivity;
        this.helpLayout = helpLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(helpLayout, orderHistoryActivity, "This is the number of orders taken per hour for the time period being considered.", Toast.LENGTH_LONG);
        // Returning true marks the long press as consumed, so no ordinary click is delivered on
        // release.
        return true;
    }
}
