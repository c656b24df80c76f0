package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Re-sorts OrderHistoryMetadataActivity by the orderCount column. It hands changeSortColumn() the
 * layout given at construction, with both flags false.
 */
class OrderCountClickListener implements View.OnClickListener {

    final OrderHistoryMetadataActivity activity;

    final RelativeLayout layout;

    /**
     * @param activity The activity to be operated on.
     * @param relativeLayout The RelativeLayout passed on to changeSortColumn().
     */
    OrderCountClickListener(OrderHistoryMetadataActivity activity, RelativeLayout relativeLayout) {

        this.activity = activity;
        layout = relativeLayout;
    }

    @Override
    public void onClick(View view) {

        // Sorting by the order count column
        activity.changeSortColumn("orderCount", layout, false, false);
    }
}
