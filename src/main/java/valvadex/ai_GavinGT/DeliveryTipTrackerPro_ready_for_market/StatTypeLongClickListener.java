/*
 * Shows a short "Set the stat type" hint anchored at the stat type button when it is long-pressed.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

class StatTypeLongClickListener implements View.OnLongClickListener
{
    final StatisticsActivity activity;
    final ImageButton button;

    StatTypeLongClickListener(StatisticsActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onLongClick(View view)
    {
        TrackerHelpers.showToastAtView(button, activity, "Set the stat type", Toast.LENGTH_SHORT);
        // Returning true marks the long press handled, so no normal click follows.
        return true;
    }
}
