/*
 * Removes an order entry from the overflow popup, lowers the stored count of orders taken at once
 * by one, refreshes the list and closes the popup.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class RemoveOrderListener implements View.OnClickListener {
    final MainActivity activity;
    final int choice;

    RemoveOrderListener(MainActivity activity, int choice) {
        this.activity = activity;
        this.choice = choice;
    }
    @Override
    public void onClick(View arg0) {
        // Both counts default to 1 when unset, which makes current equal total.
        int currentOrderValue = activity.prefs.getInt("orders-taken-at-once-current-value", 1);
        int totalOrderValue = activity.prefs.getInt("orders-taken-at-once-total-value", 1);
        String defaultTypeOption = activity.prefs.getString("default-position-of-payment-type-slider", "Remember last selection");

        // The branches remove the entry and decrement the total the same way. They differ only in
        // refresh: with a current value of 1 the adapter is notified directly, otherwise
        // OrdersTakenResetTask runs with false.
        if (currentOrderValue == 1) {
            activity.removeOrderEntry(choice, currentOrderValue == totalOrderValue, defaultTypeOption.equals("Remember last selection"));

            activity.prefs.edit().putInt("orders-taken-at-once-total-value", totalOrderValue - 1).apply();
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.removeOrderEntry(choice, currentOrderValue == totalOrderValue, defaultTypeOption.equals("Remember last selection"));

            activity.prefs.edit().putInt("orders-taken-at-once-total-value", totalOrderValue - 1).apply();
            activity.new OrdersTakenResetTask().execute(false);
        }
        activity.popupWindow.dismiss();
    }
}
