/*
 * Click handler that asks OrderHistoryMetadataActivity to sort by the "earningsTotal" key, passing
 * along the content layout it was built with.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class EarningsTotalClickListener implements View.OnClickListener {
    OrderHistoryMetadataActivity activity;
    RelativeLayout contentLayout;

    EarningsTotalClickListener(OrderHistoryMetadataActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.contentLayout = layout;
    }

    @Override
    public void onClick(View v) {
        activity.changeSortColumn("earningsTotal", contentLayout, false, false);
    }
}
