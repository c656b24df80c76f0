/*
 * Long-press handler that shows a toast explaining the time column, anchored to the TextView given
 * at construction rather than to the pressed view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

/**
 * Long-press help for the time column of the fourth page.
 */
class Time4HeaderLongClick implements View.OnLongClickListener {
    final MainActivity activity;
    final TextView timeAdded;

    Time4HeaderLongClick(MainActivity mainActivity, TextView textView) {
        this.activity = mainActivity;
        this.timeAdded = textView;
    }

    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(timeAdded, activity, "This is the time the order was added.", 1);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
