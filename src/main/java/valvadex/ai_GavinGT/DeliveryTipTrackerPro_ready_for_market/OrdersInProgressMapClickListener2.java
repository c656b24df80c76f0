package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Every click calls updateMapBounds with true.
 */
class OrdersInProgressMapClickListener2 implements View.OnClickListener {
  final OrdersInProgressMapActivity activity;

  OrdersInProgressMapClickListener2(OrdersInProgressMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.updateMapBounds(true);
  }
}
