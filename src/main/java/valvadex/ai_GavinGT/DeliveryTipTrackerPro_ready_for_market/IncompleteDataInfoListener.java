/*
 * Click handler that opens a text dialog reporting how many orders lack a price, found as the
 * given order count minus the activity's priced-order count.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class IncompleteDataInfoListener implements View.OnClickListener {
    final StatisticsActivity activity;
    final int orderCount;
    IncompleteDataInfoListener(StatisticsActivity activity,
                               int orderCount) {
        this.activity = activity;
        this.orderCount = orderCount;
    }
    @Override
    public void onClick(View v) {
        long pricelessOrderCount = orderCount - activity.pricedOrderCount;
        // For example, 10 orders with 9 priced gives 1 and the singular wording; 0 or 2 give the
        // plural.
        String word = pricelessOrderCount == 1
                ? "order is missing an order price."
                : "orders are missing order prices.";
        String missingPricesMessage = pricelessOrderCount + " " + word +
                " Statistics that rely upon order prices will be affected.";
        activity.showTextDialog("Incomplete data", missingPricesMessage);
    }
}
