package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

class StatisticsCountAxisFormatter implements d.b.b.a.e.f_2 {
  final StatisticsActivity activity;

  StatisticsCountAxisFormatter(StatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public String a(float value, d.b.b.a.d.p entry, int dataSetIndex, d.b.b.a.j.j viewPortHandler) {
    // Hide value labels when there are too many to fit
    if (activity.chartStartIndex > 10) return "";
    // The fraction is dropped, not rounded, so 3.9 shows as "3".
    return Integer.toString((int) value);
  }
}
