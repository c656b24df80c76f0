package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

// Clicked Orders/Hour bar chart
class OrdersPerHourChartClickListener implements View.OnClickListener {
    private final OrderHistoryMetadataActivity orderHistoryActivity;
    private final RelativeLayout helpLayout;

    OrdersPerHourChartClickListener(OrderHistoryMetadataActivity orderHistoryActivity, RelativeLayout helpLayout) {
        this.orderHistoryActivity = orderHistoryActivity;
        this.helpLayout = helpLayout;
    }

    @Override
    public void onClick(View v) {
        // Multiplying by 1.0 forces floating-point division in the SQL sort. With it, 3 orders
        // over 2 time units sorts as 1.5, not 1.
        orderHistoryActivity.changeSortColumn("orderCount*1.0/(endTime-startTime)",
                helpLayout, false, false);
    }
}
