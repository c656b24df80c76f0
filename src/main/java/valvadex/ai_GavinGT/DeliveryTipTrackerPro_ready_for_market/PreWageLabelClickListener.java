/*
 * Statistics label handler that shows a dialog defining pre-wage earnings and spelling out its sum
 * from the stored amount and the activity's mileage and adjustments totals.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class PreWageLabelClickListener implements View.OnClickListener {
    final StatisticsActivity activity;
    final double amount;

    PreWageLabelClickListener(StatisticsActivity activityArg, double amountArg) {
        activity = activityArg;
        amount = amountArg;
    }

    @Override
    public void onClick(View v) {
        // The stored amount fills the tips term. Each of the three figures is passed through
        // formatMoney and prefixed with currencySymbol, in the order tips, mileage, adjustments;
        // the total itself is not printed.
        activity.showMessageDialog(true, "Pre-wage earnings", "This is total amount earned, not including wages.\n\nPre-wage earnings = tips + mileage + earnings adjustments\n\nPre-wage earnings = " + activity.currencySymbol + TrackerHelpers.formatMoney(amount) +
                " + " + activity.currencySymbol + TrackerHelpers.formatMoney(activity.mileageTotal) + " + " + activity.currencySymbol + TrackerHelpers.formatMoney(activity.adjustmentsTotal));
    }
}
