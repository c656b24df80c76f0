/*
 * Formats each value axis label on the statistics chart through TrackerHelpers.formatWhole, so
 * axis text follows that helper's formatting.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class StatisticsValueAxisFormatter implements IAxisValueFormatter {
  final StatisticsActivity activity;

  StatisticsValueAxisFormatter(StatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    return TrackerHelpers.formatWhole(value);
  }
}
