/*
 * Explains in a dialog how many orders lack driving distance data, using
 * activity.ordersWithoutMiles.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class IncompleteDataClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    IncompleteDataClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The singular wording is chosen only when the formatted count is exactly "1"; a count of
        // 3 reads "3 orders are missing".
        String ordersWithoutDistanceStringComma = TrackerHelpers.formatWhole(activity.ordersWithoutMiles);
        activity.showTextDialog("Incomplete data", ordersWithoutDistanceStringComma + (ordersWithoutDistanceStringComma.equals("1") ? " order is missing driving distance data." : " orders are missing driving distance data.") + " Statistics that rely upon driving distance will be affected.\n\nIf you have multiple orders in progress, note that driving distance isn't calculated until the current trip is completed.");
    }
}
