/*
 * Opens the customer profile for the phone number in one row, or shows the pro feature dialog when
 * customer lookup is off. Each row's customer id is kept in preferences under a key ending in the
 * row position, with -3333 meaning no id yet. On first use a customer record is created, and its
 * id is stored for this row. The same id is also copied to other rows that hold the same number
 * and have no id.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info.CustomerProfileActivity;

class CustomerProfileClickListener implements View.OnClickListener {
  final MainActivity activity;
  final int position;

  CustomerProfileClickListener(MainActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (activity.customerLookupEnabled) {
      Intent viewCustomerProfileIntent = new Intent(activity, CustomerProfileActivity.class);
      long customerId = activity.prefs.getLong("customer-id-for-user-selected-phone-number" + position, -3333);
      if (customerId == -3333) {
        // Create a new Customer for the phone number
        customerId = activity.insertCustomer(-1L, activity.getString(R.string.enter_address_default_text), "#", position);
        activity.prefs.edit().putLong("customer-id-for-user-selected-phone-number" + position, customerId).apply();
        int currOrders = activity.prefs.getInt("orders-taken-at-once-current-value", 1);
        int totalOrders = activity.prefs.getInt("orders-taken-at-once-total-value", 1);
        String phoneNum = activity.prefs.getString("user-selected-phone-number" + position,
            activity.getString(R.string.enter_phone_number_default_text));
        // Rows are numbered from 1 and the loop checks rows 1 through totalOrders - currOrders +
        // 1; for example, total 5 and current 3 checks rows 1 to 3.
        for (int i = 1; i <= (totalOrders - currOrders + 1); i++) {
          // If there are duplicate phone numbers in separate boxes, assign them to the same ID
          if (phoneNum.equals(activity.prefs.getString("user-selected-phone-number" + i,
              activity.getString(R.string.enter_phone_number_default_text)))
              && activity.prefs.getLong("customer-id-for-user-selected-phone-number" + i, -3333) == -3333) {
            activity.prefs.edit().putLong("customer-id-for-user-selected-phone-number" + i, customerId).apply();
          }
        }
      }
      viewCustomerProfileIntent.putExtra("customerId", customerId);
      activity.startActivity(viewCustomerProfileIntent);
    } else {
      TrackerHelpers.showProFeatureDialog(activity, activity.alertDialog);
    }
    // Runs after either branch, so the popup closes whether the profile opened or the pro feature
    // dialog appeared.
    activity.popupWindow.dismiss();
  }
}
