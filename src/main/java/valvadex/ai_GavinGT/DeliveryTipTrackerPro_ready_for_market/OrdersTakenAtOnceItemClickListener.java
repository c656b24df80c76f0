/*
 * Turns a list pick into an orders-taken-at-once total: row 0 means 12 orders, and each later row
 * means one fewer. A valid pick resets the slots above it, saves the total and closes the dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class OrdersTakenAtOnceItemClickListener implements AdapterView.OnItemClickListener {
  final MainActivity activity;

  OrdersTakenAtOnceItemClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long value) {
    int ordersChosen = 12 - position;
    int totalOrdersCurrentValue = activity.prefs.getInt("orders-taken-at-once-current-value", 1);
    int totalOrdersTotalValue = activity.prefs.getInt("orders-taken-at-once-total-value", 1);
    // A pick is refused only when it is below both stored values; for example, with current 4 and
    // total 6, picking 3 is refused and picking 4 passes.
    if (ordersChosen < totalOrdersTotalValue && ordersChosen < totalOrdersCurrentValue) {
      TrackerHelpers.showStyledToast(activity, "You've already added tips for " + (totalOrdersCurrentValue - 1)
          + " of these orders, so you can't choose fewer than that.", Toast.LENGTH_LONG, 3);
    } else {
      activity.resetOrderRange(ordersChosen + 1, 12);
      activity.prefs.edit().putInt("orders-taken-at-once-total-value", ordersChosen).apply();
      activity.setOrdersTakenAtOnceValues(9207);
      activity.alertDialog.dismiss();
    }
  }
}
