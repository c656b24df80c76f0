package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import d.b.b.a.c.a_2;

class StatisticsValueAxisFormatter implements d.b.b.a.e.d_2 {
  final StatisticsActivity activity;

  StatisticsValueAxisFormatter(StatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public String a(float value, a_2 axis) {
    // Values are formatted by TrackerHelpers.formatWhole; the axis argument is ignored.
    return TrackerHelpers.formatWhole(value);
  }
}
