/*
 * Help-icon click handler on the statistics screen that explains the orders-per-hour figure and
 * its inputs in a message dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User clicked on the Orders/Hour help "?"
class OrdersPerHourHelpListener implements View.OnClickListener {
    private final StatisticsActivity statisticsActivity;
    /**
     * Order count fixed when the listener is built; hoursWorked, by contrast, is read from the
     * activity at click time.
     */
    private final int ordersPerHourValue;

    OrdersPerHourHelpListener(StatisticsActivity statisticsActivity, int ordersPerHourValue) {
        this.statisticsActivity = statisticsActivity;
        this.ordersPerHourValue = ordersPerHourValue;
    }

    @Override
    public void onClick(View v) {
        statisticsActivity.showMessageDialog(true, "Orders per hour",
                "This is the average orders taken per hour.\n\nOrders per hour = orders / hours worked\n\nOrders per hour = " +
                        ordersPerHourValue + " / " + TrackerHelpers.formatOneDecimal(statisticsActivity.hoursWorked));
    }
}
