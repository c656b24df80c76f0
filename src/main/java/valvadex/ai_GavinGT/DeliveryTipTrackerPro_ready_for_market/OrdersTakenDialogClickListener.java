/*
 * Click handler that asks the order details screen to show its orders-taken dialog; all the work
 * is done by showOrdersTakenDialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrdersTakenDialogClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrdersTakenDialogClickListener(OrderDetailsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.showOrdersTakenDialog();
    }
}
