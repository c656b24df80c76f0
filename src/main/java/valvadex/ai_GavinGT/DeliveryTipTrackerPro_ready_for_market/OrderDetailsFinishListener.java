/*
 * Dialog button handler on the order details screen that continues without calling saveTip, in the
 * same three cases as OrderDetailsConfirmListener. With updateAll, it finishes the activity; a
 * non-null intent is started and then the activity finishes; otherwise it moves to the adjacent
 * tip.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.Intent;

class OrderDetailsFinishListener implements DialogInterface.OnClickListener {
    final OrderDetailsActivity activity;

    final Intent intent;
    final Boolean nextOrder;
    final boolean updateAll;

    OrderDetailsFinishListener(OrderDetailsActivity activity, boolean updateAll, Intent intent, Boolean nextOrder) {
        this.activity = activity;
        this.updateAll = updateAll;
        this.intent = intent;
        this.nextOrder = nextOrder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.updateAll) {
            this.activity.finish();
        } else {
            if (intent != null) {
                // The intent is started before finish, so it is launched from this activity while
                // it is still alive.
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                activity.moveToAdjacentTip(this.nextOrder);
            }
        }
    }
}
