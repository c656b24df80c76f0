package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

/**
 * Class which listens on the Save transaction button.
 */
class TransactionSaveListener implements DialogInterface.OnClickListener {
    private final TransactionActivity transactionActivity;
    private final EditText amountInput;
    private final EditText notesInput;
    private final int adjustmentCategory;

    /**
     * Constructor to initialize variables.
     *
     * @param activity            TransactionActivity instance.
     * @param amountInput         Edit text field holding the transaction amount.
     * @param notesInput          Edit text field holding the transaction notes.
     * @param adjustmentCategory  0 for an earnings adjustment, or 1 for a cash drop.
     */
    TransactionSaveListener(final TransactionActivity activity,
                            final EditText amountInput, final EditText notesInput,
                            final int adjustmentCategory) {
        transactionActivity = activity;
        this.amountInput = amountInput;
        this.notesInput = notesInput;
        this.adjustmentCategory = adjustmentCategory;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Simple validation, making sure transaction amount field contains numeric value
        String amountString = amountInput.getText().toString();

        // Any text that isNumber rejects stops here with a toast and a short vibration. Nothing is
        // inserted and no total changes.
        if (!TrackerHelpers.isNumber(amountString)) {
            TrackerHelpers.showStyledToast(transactionActivity, "No transaction amount entered",
                    Toast.LENGTH_SHORT, 3);
            TrackerHelpers.vibrate(transactionActivity, 100L);
            return;
        }

        final double newAdjustmentAmount = Double.parseDouble(amountString);

        String notes = notesInput.getText().toString();

        // Insert adjustment
        ContentValues values = new ContentValues();
        // Without a stored current shift ID, the row is filed under shift 1.
        values.put("shiftID", transactionActivity.preferences.getLong("current-shift-id", 1L));
        values.put("adjustmentAmount", newAdjustmentAmount);
        values.put("category", adjustmentCategory);
        values.put("timestamp", System.currentTimeMillis());
        values.put("adjustmentNotes", notes);
        // The row is inserted before the running totals are updated, so a failure while parsing a
        // stored total leaves the row saved but the total unchanged.
        transactionActivity.getContentResolver().insert(
                TrackerContract.AdjustmentsTable.contentUri, values);

        // Get current adjustments total
        if (adjustmentCategory == 0) {
            // Running totals are kept as strings in preferences, and a missing value counts as
            // zero. For example, a stored "12.5" plus 3 is saved as "15.5".
            double currentAdjustments = Double.parseDouble(transactionActivity.preferences.getString(
                    "current-earnings-adjustments-value", "0"));
            currentAdjustments += newAdjustmentAmount;

            transactionActivity.preferences.edit().putString("current-earnings-adjustments-value",
                    currentAdjustments + "").apply();
        } else if (adjustmentCategory == 1) {
            double currentCashDrops = Double.parseDouble(transactionActivity.preferences.getString(
                    "current-cash-drops-value", "0"));
            currentCashDrops += newAdjustmentAmount;

            transactionActivity.preferences.edit().putString("current-cash-drops-value",
                    currentCashDrops + "").apply();
        }

        // Report success to the calling activity
        Intent intent = new Intent();
        // This is reached for any category. A value other than 0 or 1 inserts a row but updates
        // neither total. The result is set, but the activity is not finished here.
        transactionActivity.setResult(Activity.RESULT_OK, intent);
    }
}
