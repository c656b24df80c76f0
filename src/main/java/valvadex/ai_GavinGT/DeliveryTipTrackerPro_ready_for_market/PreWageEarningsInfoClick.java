/*
 * Shows an explanation dialog for pre-wage earnings per distance, listing the statistics
 * activity's tips, mileage and adjustment totals over the distance driven. Wages are not part of
 * this formula. The unit flag picks miles or km wording, and money is formatted with the currency
 * symbol.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class PreWageEarningsInfoClick implements View.OnClickListener {
    final StatisticsActivity activity;

    PreWageEarningsInfoClick(StatisticsActivity statisticsActivity) {
        this.activity = statisticsActivity;
    }

    @Override
    public void onClick(View v) {
        // Only the labels depend on usingMiles; the same totals fill either branch.
        if (this.activity.usingMiles) {
            // For example, tips 40, mileage 10 and adjustments 5 over 50 miles are listed as three
            // amounts over 50.0. No division is performed here.
            this.activity.showMessageDialog(false, "Pre-wage earnings per mile", "This is the average pre-wage earnings per mile driven. Orders without 'miles driven' data aren't factored into this calculation.\n\nPre-wage earnings per mile = (tips earned with valid miles driven + mileage earned with valid miles driven + earnings adjustments) / miles driven\n\nPre-wage earnings per mile = (" + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.tipsTotal) + " + " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.mileageForTips) + " + " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.adjustmentsTotal) + ") / " + TrackerHelpers.formatOneDecimal(this.activity.milesDrivenTotal));
            return;
        }
        // The km branch repeats the same three totals and the same distance total with km wording.
        this.activity.showMessageDialog(false, "Pre-wage earnings per km", "This is the average pre-wage earnings per km driven. Orders without 'km driven' data aren't factored into this calculation.\n\nPre-wage earnings per km = (tips earned with valid km driven + mileage earned with valid km driven + earnings adjustments) / km driven\n\nPre-wage earnings per km = (" + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.tipsTotal) + " + " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.mileageForTips) + " + " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.adjustmentsTotal) + ") / " + TrackerHelpers.formatOneDecimal(this.activity.milesDrivenTotal));
    }
}
