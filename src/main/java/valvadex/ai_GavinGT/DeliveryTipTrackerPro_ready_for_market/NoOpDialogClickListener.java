/*
 * Dialog button handler whose click does nothing; the stored data-management activity is kept but
 * never read in this class.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

// Dialog button handler that does nothing
class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    private final ManageDataActivity manageDataActivity;

    NoOpDialogClickListener(ManageDataActivity manageDataActivity) {
        this.manageDataActivity = manageDataActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
