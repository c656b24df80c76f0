/*
 * Long-press help for the save button on the order details screen: it shows a short "Save changes"
 * toast.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

class OrderDetailsSaveLongClickListener implements View.OnLongClickListener {
    final OrderDetailsActivity activity;
    final ImageButton button;

    OrderDetailsSaveLongClickListener(OrderDetailsActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onLongClick(View v) {
        String title = "Save changes";
        // The toast is anchored to the stored button rather than to the view passed in, so it
        // appears at the button whichever view received the long press.
        TrackerHelpers.showToastAtView(button, activity, title, Toast.LENGTH_SHORT);
        return true;
    }
}
