package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

/**
 * Saves the amount and notes entered on the adjustment dialog to the database.
 */

class AdjustmentDialogListener implements DialogInterface.OnClickListener {

    final TransactionActivity activity;

    final EditText amountField, notesField;

    final Uri uri;

    final long rowId, periodStart;

    final int adjustmentType;

    /**
     * @param transactionActivity The activity to be operated on.
     * @param amountFieldEditText The EditText where the user is to enter the adjustment amount.
     * @param notesFieldEditText The EditText where the user is to enter any descriptive notes for
     *                           the adjustment.
     * @param adjustmentsUri The URI appropriate to the type of adjustment (earnings or cash drop).
     * @param adjustmentRowId The _id field value of the adjustment record in the database.
     * @param filterStart The start time for the time filter (in ms).
     * @param adjustmentTypeCode Specifies whether this is an earnings adjustment (0) or a cash drop,
     *                           so as to appropriately update the value in the shared preference.
     */
    AdjustmentDialogListener(TransactionActivity transactionActivity, EditText amountFieldEditText,
                             EditText notesFieldEditText, Uri adjustmentsUri, long adjustmentRowId,
                             long filterStart, int adjustmentTypeCode) {

        activity = transactionActivity;

        amountField = amountFieldEditText;
        notesField = notesFieldEditText;

        uri = adjustmentsUri;
        rowId = adjustmentRowId;
        periodStart = filterStart;
        adjustmentType = adjustmentTypeCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String dialogResponse = amountField.getText().toString();

        // If no amount for the adjustment is entered by the user, a Toast is shown on the screen
        if (!TrackerHelpers.isNumber(dialogResponse)) {

            TrackerHelpers.showStyledToast(activity, "No transaction amount entered", 0, 3);

            // Returning here leaves the database record and stored values unchanged.
            TrackerHelpers.vibrate(activity, 100L);

            return;
        }

        ContentValues adjustmentValues = new ContentValues();

        // Placing the entered adjustment info in the ContentValues object
        adjustmentValues.put("adjustmentAmount", dialogResponse);
        adjustmentValues.put("adjustmentNotes", notesField.getText().toString());

        // Appending rowId limits the update to this single record, e.g. rowId 7 targets ".../7".
        Uri contentUri = ContentUris.withAppendedId(uri, rowId);

        // Updating the relevant record in the database using the appropriate URI
        activity.getContentResolver().update(contentUri, adjustmentValues, null, null);

        // The stored current value is only refreshed when no shift filter is active
        if (!activity.shiftFilterActive) {

            // The total is summed from the database after the update, so it includes this edit. It
            // starts from periodStart.
            double newAdjustmentValue = TrackerHelpers.sumAdjustments(activity, uri, periodStart, adjustmentType);

            // adjustmentType 0 writes the earnings key; any other value writes the cash-drops key.
            activity.preferences.edit().
                    putString((adjustmentType == 0) ? "current-earnings-adjustments-value" : "current-cash-drops-value",
                            TrackerHelpers.formatMoney(newAdjustmentValue)).apply();
        }

        // RESULT_OK is set whether or not a shift filter is active. The intent carries no extras.
        Intent returnIntent = new Intent();

        activity.setResult(Activity.RESULT_OK, returnIntent);
    }
}
