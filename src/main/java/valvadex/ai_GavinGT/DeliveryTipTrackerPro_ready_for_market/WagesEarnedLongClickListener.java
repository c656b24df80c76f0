/*
 * On a long press, shows a long toast placed at the stored layout, explaining the wages earned
 * figure on the order history metadata screen.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class WagesEarnedLongClickListener implements View.OnLongClickListener {

    final OrderHistoryMetadataActivity activity;
    final RelativeLayout layout;

    WagesEarnedLongClickListener(OrderHistoryMetadataActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(layout, activity, "This is the wages earned for the time period being considered.", Toast.LENGTH_LONG);
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
