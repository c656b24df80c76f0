/*
 * Button handler for a dialog on the order details screen. It reads the dialog's text field at
 * click time and passes the raw string to applyPhoneNumber.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

class EditTextConfirmListener implements DialogInterface.OnClickListener {
    final OrderDetailsActivity activity;

    final EditText userInput;

    EditTextConfirmListener(OrderDetailsActivity activity, EditText userInput) {
        this.activity = activity;
        this.userInput = userInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.applyPhoneNumber(this.userInput.getText().toString());
    }
}
