/*
 * Dialog button handler that closes the order-details activity's stored alertDialog, not the
 * dialog passed in, so that field must be set before the button fires.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class DismissAlertClickListener implements DialogInterface.OnClickListener {

    final OrderDetailsActivity activity;

    DismissAlertClickListener(OrderDetailsActivity orderDetailsActivity) {
        activity = orderDetailsActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.alertDialog.dismiss();
    }
}
