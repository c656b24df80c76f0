/*
 * Debounced handler for the Order details button. With no orders in the address adapter it shows a
 * toast at the button; otherwise it opens OrderDetailsActivity for a result.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

/**
 * Because this extends DebouncedClickListener, clicks arrive through onSafeClick, and the interval
 * given to the constructor goes to the superclass.
 */
class EditClickListener extends DebouncedClickListener {
    final MainActivity activity;
    final ImageButton button;

    EditClickListener(MainActivity activityArg, long mInterval, ImageButton buttonArg) {
        super(mInterval);
        activity = activityArg;
        button = buttonArg;
    }

    @Override
    public void onSafeClick(View v) {
        if (activity.addressAdapter.getCount() == 0) {
            TrackerHelpers.showToastAtView(button, activity, "You must add an order before using the Order details button", Toast.LENGTH_SHORT);
        }
        else {
            Intent editIntent = new Intent(activity, OrderDetailsActivity.class);
            // The cast makes the extra a long, so a getLongExtra read finds it; an int extra would
            // be missed. The result comes back under MainActivity.ORDER_COMPLETED_REQUEST_CODE.
            editIntent.putExtra("rowId", (long) -966);
            activity.startActivityForResult(editIntent, MainActivity.ORDER_COMPLETED_REQUEST_CODE);
        }
    }
}
