/*
 * Maps each x axis value to a category label by truncating it to an index into categoryLabels;
 * values outside the array's range throw.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class StatisticsLabelAxisFormatter implements IAxisValueFormatter {
  final StatisticsActivity activity;

  StatisticsLabelAxisFormatter(StatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    return ChartLabels.categoryLabels[(int) value];
  }
}
