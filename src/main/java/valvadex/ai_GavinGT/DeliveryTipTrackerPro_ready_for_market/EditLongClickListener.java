/*
 * Long-press handler that shows an "Order details" toast and returns true, so the long press
 * counts as consumed.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

class EditLongClickListener implements View.OnLongClickListener {

    final ImageButton button;
    final MainActivity activity;

    EditLongClickListener(MainActivity mainActivity, ImageButton imageButton) {
        activity = mainActivity;
        button = imageButton;
    }
    @Override
    public boolean onLongClick(View view) {
        // The toast is anchored at the button given to the constructor, not at the view passed to
        // this method.
        TrackerHelpers.showToastAtView(button, activity, "Order details", Toast.LENGTH_SHORT);
        return true;
    }
}
