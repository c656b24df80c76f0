/*
 * Click handler for the miles-per-order header in order history. It sorts by the expression
 * milesDriven/orderCountWithValidMilesDriven, passing the header view and two false flags to
 * changeSortColumn.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class OrderMetadataClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;

    final RelativeLayout milesPerOrderHeader;

    OrderMetadataClickListener(OrderHistoryMetadataActivity activity, RelativeLayout milesPerOrderHeader) {
        this.activity = activity;
        this.milesPerOrderHeader = milesPerOrderHeader;
    }

    @Override
    public void onClick(View view) {
        activity.changeSortColumn("milesDriven/orderCountWithValidMilesDriven", this.milesPerOrderHeader, false, false);
    }
}
