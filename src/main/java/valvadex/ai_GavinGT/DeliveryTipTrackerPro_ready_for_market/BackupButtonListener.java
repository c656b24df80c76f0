/*
 * Asks the manage-data activity for write-storage permission under request code 442 whenever a
 * click reaches onSafeClick. The minimum interval goes to the debounced base class.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class BackupButtonListener extends DebouncedClickListener {

    final ManageDataActivity activity;

    BackupButtonListener(ManageDataActivity manageDataActivity, long minIntervalMillis) {
        super(minIntervalMillis);
        activity = manageDataActivity;
    }
    @Override
    public void onSafeClick(View v) {
        // SpreadsheetButtonListener uses 441, so the two permission requests carry different
        // codes.
        int requestCode = 442;
        activity.requestWriteStoragePermission(requestCode);
    }
}
