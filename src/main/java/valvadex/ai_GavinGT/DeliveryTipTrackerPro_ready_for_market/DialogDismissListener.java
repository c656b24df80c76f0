/*
 * Closes the dialog held in the map activity's dialog field when a button is pressed, which need
 * not be the dialog passed to onClick.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final OrdersInProgressMapActivity activity;

    DialogDismissListener(OrdersInProgressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dialog.dismiss();
    }
}
