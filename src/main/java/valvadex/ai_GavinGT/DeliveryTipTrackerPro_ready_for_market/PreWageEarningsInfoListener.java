/*
 * Opens a message dialog explaining average pre-wage earnings per order, filling the formula with
 * the amount and order count captured when the listener was built.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class PreWageEarningsInfoListener implements View.OnClickListener {
    final StatisticsActivity activity;
    final double value;
    final int orderCount;

    PreWageEarningsInfoListener(StatisticsActivity activity, double value, int orderCount) {
        this.activity = activity;
        this.value = value;
        this.orderCount = orderCount;
    }

    @Override
    public void onClick(View view) {
        // The amount goes through TrackerHelpers.formatMoney and gets the activity's current
        // currency symbol as a prefix, while the count is printed as is.
        this.activity.showMessageDialog(false, "Pre-wage earnings per order", "This is the average pre-wage earnings per order.\n\nPre-wage earnings per order = pre-wage earnings / orders\nPre-wage earnings per order = " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.value) + " / " + this.orderCount);
    }
}
