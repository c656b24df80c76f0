/*
 * Chart value formatter that shows each value as money but leaves zero values unlabeled.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

class StatisticsLabelFormatter implements com.github.mikephil.charting.formatter.IValueFormatter
{
    final StatisticsActivity activity;

    StatisticsLabelFormatter(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler)
    {
        // The comparison is exact, so only a float of exactly 0 is blanked, and any tiny nonzero
        // value is still formatted.
        if (value == 0)
        {
            return "";
        }

        return TrackerHelpers.formatMoney(value);
    }
}
