/*
 * Time-period option that switches order history to monthly grouping and closes the selection
 * dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderHistoryMonthClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;

    OrderHistoryMonthClickListener(OrderHistoryMetadataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the display label first, then the period key.
        activity.setTimePeriod("View by month", "Month");
        activity.timePeriodDialog.dismiss();
    }
}
