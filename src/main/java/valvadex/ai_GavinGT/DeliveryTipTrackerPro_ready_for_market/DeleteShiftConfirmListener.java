/*
 * Deletes a whole shift once the user confirms. It removes the shift's metadata row by its id,
 * then every order row and adjustment row whose shiftID column matches that id.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

class DeleteShiftConfirmListener implements DialogInterface.OnClickListener
{
    final OrderHistoryMetadataActivity activity;
    final long shiftId;

    DeleteShiftConfirmListener(OrderHistoryMetadataActivity activity, long shiftId)
    {
        this.activity = activity;
        this.shiftId = shiftId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Uri metadataUri = ContentUris.withAppendedId(TrackerContract.ShiftMetadataTable.contentUri, shiftId);
        activity.getContentResolver().delete(metadataUri, null, null);
        // Selection clause built from the numeric id and shared by both deletes below; for
        // example, id 42 gives "shiftID = 42".
        String hasShiftId = "shiftID = " + shiftId;
        activity.getContentResolver().delete(TrackerContract.OrderHistoryTable.contentUri, hasShiftId, null);
        activity.getContentResolver().delete(TrackerContract.AdjustmentHistoryTable.contentUri, hasShiftId, null);
    }
}
