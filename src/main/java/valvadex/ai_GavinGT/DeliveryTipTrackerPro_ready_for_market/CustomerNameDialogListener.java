package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Sets the customer name entered on a dialog, or the default text if nothing was entered.
 */

class CustomerNameDialogListener implements DialogInterface.OnClickListener {

    final OrderDetailsActivity activity;

    final EditText input;

    /**
     * @param activity The activity to be operated on.
     * @param inputField The editable field from which the user input is to be retrieved.
     */
    CustomerNameDialogListener(OrderDetailsActivity activity, EditText inputField) {

        this.activity = activity;

        input = inputField;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        String inputtedName = input.getText().toString();

        // Only an exactly empty entry falls back to the default text. Whitespace-only input goes
        // to capitalizeWords() unchanged.
        if (inputtedName.equals(""))
            activity.customerNameValue.setText(activity.getString(R.string.enter_customer_name_default_text));

        else
            activity.customerNameValue.setText(TrackerHelpers.capitalizeWords(inputtedName));
    }
}
