/*
 * Opens the shift screen's hourly pay rate dialog each time the view this listener is attached to
 * is clicked.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class HourlyPayRateClickListener implements View.OnClickListener {
  final ShiftDetailsActivity activity;

  HourlyPayRateClickListener(ShiftDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showHourlyPayRateDialog();
  }
}
