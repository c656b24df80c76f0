/*
 * Long-press handler that shows a short toast naming the button as the orders in progress map. The
 * toast is anchored at the button given to the constructor, not the pressed view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

class MapLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;
    final ImageButton button;

    MapLongClickListener(MainActivity activityArg, ImageButton imageButton) {
        activity = activityArg;
        button = imageButton;
    }

    /**
     * Returning true consumes the long press, so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(button, activity, "Orders in progress map", Toast.LENGTH_SHORT);
        return true;
    }
}
