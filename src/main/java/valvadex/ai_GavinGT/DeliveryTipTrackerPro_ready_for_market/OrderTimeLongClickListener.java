/*
 * On a long press, shows a long toast anchored at the order-time TextView explaining what the time
 * means. Returning true marks the long press as handled.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class OrderTimeLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;
    final TextView view;

    OrderTimeLongClickListener(MainActivity activityReference, TextView view) {
        activity = activityReference;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(view, activity, "This is the time the order was added.", Toast.LENGTH_LONG);
        return true;
    }
}
