/*
 * Save action for the order details screen with a caller-given minimum click interval; it saves
 * the tip only once both tip and customer loading have finished.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class OrderDetailsDebouncedClickListener extends DebouncedClickListener {
  final OrderDetailsActivity activity;

  OrderDetailsDebouncedClickListener(OrderDetailsActivity activity, long minIntervalMillis) {
    super(minIntervalMillis);

    this.activity = activity;
  }

  @Override
  public void onSafeClick(View v) {
    if (activity.tipLoadingComplete && activity.customerLoadingComplete) {
      activity.saveTip(true, null);
    }
  }
}
