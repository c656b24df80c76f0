/*
 * On a long press, shows a toast at the sort control layout saying this is the time period being
 * considered. Returning true consumes the long click, so no regular click follows it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class OrderHistoryPeriodLongClickListener implements View.OnLongClickListener {
  final OrderHistoryMetadataActivity activity;
  final RelativeLayout sortControlLayout;

  OrderHistoryPeriodLongClickListener(OrderHistoryMetadataActivity activity, RelativeLayout sortControlLayout) {
    this.activity = activity;
    this.sortControlLayout = sortControlLayout;
  }

  @Override
  public boolean onLongClick(View v) {
    TrackerHelpers.showToastAtView(sortControlLayout, activity, "This is the time period being considered.", Toast.LENGTH_LONG);
    return true;
  }
}
