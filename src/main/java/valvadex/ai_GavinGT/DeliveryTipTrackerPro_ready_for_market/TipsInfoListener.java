/*
 * Info handler for the statistics screen's tips figure; it shows a fixed one-line explanation in a
 * message dialog, with no values filled in.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TipsInfoListener implements View.OnClickListener {
    final StatisticsActivity activity;

    TipsInfoListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showMessageDialog(false, "Tips", "This is the sum of all the tips earned.");
    }
}
