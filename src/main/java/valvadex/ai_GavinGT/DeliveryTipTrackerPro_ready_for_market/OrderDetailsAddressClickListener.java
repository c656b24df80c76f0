/*
 * Forwards a tap on the order details address view to the activity, which shows its address
 * dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsAddressClickListener implements View.OnClickListener {
  final OrderDetailsActivity activity;

  OrderDetailsAddressClickListener(OrderDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showAddressDialog();
  }
}
