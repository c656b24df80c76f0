/*
 * Long-press help for the delivery address on the main screen: it shows a long toast at the
 * address text view that explains where the address comes from.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class DeliveryAddressHelpListener implements View.OnLongClickListener {
    final MainActivity activity;
    final TextView textView;
    DeliveryAddressHelpListener(MainActivity activity,
                                TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
    @Override
    public boolean onLongClick(View v) {
        String message = "This is the delivery address, obtained from your device's" +
                " GPS. You should add the tip before leaving the delivery location.";
        TrackerHelpers.showToastAtView(textView, activity,
                message, Toast.LENGTH_LONG);
        // True consumes the long press, so a regular click is not also delivered.
        return true;
    }
}
