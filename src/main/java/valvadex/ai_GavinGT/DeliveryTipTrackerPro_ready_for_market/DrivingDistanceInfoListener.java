/*
 * Shows a toast anchored at the given label on long press, explaining the round-trip driving
 * distance and how it is computed for several orders in progress.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class DrivingDistanceInfoListener implements View.OnLongClickListener {
    final MainActivity activity;
    final TextView label;

    DrivingDistanceInfoListener(MainActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(this.label, this.activity, "This is the round-trip driving distance for the delivery, computed by Google.\n\nIf you have multiple orders in progress, driving distance for the entire delivery gets computed on the last order.", 1);
        // Returning true consumes the long press, so no ordinary click fires for it.
        return true;
    }
}
