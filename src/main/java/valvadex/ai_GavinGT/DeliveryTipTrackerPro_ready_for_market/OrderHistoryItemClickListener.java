/*
 * Opens the main screen for a tapped order history period, passing that period's shift id strings
 * and label as extras. The tapped position indexes timePeriodSummaries directly, so that list must
 * stay in the same order as the displayed rows.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderHistoryItemClickListener implements AdapterView.OnItemClickListener {
  final OrderHistoryMetadataActivity activity;

  OrderHistoryItemClickListener(OrderHistoryMetadataActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent showOrdersInPeriod = new Intent(activity, MainActivity.class);
    showOrdersInPeriod.putExtra("shiftIdsArray", activity.timePeriodSummaries.get(position).getShiftIdStrings());
    showOrdersInPeriod.putExtra("timePeriodString", activity.timePeriodSummaries.get(position).getLabel());
    activity.startActivity(showOrdersInPeriod);
  }
}
