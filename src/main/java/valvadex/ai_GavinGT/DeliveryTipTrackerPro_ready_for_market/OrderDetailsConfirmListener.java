/*
 * Dialog button handler on the order details screen that saves the tip and then continues. With
 * updateAll, it calls saveTip(true, null); with a non-null intent, it hands the intent to saveTip;
 * otherwise it saves and calls moveToAdjacentTip with nextOrder.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.Intent;

class OrderDetailsConfirmListener implements DialogInterface.OnClickListener {
    final OrderDetailsActivity activity;

    final Intent intent;
    /**
     * Boxed Boolean, read only on the path with no intent.
     */
    final Boolean nextOrder;
    final boolean updateAll;

    OrderDetailsConfirmListener(OrderDetailsActivity activity, boolean updateAll, Intent intent, Boolean nextOrder) {
        this.activity = activity;
        this.updateAll = updateAll;
        this.intent = intent;
        this.nextOrder = nextOrder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.updateAll) {
            this.activity.saveTip(true, null);
        } else {
            if (intent != null) {
                this.activity.saveTip(false, intent);
            } else {
                this.activity.saveTip(false, null);
                activity.moveToAdjacentTip(this.nextOrder);
            }
        }
    }
}
