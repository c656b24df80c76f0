/*
 * Long-press help for the mileage amount on the main screen, shown as a long toast at that
 * amount's text view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class MileageDollarsHelpListener implements View.OnLongClickListener {
    final MainActivity activity;
    final TextView textView;
    MileageDollarsHelpListener(MainActivity activity,
                               TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
    @Override
    public boolean onLongClick(View v) {
        String message = "This is the mileage in dollars that " +
                "your store paid you for the delivery.";
        TrackerHelpers.showToastAtView(textView, activity,
                message, Toast.LENGTH_LONG);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
