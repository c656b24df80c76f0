/*
 * Click handler for a confirmation dialog on the shift details screen: it deletes the store
 * location using the static deleteAction, then dismisses the dialog the activity holds.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// Handles the on-click dismiss event
class ShiftDialogDismissListener implements View.OnClickListener {
    private final ShiftDetailsActivity shiftDetailsActivity;

    ShiftDialogDismissListener(ShiftDetailsActivity shiftDetailsActivity) {
        this.shiftDetailsActivity = shiftDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        shiftDetailsActivity.deleteStoreLocation(ShiftDetailsActivity.deleteAction);
        shiftDetailsActivity.confirmDialog.dismiss();
    }
}
