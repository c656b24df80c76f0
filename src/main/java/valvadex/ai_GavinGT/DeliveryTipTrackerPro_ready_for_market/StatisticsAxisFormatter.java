/*
 * Formats chart axis labels for the statistics screen. The chart library calls getFormattedValue
 * for each label; the value is passed through formatWhole, and the axis argument is ignored.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class StatisticsAxisFormatter implements IAxisValueFormatter {
    final StatisticsActivity activity;

    StatisticsAxisFormatter(StatisticsActivity activity) {
        this.activity = activity;
    }

    public String getFormattedValue(float value, AxisBase axis) {
        return TrackerHelpers.formatWhole(value);
    }
}
