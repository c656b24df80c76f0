/*
 * On a long press, shows a long toast anchored at the given TextView explaining the tip payment
 * method and its cash, credit and split choices. Returning true marks the long press as handled.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class PaymentTypeLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;
    final TextView view;

    PaymentTypeLongClickListener(MainActivity activityReference, TextView view) {
        activity = activityReference;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(view, activity, "This is the tip payment method for the order. It can be cash, credit, or split payment. You should select the appropriate payment type before entering the tip amount.", Toast.LENGTH_LONG);
        return true;
    }
}
