package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import d.b.b.a.c.a_2;

class StatisticsAxisFormatter implements d.b.b.a.e.d_2 {
    final StatisticsActivity activity;

    StatisticsAxisFormatter(StatisticsActivity activity) {
        this.activity = activity;
    }

    /**
     * Axis labels are shown as whole numbers; the axis argument is not used.
     */
    public String a(float value, a_2 axis) {
        return TrackerHelpers.formatWhole(value);
    }
}
