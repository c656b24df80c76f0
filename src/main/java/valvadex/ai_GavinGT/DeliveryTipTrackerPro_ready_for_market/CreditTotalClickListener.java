/*
 * Shows a dialog explaining the credit order price total when that statistic is clicked. The text
 * is fixed and uses no current values.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class CreditTotalClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    CreditTotalClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        activity.showMessageDialog(false, "Credit order price total", "This is the total of " +
                        "all the credit order prices.");
    }
}
