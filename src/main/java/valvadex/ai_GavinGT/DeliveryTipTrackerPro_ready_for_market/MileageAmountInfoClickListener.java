/*
 * Info click handler on the order details screen. It shows a long toast at the clicked view saying
 * the mileage amount comes from distance driven. The unit word is chosen by the activity's
 * usingMiles flag.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

class MileageAmountInfoClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    MileageAmountInfoClickListener(OrderDetailsActivity orderDetailsActivity) {
        activity = orderDetailsActivity;
    }
    @Override
    public void onClick(View v) {
        TrackerHelpers.showToastAtView(
            v,
                activity,
                "The mileage amount is being calculated based on how many " +
                    (activity.usingMiles ? "miles" : "kilometers") +
                    " you drive. It can't be edited while in this mode.",
                Toast.LENGTH_LONG
        );
    }
}
