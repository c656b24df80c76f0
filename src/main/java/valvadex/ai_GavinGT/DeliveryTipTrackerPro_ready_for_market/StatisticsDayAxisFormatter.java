package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import d.b.b.a.c.a_2;

class StatisticsDayAxisFormatter implements d.b.b.a.e.d_2 {
  final StatisticsActivity activity;

  StatisticsDayAxisFormatter(StatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public String a(float value, a_2 axis) {
    // Wrap around the hour labels, starting from the first hour shown
    int nextHour = (int) (activity.firstHour + value) % ChartLabels.hourLabels.length;
    // If hourLabels has 24 entries, firstHour 20 and value 6 give index 26 % 24 = 2.
    return ChartLabels.hourLabels[nextHour];
  }
}
