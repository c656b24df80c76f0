package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

/**
 * LongPressHandler for the page selector button, shows a helpful toast that cursory explains what
 * that button does.
 */

class MainPageSelectorHelpListener implements View.OnLongClickListener {
    final MainActivity activity;

    MainPageSelectorHelpListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        String title = "Selects the current page of orders to view.";
        TrackerHelpers.showToastAtView(v, activity, title, Toast.LENGTH_LONG);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
