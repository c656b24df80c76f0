/*
 * Long-press handler that shows a short "Statistics" toast at the stored button, not the view
 * passed in. It returns true so the long press counts as handled.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

class StatisticsLongClickListener implements View.OnLongClickListener {

    final MainActivity activity;
    final ImageButton button;

    StatisticsLongClickListener(MainActivity mainActivity, ImageButton imageButton) {
        activity = mainActivity;
        button = imageButton;
    }
    @Override
    public boolean onLongClick(View view) {
        TrackerHelpers.showToastAtView(button, activity, "Statistics", Toast.LENGTH_SHORT);
        return true;
    }
}
