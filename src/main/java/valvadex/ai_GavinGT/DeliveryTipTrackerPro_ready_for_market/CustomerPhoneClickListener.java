/*
 * Forwards a tap on the customer phone view to the order details screen, which opens its phone
 * number dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class CustomerPhoneClickListener implements View.OnClickListener {
  final OrderDetailsActivity activity;

  CustomerPhoneClickListener(OrderDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showPhoneNumberDialog();
  }
}
