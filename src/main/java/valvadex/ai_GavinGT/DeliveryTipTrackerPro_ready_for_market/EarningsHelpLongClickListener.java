/*
 * Long-press handler that explains the earnings-per-mile column in a toast anchored to the given
 * text view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class EarningsHelpLongClickListener implements View.OnLongClickListener {
    MainActivity activity;
    TextView anchorView;

    EarningsHelpLongClickListener(MainActivity activity, TextView anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onLongClick(View v) {
        String earningsPerMileExplanation = "This is your earnings per mile driven for the delivery. Earnings includes both tip and mileage.";
        // The second paragraph covers deliveries where the in-progress order count is not 1.
        earningsPerMileExplanation += "\n\nIf \"Orders in progress\" isn't 1, this gets computed on the last order of the delivery.";

        TrackerHelpers.showToastAtView(anchorView, activity, earningsPerMileExplanation, 1);

        // Returning true consumes the long press, so the view does not also fire a click.
        return true;
    }
}
