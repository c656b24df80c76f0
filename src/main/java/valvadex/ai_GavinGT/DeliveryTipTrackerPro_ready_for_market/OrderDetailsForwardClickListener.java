/*
 * Makes a tap act as a tap on the activity's mileage value view by calling its click handler
 * directly through callOnClick.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsForwardClickListener implements View.OnClickListener {
  final OrderDetailsActivity activity;

  OrderDetailsForwardClickListener(OrderDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.mileageValue.callOnClick();
  }
}
