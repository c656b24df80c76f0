/*
 * Click handler on the statistics screen that explains tips per distance in a message dialog. It
 * picks mile or kilometre wording from activity.usingMiles and spells out the formula: the current
 * tips total, with the activity's currency symbol, over the distance total.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TipsPerDistanceInfoListener implements View.OnClickListener {
    final StatisticsActivity activity;
    TipsPerDistanceInfoListener(StatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        String title;
        String message;
        // Both branches show milesDrivenTotal; only the unit named in the text differs.
        if (activity.usingMiles) {
            title = "Tips per mile";
            message = "This is the average tips per mile driven. Orders " +
                    "without 'miles driven' data aren't factored into this calculation.\n\n" +
                    "Tips per mile = tips earned with valid miles driven / miles driven\n\n" +
                    "Tips per mile = " + activity.currencySymbol +
                    TrackerHelpers.formatMoney(activity.tipsTotal) + " / " +
                    TrackerHelpers.formatOneDecimal(activity.milesDrivenTotal);
        } else {
            title = "Tips per km";
            message = "This is the average tips per km driven. Orders " +
                    "without 'km driven' data aren't factored into this calculation.\n\n" +
                    "Tips per km = tips earned with valid km driven / km driven\n\n" +
                    "Tips per km = " + activity.currencySymbol +
                    TrackerHelpers.formatMoney(activity.tipsTotal) + " / " +
                    TrackerHelpers.formatOneDecimal(activity.milesDrivenTotal);
        }
        // The dialog shows only the two operands, formatted by formatMoney and formatOneDecimal,
        // and no division is done here.
        activity.showMessageDialog(false, title, message);
    }
}
