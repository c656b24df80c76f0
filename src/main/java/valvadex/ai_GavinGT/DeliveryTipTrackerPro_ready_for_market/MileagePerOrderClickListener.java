/*
 * Click handler that opens a message dialog on the statistics screen explaining mileage per order.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MileagePerOrderClickListener implements View.OnClickListener {
    StatisticsActivity activity;
    int numOrders;

    MileagePerOrderClickListener(StatisticsActivity activity, int numOrders) {
        this.activity = activity;
        this.numOrders = numOrders;
    }

    @Override
    public void onClick(View v) {
        String formattedMileageTotal = activity.currencySymbol + TrackerHelpers.formatMoney(activity.mileageTotal);
        // numOrders is fixed when the listener is built, but mileageTotal is read at click time.
        // With 5 orders the line ends in "<symbol><formatted total> / 5"; the quotient itself is
        // not shown.
        String summaryInfo = "This is the average mileage per order.\n\nMileage per order = mileage / orders\nMileage per order = " + formattedMileageTotal + " / " + numOrders;

        activity.showMessageDialog(false, "Mileage per order", summaryInfo);
    }
}
