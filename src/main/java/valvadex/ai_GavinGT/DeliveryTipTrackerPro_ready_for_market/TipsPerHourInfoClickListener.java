/*
 * Click handler that opens a tips-per-hour explanation dialog with the formula filled in.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TipsPerHourInfoClickListener implements View.OnClickListener {

    final StatisticsActivity activity;
    final double tipsPerHour;

    TipsPerHourInfoClickListener(StatisticsActivity activity, double tipsPerHour) {
        this.activity = activity;
        this.tipsPerHour = tipsPerHour;
    }

    @Override
    public void onClick(View view) {
        // The stored tipsPerHour value fills the dividend slot and the activity's hoursWorked, to
        // one decimal, the divisor; the quotient itself is not printed.
        activity.showMessageDialog(true, "Tips per hour", "This is the average tips per hour.\n\nTips per hour = tips / hours worked\n\nTips per hour = " + activity.currencySymbol + TrackerHelpers.formatMoney(tipsPerHour) + " / " + TrackerHelpers.formatOneDecimal(activity.hoursWorked));
    }
}
