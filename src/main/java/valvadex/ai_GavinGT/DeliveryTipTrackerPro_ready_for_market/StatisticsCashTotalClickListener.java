/*
 * Shows a dialog explaining the cash order price total when that statistic is clicked. The text is
 * fixed and includes no current figures.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class StatisticsCashTotalClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    StatisticsCashTotalClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        activity.showMessageDialog(false, "Cash order price total", "This is the total of " +
                        "all the cash order prices.");
    }
}
