/*
 * Time-period option that switches order history to yearly grouping and closes the selection
 * dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderHistoryYearClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;

    OrderHistoryYearClickListener(OrderHistoryMetadataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setTimePeriod("View by year", "Year");
        // Called after setTimePeriod, so the dialog closes only once the new period is applied.
        activity.timePeriodDialog.dismiss();
    }
}
