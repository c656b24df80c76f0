/*
 * Column-header click handler on the order-history summary screen that asks the activity to sort
 * its rows by orders per hour.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

// Clicked the Orders per hour column header
class OrdersPerHourSortClickListener implements View.OnClickListener {
    private final OrderHistoryMetadataActivity orderHistoryActivity;
    private final RelativeLayout headerLayout;

    OrdersPerHourSortClickListener(OrderHistoryMetadataActivity orderHistoryActivity, RelativeLayout headerLayout) {
        this.orderHistoryActivity = orderHistoryActivity;
        this.headerLayout = headerLayout;
    }

    @Override
    public void onClick(View v) {
        // The sort key divides order count by shift length; multiplying by 1.0 keeps the division
        // from truncating, so 5 orders over 2 units sorts as 2.5.
        orderHistoryActivity.changeSortColumn("orderCount*1.0/(endTime-startTime)",
                headerLayout, false, false);
    }
}
