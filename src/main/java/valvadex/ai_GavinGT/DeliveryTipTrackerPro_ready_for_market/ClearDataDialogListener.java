/*
 * Handles confirmation of MainActivity's clear-data dialog. It deletes all rows from the order
 * history, shift metadata and adjustment history tables through the content resolver, then ends
 * the current shift. With odometer tracking on, the shift ends through ShiftDetailsActivity so an
 * ending reading can be entered; otherwise MainActivity resets the shift at once.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.Intent;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

class ClearDataDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    ClearDataDialogListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        boolean isOdometerTrackingEnabled;
        activity.getContentResolver().delete(TrackerContract.OrderHistoryTable.contentUri, null, null);
        activity.getContentResolver().delete(TrackerContract.ShiftMetadataTable.contentUri, null, null);
        activity.getContentResolver().delete(TrackerContract.AdjustmentHistoryTable.contentUri, null, null);
        isOdometerTrackingEnabled = activity.prefs.getBoolean("tracking-odometer-readings", false);
        if (isOdometerTrackingEnabled)
        {
            // Stores the current order count before the ending-shift screen opens; its result
            // returns to MainActivity under SHIFT_COMPLETE_REQUEST_CODE.
            activity.prefs.edit().putInt("order-count-at-shift-end", activity.addressAdapter.getCount()).apply();
            Intent intent = new Intent(activity, ShiftDetailsActivity.class);
            intent.putExtra("startingOrEndingShift", "endingShift");
            activity.startActivityForResult(intent, MainActivity.SHIFT_COMPLETE_REQUEST_CODE);
        }
        else activity.resetShift(false);
    }
}
