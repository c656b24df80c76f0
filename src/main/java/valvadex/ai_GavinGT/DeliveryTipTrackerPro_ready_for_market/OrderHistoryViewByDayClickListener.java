/*
 * Switches order history to a by-day view: it reattaches item click listeners, calls setTimePeriod
 * with "View by day" and "Day", and closes the period dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderHistoryViewByDayClickListener implements View.OnClickListener {
  final OrderHistoryMetadataActivity activity;

  OrderHistoryViewByDayClickListener(OrderHistoryMetadataActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.attachItemClickListeners();
    activity.setTimePeriod("View by day", "Day");
    activity.timePeriodDialog.dismiss();
  }
}
