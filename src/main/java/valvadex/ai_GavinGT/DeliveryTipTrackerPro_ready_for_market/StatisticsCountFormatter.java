/*
 * Chart value formatter whose output depends on the activity's hourSlotCount. That count is read
 * on every call, so the labels follow changes to the count without the formatter being replaced.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

class StatisticsCountFormatter implements com.github.mikephil.charting.formatter.IValueFormatter
{
    final StatisticsActivity activity;

    StatisticsCountFormatter(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler)
    {
        // Once hourSlotCount passes 10, labels are blank. Up to 10, each value shows as money.
        if (activity.hourSlotCount > 10)
        {
            // For example, an hourSlotCount of 11 blanks every label, while 10 still shows them.
            return "";
        }

        return TrackerHelpers.formatMoney(value);
    }
}
