/*
 * Info handler for the statistics screen's mileage-per-hour figure. It shows the formula with the
 * mileage total, as money with the currency symbol, and the hours worked, to one decimal, filled
 * in.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MileagePerHourInfoListener implements View.OnClickListener {
    final StatisticsActivity activity;

    MileagePerHourInfoListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringBuilder message = new StringBuilder();
        message.append("This is the average mileage per hour.\n\nMileage per hour = mileage / hours worked\n\nMileage per hour = ");
        message.append(this.activity.currencySymbol);
        message.append(TrackerHelpers.formatMoney(this.activity.mileageTotal));
        message.append(" / ");
        // Only the two operands are written out; the quotient itself is not appended.
        message.append(TrackerHelpers.formatOneDecimal(this.activity.hoursWorked));
        activity.showMessageDialog(true, "Mileage per hour", message.toString());
    }
}
