/*
 * Decides whether a shift can end and which dialog to show. With orders listed, a batch still in
 * progress leads to the partial-orders dialog; otherwise the end-shift dialog opens. With no
 * orders, ending is refused only when nothing else was recorded.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

class EndShiftClickListener implements View.OnClickListener {
    final MainActivity activity;
    final DrawerLayout drawerLayout;

    EndShiftClickListener(MainActivity activity, DrawerLayout layout) {
        this.activity = activity;
        drawerLayout = layout;
    }

    public void onClick(View v) {
        if (activity.addressAdapter.getCount() == 0) {
            int ordersTakenAtOnceTotal = activity.prefs.getInt("orders-taken-at-once-total-value", 1);
            // Every condition must hold to refuse: lookup off, adjustments and cash drops both
            // zero, no hours or odometer tracking, no batch, and at most one store address; any
            // single one failing opens the end-shift dialog instead.
            if (!activity.customerLookupEnabled && Double.parseDouble(activity.prefs.getString("current-earnings-adjustments-value", "0")) == 0 && Double.parseDouble(activity.prefs.getString("current-cash-drops-value", "0")) == 0 && !activity.prefs.getBoolean("tracking-hours-worked", false) && ordersTakenAtOnceTotal == 1 && !activity.prefs.getBoolean("tracking-odometer-readings", false) && activity.prefs.getInt("number-of-store-addresses", 0) <= 1) {
                TrackerHelpers.showToastAtView(v, activity, "You can't end the shift if you haven't added any tips yet!", Toast.LENGTH_SHORT);
            } else {
                activity.showEndShiftDialog(false);
            }
        } else {
            // Part way through a batch the partial-orders dialog comes first.
            if (activity.prefs.getInt("orders-taken-at-once-current-value", 1) > 1) {
                activity.showPartialOrdersDialog();
            } else {
                activity.showEndShiftDialog(false);
            }
        }
        // The drawer closes in every branch, including the refused one.
        drawerLayout.closeDrawer(activity.scrollView);
    }
}
