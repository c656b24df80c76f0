/*
 * Asks the order history activity to sort by the first-order timestamp column, passing the given
 * header layout and the fixed flags true and false through unchanged.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class FirstOrderTimestampClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    FirstOrderTimestampClickListener(OrderHistoryMetadataActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        this.activity.changeSortColumn("firstOrderTimestamp", this.layout, true, false);
    }
}
