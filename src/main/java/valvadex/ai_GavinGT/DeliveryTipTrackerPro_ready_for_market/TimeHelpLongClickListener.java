/*
 * Long-press handler that explains, in a toast at the given text view, that the column shows when
 * each order was added.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class TimeHelpLongClickListener implements View.OnLongClickListener {
    MainActivity activity;
    TextView anchorView;

    TimeHelpLongClickListener(MainActivity activity, TextView anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onLongClick(View v) {
        String helpText = "This is the time the order was added.";

        TrackerHelpers.showToastAtView(anchorView, activity, helpText, 1);

        // True consumes the long press so the view does not also report a click.
        return true;
    }
}
