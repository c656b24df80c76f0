/*
 * Shows an explanation dialog for the earnings-per-distance statistic, filling the formula with
 * the statistics activity's running totals. The activity's unit flag picks miles or km wording.
 * Money uses formatMoney with the activity's currency symbol, and the distance uses
 * formatOneDecimal.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class EarningsPerDistanceInfoClick implements View.OnClickListener {
    final StatisticsActivity activity;

    EarningsPerDistanceInfoClick(StatisticsActivity statisticsActivity) {
        this.activity = statisticsActivity;
    }

    @Override
    public void onClick(View v) {
        // Both branches read the same totals; only the labels change, since milesDrivenTotal is
        // shown in whichever unit the activity uses.
        if (this.activity.usingMiles) {
            // For example, tips 40, mileage 10, adjustments 5 and wages 45 over 50 miles appear as
            // the four amounts over 50.0. The quotient itself is not computed here, only the
            // inputs are listed.
            this.activity.showMessageDialog(false, "Earnings per mile", "This is the average earnings per mile driven. Orders without 'miles driven' data aren't factored into this calculation.\n\nEarnings per mile = (tips earned with valid miles driven + mileage earned with valid miles driven + earnings adjustments + wages) / miles driven\n\nEarnings per mile = (" + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.tipsTotal) + " + " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.mileageForTips) + " + " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.adjustmentsTotal) + " + " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.wagesTotal) + ") / " + TrackerHelpers.formatOneDecimal(this.activity.milesDrivenTotal));
            return;
        }
        // Reached only when usingMiles is false. The km text is the same formula with km wording.
        this.activity.showMessageDialog(false, "Earnings per km", "This is the average earnings per km driven. Orders without 'km driven' data aren't factored into this calculation.\n\nEarnings per km = (tips earned with valid km driven + mileage earned with valid km driven + earnings adjustments + wages) / km driven\n\nEarnings per km = (" + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.tipsTotal) + " + " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.mileageForTips) + " + " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.adjustmentsTotal) + " + " + this.activity.currencySymbol + TrackerHelpers.formatMoney(this.activity.wagesTotal) + ") / " + TrackerHelpers.formatOneDecimal(this.activity.milesDrivenTotal));
    }
}
