/*
 * Long-press help for the main screen's payment-method text. It shows a toast, anchored at that
 * text view, saying the order's payment can be cash, credit or split.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class PaymentMethodHelpListener implements View.OnLongClickListener {
    final MainActivity activity;

    final TextView payOptionTextView;

    PaymentMethodHelpListener(MainActivity activity, TextView payOptionTextView) {
        this.activity = activity;
        this.payOptionTextView = payOptionTextView;
    }

    @Override
    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(payOptionTextView, activity, "This is the order price payment method for the order. It can be cash, credit, or split payment.", 1);
        // Returning true consumes the long press.
        return true;
    }
}
