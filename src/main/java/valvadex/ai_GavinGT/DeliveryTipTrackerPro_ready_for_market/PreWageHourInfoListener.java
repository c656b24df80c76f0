package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Listens on a click event on the pre-wage earnings per hour statistic, and shows a description
 * of the information.
 */
class PreWageHourInfoListener implements View.OnClickListener {
    private final StatisticsActivity statisticsActivity;
    /**
     * This value is fixed when the listener is created, while hours worked are read from the
     * activity at click time.
     */
    private final double preWageEarnings;

    /**
     * Default constructor.
     *
     * @param statisticsActivity Instance of the Statistics activity.
     * @param preWageEarnings    Pre-wage earnings shown in the description.
     */
    PreWageHourInfoListener(final StatisticsActivity statisticsActivity,
                            final double preWageEarnings) {
        this.statisticsActivity = statisticsActivity;
        this.preWageEarnings = preWageEarnings;
    }

    @Override
    public void onClick(View v) {
        // Only the formula text is shown and no division happens here, so zero hours gives no
        // error.
        statisticsActivity.showMessageDialog(true, "Pre-wage earnings per hour",
                "This is the average pre-wage earnings per hour." +
                        "\n\nPre-wage earnings per hour = pre-wage earnings / hours worked" +
                        "\n\nPre-wage earnings per hour = " + statisticsActivity.currencySymbol +
                TrackerHelpers.formatMoney(preWageEarnings) + " / " +
                TrackerHelpers.formatOneDecimal(statisticsActivity.hoursWorked));

    }
}
