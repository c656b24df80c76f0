/*
 * Click handler that refuses date edits on the order details screen by showing a long toast at the
 * tapped view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

class DateEditDeniedListener implements View.OnClickListener {
    final OrderDetailsActivity activity;
    DateEditDeniedListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        TrackerHelpers.showToastAtView(v,
                activity, "Date cannot be edited.",
                Toast.LENGTH_LONG);
    }
}
