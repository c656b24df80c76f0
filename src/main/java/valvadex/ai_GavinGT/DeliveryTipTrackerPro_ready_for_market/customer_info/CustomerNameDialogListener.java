package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.DialogInterface;
import android.widget.EditText;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

// Handler for customer name dialog save button
class CustomerNameDialogListener implements DialogInterface.OnClickListener {
    private final EditText text; // Text field to read input from
    private final CustomerProfileActivity activity; // Reference to activity

    // Constructor with required parameters
    // Saves activity and text field references for later use
    CustomerNameDialogListener(CustomerProfileActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    // Handle save button click
    // Updates name display with input or default text if empty
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only an exactly empty string restores the default text. Whitespace-only input counts as
        // non-empty and goes through capitalizeWords. The button index is unused, so any button
        // bound here saves.
        String inputName = text.getText().toString();
        // For an empty input, revert to the default text
        activity.nameTextView.setText(inputName.equals("") ? activity.getString(R.string.enter_customer_name_default_text) : TrackerHelpers.capitalizeWords(inputName));
    }
}
