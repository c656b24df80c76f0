/*
 * Switches the order history list to sort by first order timestamp when tapped, passing the sort
 * control layout and the flags true and false to changeSortColumn.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class OrderHistoryFirstOrderClickListener implements View.OnClickListener {
  final OrderHistoryMetadataActivity activity;
  final RelativeLayout sortControlLayout;

  OrderHistoryFirstOrderClickListener(OrderHistoryMetadataActivity activity, RelativeLayout sortControlLayout) {
    this.activity = activity;
    this.sortControlLayout = sortControlLayout;
  }

  @Override
  public void onClick(View v) {
    activity.changeSortColumn("firstOrderTimestamp", sortControlLayout, true, false);
  }
}
