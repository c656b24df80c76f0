/*
 * Info handler for the statistics screen's earnings figure. It builds a message stating the
 * earnings formula with its four terms filled in, each prefixed with the activity's currency
 * symbol, and shows it in a message dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class EarningsInfoListener implements View.OnClickListener {
    /**
     * The tips term is fixed when the listener is built; the mileage, adjustments and wages terms
     * are read from the activity at click time.
     */
    final double tipsWithMileage;

    final StatisticsActivity activity;

    EarningsInfoListener(StatisticsActivity activity, double tipsWithMileage) {
        this.activity = activity;
        this.tipsWithMileage = tipsWithMileage;
    }

    @Override
    public void onClick(View view) {
        StringBuilder message = new StringBuilder();
        message.append("This is the total amount earned.\n\nEarnings = tips + mileage + earnings adjustments + wages\n\nEarnings = ");
        message.append(this.activity.currencySymbol);
        message.append(TrackerHelpers.formatMoney(this.tipsWithMileage));
        message.append(" + ");
        message.append(this.activity.currencySymbol);
        message.append(TrackerHelpers.formatMoney(this.activity.mileageTotal));
        message.append(" + ");
        message.append(this.activity.currencySymbol);
        message.append(TrackerHelpers.formatMoney(this.activity.adjustmentsTotal));
        message.append(" + ");
        message.append(this.activity.currencySymbol);
        message.append(TrackerHelpers.formatMoney(this.activity.wagesTotal));
        // Passes false as the first showMessageDialog argument, as the tips and mileage info
        // handlers do.
        activity.showMessageDialog(false, "Earnings", message.toString());
    }
}
