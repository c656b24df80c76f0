/*
 * Opens MainActivity with the time period extra set to "All-time", then dismisses the order
 * history activity's time period dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

class HistoryAllTimeClickListener implements View.OnClickListener {
    final OrderHistoryMetadataActivity activity;

    HistoryAllTimeClickListener(OrderHistoryMetadataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("timePeriodString", "All-time");
        this.activity.startActivity(intent);

        // The dialog is closed only after the new activity has been started.
        this.activity.timePeriodDialog.dismiss();
    }
}
