/*
 * Shows an explanatory message dialog for the cash drops statistic, passing false as the first
 * argument to showMessageDialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class CashDropsInfoClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    CashDropsInfoClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showMessageDialog(false, "Cash drops", "This is the sum of all the cash drops.");
    }
}
