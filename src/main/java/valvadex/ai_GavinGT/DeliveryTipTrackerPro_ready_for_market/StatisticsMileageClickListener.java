/*
 * Selects the mileage statistic: it stores "stat-type-mileage" as the chosen stat type, closes the
 * dialog, then recreates the activity after that preference write.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class StatisticsMileageClickListener implements View.OnClickListener {
  final StatisticsActivity activity;

  StatisticsMileageClickListener(StatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.prefs.edit().putString("current-stat-type-value-chosen", "stat-type-mileage").apply();
    activity.alertDialog.dismiss();
    activity.recreate();
  }
}
