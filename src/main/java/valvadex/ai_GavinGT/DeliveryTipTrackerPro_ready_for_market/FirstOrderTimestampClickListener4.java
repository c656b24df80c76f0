package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Sorts the order history list by the firstOrderTimestamp column.
 */
class FirstOrderTimestampClickListener4 implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout relativeLayout;

    FirstOrderTimestampClickListener4(OrderHistoryMetadataActivity activity, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.relativeLayout = relativeLayout;
    }
    @Override
    public void onClick(View v) {
        activity.changeSortColumn("firstOrderTimestamp", relativeLayout, true, false);

    }
}
