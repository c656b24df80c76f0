/*
 * Switches the statistics screen to tips by storing "stat-type-tips" as the chosen stat type,
 * closing the activity's dialog and recreating the activity so it rebuilds from that preference.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class StatisticsTipsClickListener implements View.OnClickListener {
    final StatisticsActivity statisticsActivity;
    StatisticsTipsClickListener(StatisticsActivity statisticsActivity) {
        this.statisticsActivity = statisticsActivity;
    }

    @Override
    public void onClick(View view) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the recreated activity already reads the new value.
        statisticsActivity.prefs.edit().putString("current-stat-type-value-chosen", "stat-type-tips").apply();
        statisticsActivity.alertDialog.dismiss();
        statisticsActivity.recreate();
    }
}
