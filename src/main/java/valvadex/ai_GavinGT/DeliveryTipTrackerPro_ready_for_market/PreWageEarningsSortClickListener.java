/*
 * Clicking the pre-wage earnings header sorts the order history by total earnings minus wages.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class PreWageEarningsSortClickListener implements View.OnClickListener {

    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    PreWageEarningsSortClickListener(OrderHistoryMetadataActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // IFNULL turns missing wages into 0, so a row with earningsTotal 40 and null wages sorts
        // as 40, not null.
        activity.changeSortColumn("earningsTotal - IFNULL(wagesEarned, 0)", layout, false, false);
    }
}
