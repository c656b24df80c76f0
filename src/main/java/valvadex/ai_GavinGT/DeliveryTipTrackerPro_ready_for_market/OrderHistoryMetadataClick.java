/*
 * Sends each tap to the order history metadata activity, which shows its time period dialog; the
 * handler holds only the activity reference.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderHistoryMetadataClick implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;

    OrderHistoryMetadataClick(OrderHistoryMetadataActivity orderHistoryMetadataActivity) {
        this.activity = orderHistoryMetadataActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showTimePeriodDialog();
    }
}
