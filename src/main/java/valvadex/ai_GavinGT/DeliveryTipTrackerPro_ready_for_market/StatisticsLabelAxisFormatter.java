package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import d.b.b.a.c.a_2;

class StatisticsLabelAxisFormatter implements d.b.b.a.e.d_2 {
  final StatisticsActivity activity;

  StatisticsLabelAxisFormatter(StatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public String a(float value, a_2 axis) {
    // The value is truncated to an index, so 2.7 selects categoryLabels[2].
    return ChartLabels.categoryLabels[(int) value];
  }
}
