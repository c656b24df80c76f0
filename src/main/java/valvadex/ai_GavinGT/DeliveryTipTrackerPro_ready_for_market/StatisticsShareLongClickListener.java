/*
 * Shows a short hint toast anchored at the share button on long press. Returning true consumes the
 * press, so the button's normal click, which would share a snapshot, does not also fire.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

class StatisticsShareLongClickListener implements View.OnLongClickListener {
    final StatisticsActivity activity;
    final ImageButton button;

    StatisticsShareLongClickListener(StatisticsActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(button, activity, "Share a snapshot of your statistics with someone else", Toast.LENGTH_SHORT);
        return true;
    }
}
