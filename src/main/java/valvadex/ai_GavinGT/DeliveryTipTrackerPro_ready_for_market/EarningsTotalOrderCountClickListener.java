/*
 * Click handler that asks OrderHistoryMetadataActivity to sort by the key
 * "earningsTotal/orderCount", passing along its content layout.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class EarningsTotalOrderCountClickListener implements View.OnClickListener {
    OrderHistoryMetadataActivity activity;
    RelativeLayout contentLayout;

    EarningsTotalOrderCountClickListener(OrderHistoryMetadataActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.contentLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // The flags match the earnings-total sort; only the key differs.
        activity.changeSortColumn("earningsTotal/orderCount", contentLayout, false, false);
    }
}
