/*
 * Tells the user, with a short toast placed at the clicked view, that the order needs a customer
 * phone number before this action can be used.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

class PhoneNumberRequiredClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    PhoneNumberRequiredClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        TrackerHelpers.showToastAtView(view, activity,
                "You need to add a customer phone number first.", Toast.LENGTH_SHORT);
    }
}
