/*
 * Header click handler that asks MainActivity to sort the order list by the orders-taken-at-once
 * column, using that column's arrow image for the sort indicator.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

class MainOrdersTakenToggleListener implements View.OnClickListener {
    final MainActivity activity;

    MainOrdersTakenToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The column key must match the name MainActivity uses for sorting.
        activity.selectSortColumn("ordersTakenAtOnceTotalValue",
                (ImageView)
                        activity.findViewById(R.id.orders_taken_arrow_image_view),
                false,
                false);
    }
}
