/*
 * Click handler on the statistics screen that shows a message dialog titled "Wages", explaining
 * shift wages and passing true as the dialog's first argument.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class WagesLabelClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    WagesLabelClickListener(StatisticsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageDialog(true, "Wages", "This is the wages earned throughout your shift.");
    }
}
