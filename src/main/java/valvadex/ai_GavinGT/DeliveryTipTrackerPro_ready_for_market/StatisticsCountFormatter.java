package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

class StatisticsCountFormatter implements d.b.b.a.e.f_2
{
    final StatisticsActivity activity;

    StatisticsCountFormatter(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public String a(float value, d.b.b.a.d.p entry, int dataSetIndex, d.b.b.a.j.j viewPortHandler)
    {
        // Once chartStartIndex passes 10, labels are blank. Up to 10, each value shows as money.
        if (activity.chartStartIndex > 10)
        {
            return "";
        }

        return TrackerHelpers.formatMoney(value);
    }
}
