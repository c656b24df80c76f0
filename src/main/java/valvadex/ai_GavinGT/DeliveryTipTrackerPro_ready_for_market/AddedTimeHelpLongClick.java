/*
 * Long-pressing the added-time view shows a toast anchored at that view explaining the value,
 * using the shared toast helper with 1 as its last argument.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class AddedTimeHelpLongClick implements View.OnLongClickListener {
    final MainActivity activity;

    final TextView timeAdded;

    AddedTimeHelpLongClick(MainActivity mainActivity, TextView textView) {
        this.activity = mainActivity;
        this.timeAdded = textView;
    }

    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(this.timeAdded, this.activity, "This is the time the order was added.", 1);
        // Returning true marks the long press as consumed, so Android does not also treat it as a
        // click.
        return true;
    }
}
