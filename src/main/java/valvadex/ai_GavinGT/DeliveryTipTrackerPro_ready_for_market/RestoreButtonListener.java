/*
 * Sends each click that reaches onSafeClick to ManageDataActivity as a storage permission request.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

// Handles a debounced click that requests the storage permission
class RestoreButtonListener extends DebouncedClickListener {
    private final ManageDataActivity manageDataActivity;

    RestoreButtonListener(ManageDataActivity manageDataActivity, long minimumIntervalInMillis) {
        // The minimum interval in milliseconds goes to DebouncedClickListener, which governs when
        // onSafeClick is called.
        super(minimumIntervalInMillis);
        this.manageDataActivity = manageDataActivity;
    }

    @Override
    public void onSafeClick(View v) {
        // 443 is passed through as the request code.
        manageDataActivity.requestStoragePermission(443);
    }
}
