/*
 * Asks the manage-data activity for write-storage permission under request code 441 whenever a
 * click reaches onSafeClick. BackupButtonListener uses 442 for its own request.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class SpreadsheetButtonListener extends DebouncedClickListener {

    final ManageDataActivity activity;

    SpreadsheetButtonListener(ManageDataActivity manageDataActivity, long minIntervalMillis) {
        super(minIntervalMillis);
        this.activity = manageDataActivity;
    }
    @Override
    public void onSafeClick(View v) {
        int requestCode = 441;
        activity.requestWriteStoragePermission(requestCode);
    }
}
