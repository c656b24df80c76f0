package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Explains the earnings per hour figure. The earnings are fixed when the listener is created,
 * while hours worked are read from the activity at click time.
 */
class EarningsPerHourClickListener implements View.OnClickListener {
    final StatisticsActivity activity;
    final double earnings;

    EarningsPerHourClickListener(StatisticsActivity activity, double earnings) {
        this.activity = activity;
        this.earnings = earnings;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageDialog(true, "Earnings per hour", "This is the average earnings per hour.\n\n" +
                "Earnings per hour = earnings / hours worked\n\nEarnings per hour = " + activity.currencySymbol +
                TrackerHelpers.formatMoney(earnings) + " / " + TrackerHelpers.formatOneDecimal(activity.hoursWorked));
    }
}
