/*
 * Click handler that asks the order history metadata screen to change its sort column, passing the
 * column string, its layout and false for both flags.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class EarningsPerMileClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    EarningsPerMileClickListener(OrderHistoryMetadataActivity activityArg, RelativeLayout layoutArg) {
        activity = activityArg;
        layout = layoutArg;
    }

    @Override
    public void onClick(View v) {
        // The column string is passed to changeSortColumn unchanged, as one expression naming both
        // earningsWithValidMilesDriven and milesDriven.
        activity.changeSortColumn("earningsWithValidMilesDriven/milesDriven", layout, false, false);
    }
}
