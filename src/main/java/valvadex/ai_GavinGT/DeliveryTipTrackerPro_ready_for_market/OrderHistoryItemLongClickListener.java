/*
 * Long-press handler for order history list rows. It offers deletion only while the time-period
 * label reads "View by day", passing the row id to the delete popup; any other period gets a toast
 * instead.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.AdapterView;

class OrderHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final OrderHistoryMetadataActivity activity;

    OrderHistoryItemLongClickListener(OrderHistoryMetadataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String timePeriod = this.activity.timePeriodText.getText().toString();
        if (timePeriod.equals("View by day")) {
            this.activity.showDeletePopup(view, id);
        } else {
            TrackerHelpers.showToastAtView(view, this.activity, "You can only delete when viewing by day", 0);
        }
        // Consumes the long press in both branches.
        return true;
    }
}
