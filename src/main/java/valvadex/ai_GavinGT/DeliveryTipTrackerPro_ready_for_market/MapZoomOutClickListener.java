/*
 * Connects a view's click to OrdersInProgressMapActivity through the reference it was built with,
 * and never touches the map itself.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Every click calls updateMapBounds with true.
 */
class MapZoomOutClickListener implements View.OnClickListener {
  final OrdersInProgressMapActivity activity;

  MapZoomOutClickListener(OrdersInProgressMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.updateMapBounds(true);
  }
}
