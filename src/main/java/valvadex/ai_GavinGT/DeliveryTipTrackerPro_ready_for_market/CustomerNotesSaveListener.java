/*
 * Positive-button handler for the customer notes dialog that copies the typed text into the order
 * details screen's notes field.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

class CustomerNotesSaveListener implements DialogInterface.OnClickListener {

    final OrderDetailsActivity activity;
    final EditText editText;

    CustomerNotesSaveListener(OrderDetailsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String customerNotesString = editText.getText().toString();

        // An empty entry shows the default prompt text instead of a blank field, so clearing the
        // notes brings the prompt back.
        activity.customerNotesValue.setText(customerNotesString.equals("") ? activity.getString(R.string.enter_customer_notes_default_text) : customerNotesString);
    }
}
