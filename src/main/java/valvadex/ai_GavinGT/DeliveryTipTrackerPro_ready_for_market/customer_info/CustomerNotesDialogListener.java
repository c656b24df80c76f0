package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.DialogInterface;
import android.widget.EditText;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

// Handler for customer notes dialog save button
class CustomerNotesDialogListener implements DialogInterface.OnClickListener {
    private final EditText text; // Text field to read input from
    private final CustomerProfileActivity activity; // Reference to activity

    // Constructor with required parameters
    // Saves activity and text field references for later use
    CustomerNotesDialogListener(CustomerProfileActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    // Handle save button click
    // Updates notes display with input or default text if empty
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Notes are shown as typed, without the capitalization applied to names. Only a strictly
        // empty string restores the default, so input of spaces alone is kept as notes.
        String inputNotes = text.getText().toString();
        // For an empty input, revert to the default text
        activity.notesTextView.setText(inputNotes.equals("") ? activity.getString(R.string.enter_customer_notes_default_text) : inputNotes);
    }
}
