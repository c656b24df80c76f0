/*
 * Dialog button handler on the order details screen whose onClick is empty, so pressing the button
 * triggers no action of its own.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class OrderDetailsNoOpListener implements DialogInterface.OnClickListener {
    final OrderDetailsActivity activity;

    OrderDetailsNoOpListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
