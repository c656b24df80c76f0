/*
 * Takes the number typed into the dialog's edit field and shows it, money-formatted, in the order
 * details activity's mileage view when the dialog button is pressed.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

class MileageAmountSubmitListener implements DialogInterface.OnClickListener {
    final OrderDetailsActivity activity;

    final EditText mileageInput;

    MileageAmountSubmitListener(OrderDetailsActivity orderDetailsActivity, EditText editText) {
        this.activity = orderDetailsActivity;
        this.mileageInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Empty or non-numeric text makes Double.parseDouble throw NumberFormatException. Input
        // such as "3.5" is parsed and then passed through formatMoney.
        this.activity.mileageValue.setText(TrackerHelpers.formatMoney(Double.parseDouble(this.mileageInput.getText().toString())));
    }
}
