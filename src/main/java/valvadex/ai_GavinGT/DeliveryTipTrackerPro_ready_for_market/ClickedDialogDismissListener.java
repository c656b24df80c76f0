/*
 * Dialog button handler that only dismisses the dialog whose button was pressed, whichever button
 * it is.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

final class ClickedDialogDismissListener implements DialogInterface.OnClickListener {
    ClickedDialogDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
