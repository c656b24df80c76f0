/*
 * Click handler that asks the order history metadata screen to sort by the milesDriven column,
 * passing its layout and false for both flags of changeSortColumn.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class MilesDrivenClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    MilesDrivenClickListener(OrderHistoryMetadataActivity activityArg, RelativeLayout layoutArg) {
        activity = activityArg;
        layout = layoutArg;
    }

    @Override
    public void onClick(View v) {
        activity.changeSortColumn("milesDriven", layout, false, false);
    }
}
