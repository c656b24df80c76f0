/*
 * Info handler for the statistics screen's mileage figure; it shows a fixed explanation in a
 * message dialog, with no numbers filled in.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MileageInfoListener implements View.OnClickListener {
    final StatisticsActivity activity;

    MileageInfoListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showMessageDialog(false, "Mileage", "This is the sum of all the mileage earned.");
    }
}
