/*
 * Long-press handler that shows a toast, anchored to the given layout, explaining the earnings
 * total for the period in view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class EarningsTotalHelpLongClickListener implements View.OnLongClickListener {
    OrderHistoryMetadataActivity activity;
    RelativeLayout relativeLayout;

    EarningsTotalHelpLongClickListener(OrderHistoryMetadataActivity activity, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        String helpText = "This is the total amount earned for the time period being considered.";
        TrackerHelpers.showToastAtView(relativeLayout, activity, helpText, 1);

        // True marks the long press as handled, so no click follows it.
        return true;
    }
}
