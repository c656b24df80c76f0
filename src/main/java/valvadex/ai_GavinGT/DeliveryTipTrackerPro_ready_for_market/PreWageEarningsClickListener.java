/*
 * Click listener that saves the pre-wage-earnings choice as the current statistic type, closes the
 * activity's dialog and recreates the activity. apply() updates the in-memory preferences at once,
 * so the recreated activity sees the new choice.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class PreWageEarningsClickListener implements View.OnClickListener {
    final StatisticsActivity activity;

    PreWageEarningsClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.edit().putString("current-stat-type-value-chosen", "stat-type-pre-wage-earnings").apply();
        activity.alertDialog.dismiss();
        activity.recreate();
    }
}
