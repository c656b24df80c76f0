/*
 * Click handler that opens a message dialog on the statistics screen explaining tips per order.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TipsPerOrderClickListener implements View.OnClickListener {
    StatisticsActivity activity;
    double totalTipAmt;
    int numOrders;

    TipsPerOrderClickListener(StatisticsActivity activity, double totalTipAmt, int numOrders) {
        this.activity = activity;
        this.totalTipAmt = totalTipAmt;
        this.numOrders = numOrders;
    }

    @Override
    public void onClick(View v) {
        String formattedTipsTotal = activity.currencySymbol + TrackerHelpers.formatMoney(totalTipAmt);
        // Both numbers are fixed when the listener is built. A total of 20 over 8 orders shows the
        // symbol and formatted total, then " / 8"; the division is not done here.
        String summaryInfo = "This is the average tips per order.\n\nTips per order = tips / orders\nTips per order = " + formattedTipsTotal + " / " + numOrders;

        activity.showMessageDialog(false, "Tips per order", summaryInfo);
    }
}
