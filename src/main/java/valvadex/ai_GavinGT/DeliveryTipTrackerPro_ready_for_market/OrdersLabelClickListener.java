/*
 * Click handler on the statistics screen that shows a message dialog titled "Orders", explaining
 * the total orders figure and passing false as the dialog's first argument.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrdersLabelClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    OrdersLabelClickListener(StatisticsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageDialog(false, "Orders", "This is the total number of orders taken.");
    }
}
