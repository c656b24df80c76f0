/*
 * Click handler that forwards the click to the orders-taken value view through callOnClick, so
 * both views run that view's click listener.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrdersTakenValueClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrdersTakenValueClickListener(OrderDetailsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {

        activity.ordersTakenValue.callOnClick();

    }
}
