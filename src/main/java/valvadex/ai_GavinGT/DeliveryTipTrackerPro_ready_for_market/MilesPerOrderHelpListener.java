/*
 * Help-icon click handler on the statistics screen that explains the average distance per order in
 * a message dialog, reading totals the statistics activity has already computed; its usingMiles
 * flag picks the unit wording.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User clicked on the Miles/order help "?"
class MilesPerOrderHelpListener implements View.OnClickListener {
    private final StatisticsActivity statisticsActivity;

    MilesPerOrderHelpListener(StatisticsActivity statisticsActivity) {
        this.statisticsActivity = statisticsActivity;
    }

    @Override
    public void onClick(View v) {
        // Both branches read the same milesDrivenTotal and ordersWithMiles fields and differ only
        // in the unit word; the dialog shows the division as text, not its result, and passes
        // false as the first argument to showMessageDialog.
        if (statisticsActivity.usingMiles)
            statisticsActivity.showMessageDialog(false, "Miles per order",
                    "This is the average miles driven per order. Orders without valid 'miles driven' " +
                            "aren't factored into this calculation.\n\nMiles per order = miles driven / " +
                            "orders taken with valid miles driven\n\nMiles per order = " +
                            TrackerHelpers.formatOneDecimal(statisticsActivity.milesDrivenTotal) + " / " + statisticsActivity.ordersWithMiles);
        else
            statisticsActivity.showMessageDialog(false, "Km per order",
                    "This is the average km driven per order. Orders without valid 'km driven' " +
                            "aren't factored into this calculation.\n\nKm per order = km driven / " +
                            "orders taken with valid km driven\n\nKm per order = " +
                            TrackerHelpers.formatOneDecimal(statisticsActivity.milesDrivenTotal) + " / " + statisticsActivity.ordersWithMiles);
    }
}
