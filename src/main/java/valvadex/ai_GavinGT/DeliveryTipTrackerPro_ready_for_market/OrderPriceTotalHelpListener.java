package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User clicked on the Order price total help "?"
class OrderPriceTotalHelpListener implements View.OnClickListener {
    private final StatisticsActivity statisticsActivity;

    OrderPriceTotalHelpListener(StatisticsActivity statisticsActivity) {
        this.statisticsActivity = statisticsActivity;
    }

    @Override
    public void onClick(View v) {
        // Shows the two summands, each passed through TrackerHelpers.formatMoney with its own
        // currencySymbol prefix. The sum itself is not shown.
        statisticsActivity.showMessageDialog(false, "Order price total",
                "This is the total of all the order prices.\n\nOrder price total = cash order price " +
                        "total + credit order price total\n\nOrder price total = " +
                        statisticsActivity.currencySymbol + TrackerHelpers.formatMoney(statisticsActivity.orderPriceCashTotal) + " + " +
                        statisticsActivity.currencySymbol + TrackerHelpers.formatMoney(statisticsActivity.orderPriceCreditTotal));
    }
}
