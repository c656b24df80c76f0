/*
 * Long-press handler for a help icon on the order-history summary screen that shows a long toast
 * explaining the hours-worked figure, placed at a given layout.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

// User clicked and held the Hours Worked help "?"
class HoursWorkedHelpLongClickListener implements View.OnLongClickListener {
    private final OrderHistoryMetadataActivity orderHistoryActivity;
    /**
     * View the toast is positioned at through TrackerHelpers.showToastAtView.
     */
    private final RelativeLayout helpLayout;

    HoursWorkedHelpLongClickListener(OrderHistoryMetadataActivity orderHistoryActivity, RelativeLayout helpLayout) {
        this.orderHistoryActivity = orderHistoryActivity;
        this.helpLayout = helpLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(helpLayout, orderHistoryActivity, "This is the number of hours worked for the time period being considered.\n\n" +
                "If you enable \"Track hours worked\" from the Settings menu, you can choose the shift start and end times. " +
                "Otherwise the app uses the times of the first and last orders you entered.", Toast.LENGTH_LONG);
        // Returning true consumes the long press, so no ordinary click follows on release.
        return true;
    }
}
