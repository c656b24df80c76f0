/*
 * Sorts the main list by the tipPaymentType column when tapped. It passes the payment type arrow
 * image view found in the activity, with both boolean flags false.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

class PaymentTypeArrowClickListener implements View.OnClickListener {
    final MainActivity activity;

    PaymentTypeArrowClickListener(MainActivity activityReference) {
        activity = activityReference;
    }

    @Override
    public void onClick(View v) {
        activity.selectSortColumn("tipPaymentType", activity.findViewById(R.id.payment_type_arrow_image_view), false, false);
    }
}
