/*
 * Click handler on the statistics screen that explains mileage per distance in a message dialog.
 * It picks mile or kilometre wording from activity.usingMiles and writes out the formula with the
 * activity's current mileage total and distance total.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MileagePerDistanceInfoListener implements View.OnClickListener {
    final StatisticsActivity activity;
    MileagePerDistanceInfoListener(StatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        String title;
        String message;
        // Both branches show milesDrivenTotal; only the unit named in the text changes.
        if (activity.usingMiles) {
            title = "Mileage per mile";
            message = "This is the average mileage per mile driven.\n\n" +
                    "Mileage per mile = mileage earned with valid miles driven / miles driven\n\n" +
                    "Mileage per mile = " + activity.currencySymbol +
                    TrackerHelpers.formatMoney(activity.mileageTotal) + " / " +
                    TrackerHelpers.formatOneDecimal(activity.milesDrivenTotal);
        } else {
            title = "Mileage per km";
            message = "This is the average mileage per km driven.\n\n" +
                    "Mileage per km = mileage earned with valid km driven / km driven\n\n" +
                    "Mileage per km = " + activity.currencySymbol +
                    TrackerHelpers.formatMoney(activity.mileageTotal) + " / " +
                    TrackerHelpers.formatOneDecimal(activity.milesDrivenTotal);
        }
        // Only the two operands are shown, formatted as money and to one decimal, and no division
        // is done here.
        activity.showMessageDialog(false, title, message);
    }
}
