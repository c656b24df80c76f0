/*
 * Consumes every touch event by returning true, so the view it is attached to never gets those
 * touches for its own handling.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.MotionEvent;
import android.view.View;

class OrderHistoryTouchBlocker implements View.OnTouchListener {
  final OrderHistoryMetadataActivity activity;

  OrderHistoryTouchBlocker(OrderHistoryMetadataActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true; // Swallow all touches
  }
}
