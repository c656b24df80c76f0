/*
 * Explains the earnings adjustments total. Each click on the label asks the statistics activity to
 * show a message dialog with a fixed title and text, passing false as the first argument.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class AdjustmentsLabelClickListener implements View.OnClickListener {

    final StatisticsActivity activity;

    AdjustmentsLabelClickListener(StatisticsActivity statisticsActivity) {
        activity = statisticsActivity;
    }
    @Override
    public void onClick(View v) {
        activity.showMessageDialog(
            false,
                "Earnings adjustments",
                "This is the sum of all the earnings adjustments."
        );
    }
}
