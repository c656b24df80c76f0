/*
 * Labels an hour chart's x axis by turning each axis value into an hour label, offset by the
 * activity's first hour.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class StatisticsDayAxisFormatter implements IAxisValueFormatter {
  final StatisticsActivity activity;

  StatisticsDayAxisFormatter(StatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    // Wrap around the hour labels, starting from the first hour shown
    int hourIndex = (int) (activity.firstHour + value) % ChartLabels.hourLabels.length;
    // The sum is truncated to int before the modulo; for example, with 24 labels, firstHour 22 and
    // value 3, (22 + 3) % 24 gives index 1.
    return ChartLabels.hourLabels[hourIndex];
  }
}
