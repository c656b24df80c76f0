/*
 * Long-press handler that explains the order price column in a long toast placed at the given text
 * view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class OrderPriceLongClickListener implements View.OnLongClickListener {

    final MainActivity activity;
    final TextView textView;

    OrderPriceLongClickListener(MainActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(textView, activity, "This is the order price in dollars. This is the sum of 'Amount paid in cash' and 'Amount paid in credit'.", Toast.LENGTH_LONG);
        // Returning true consumes the long press, so no regular click fires after it.
        return true;
    }
}
