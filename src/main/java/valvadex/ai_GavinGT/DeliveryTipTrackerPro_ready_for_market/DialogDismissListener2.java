package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog.
 */
final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    DialogDismissListener2() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
