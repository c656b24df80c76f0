package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

/**
 * Finds the first shift metadata row flagged with {@code thisRowNeedsRefresh=1} and updates it
 * with freshly computed values. When no row is flagged, the refresh preference is cleared.
 */
class BackgroundWorker implements Runnable {

    /**
     * Service whose content resolver, preferences and metadataRefreshPending flag this worker reads
     * and writes.
     */
    final ForegroundService service;

    BackgroundWorker(ForegroundService container) {
        this.service = container;
    }

    @Override
    public void run() {
        // metadataRefreshPending is true only while this run is working; every return path below sets
        // it back to false.
        service.metadataRefreshPending = true;

        // Only the first flagged row is refreshed on each run.
        String[] proj = {"_id"};
        String sel = "thisRowNeedsRefresh=?";
        String[] selArgs = {"1"};

        // -1 means no flagged row was found, which also covers a null or empty cursor.
        long shiftId = -1;
        try (Cursor cursor = service.getContentResolver().query(
                TrackerContract.ShiftMetadataTable.contentUri,
                proj,
                sel,
                selArgs,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                shiftId = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        }

        // With no flagged row left, the refresh preference is cleared before returning.
        if (shiftId == -1) {
            service.prefs.edit()
                    .putBoolean("shift-metadata-row-needs-refresh", false)
                    .apply();

            service.metadataRefreshPending = false;
            return;
        }

        ContentValues updatedShiftMetaData = TrackerHelpers.buildShiftSummaryValues(
                service,
                service.prefs,
                TrackerContract.OrderHistoryTable.contentUri,
                shiftId);

        int updateShiftMetaDataNumberChanged = service
                .getContentResolver()
                .update(ContentUris.withAppendedId(TrackerContract.ShiftMetadataTable.contentUri, shiftId),
                        updatedShiftMetaData,
                        null,
                        null);

        if (updateShiftMetaDataNumberChanged == 0) {
            service.metadataRefreshPending = false;
            return;
        }

        service.metadataRefreshPending = false;
    }
}
