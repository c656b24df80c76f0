/*
 * Click handler that shows the stored explanation in an "Incomplete data" text dialog on the
 * statistics screen.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class StatisticsIncompleteDataClickListener implements View.OnClickListener {
    final StatisticsActivity activity;
    final String detail;

    StatisticsIncompleteDataClickListener(StatisticsActivity activity, String detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // The detail text is fixed when the handler is built, so each statistic can carry its own
        // message.
        activity.showTextDialog("Incomplete data", detail);
    }
}
