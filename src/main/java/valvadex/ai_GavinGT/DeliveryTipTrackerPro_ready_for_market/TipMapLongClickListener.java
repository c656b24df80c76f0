package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 * Shows a toast describing the tip map ImageButton when it is long-clicked.
 */

class TipMapLongClickListener implements View.OnLongClickListener {

    final StatisticsActivity activity;

    final ImageButton button;

    /**
     * @param statisticsActivity The activity to be operated on.
     * @param tipMapButton The tip map ImageButton at which the toast is shown.
     */
    TipMapLongClickListener(StatisticsActivity statisticsActivity, ImageButton tipMapButton) {

        activity = statisticsActivity;
        button = tipMapButton;
    }

    @Override
    public boolean onLongClick(View view) {

        TrackerHelpers.showToastAtView(button, activity, "View the tip map for the chosen time period", Toast.LENGTH_SHORT);

        // Returning true consumes the long click, so no ordinary click follows. The toast is
        // anchored on the stored button rather than the view argument.
        return true;
    }
}
