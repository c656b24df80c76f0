/*
 * Formats chart bar values as whole counts, dropping fractions so that 3.7 shows as 3. It returns
 * an empty label for every value once hourSlotCount exceeds 10.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

class StatisticsOrderCountValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter {
  final StatisticsActivity activity;

  StatisticsOrderCountValueFormatter(StatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
    // Hide value labels when there are too many to fit
    if (activity.hourSlotCount > 10) return "";
    return Integer.toString((int) value);
  }
}
