/*
 * Click handler for a sort header on the order history screen. It asks the activity to sort on the
 * firstOrderTimestamp column and passes along the header layout it was built with.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class FirstOrderSortClickListener implements View.OnClickListener {

    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    FirstOrderSortClickListener(OrderHistoryMetadataActivity orderHistoryMetadataActivity, RelativeLayout relativeLayout) {
        activity = orderHistoryMetadataActivity;
        layout = relativeLayout;
    }
    @Override
    public void onClick(View view) {
        // Sorts on the firstOrderTimestamp column with flags true, false. HoursWorkedSortClickListener
        // passes false, false.
        activity.changeSortColumn("firstOrderTimestamp", layout, true, false);
    }
}
