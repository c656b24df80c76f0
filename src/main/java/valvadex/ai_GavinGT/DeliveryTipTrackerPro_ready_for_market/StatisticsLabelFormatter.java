package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

class StatisticsLabelFormatter implements d.b.b.a.e.f_2
{
    final StatisticsActivity activity;

    StatisticsLabelFormatter(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public String a(float value, d.b.b.a.d.p entry, int dataSetIndex, d.b.b.a.j.j viewPortHandler)
    {
        // A zero value gets an empty label, so empty chart entries show nothing. Other values show
        // as money.
        if (value == 0)
        {
            return "";
        }

        return TrackerHelpers.formatMoney(value);
    }
}
