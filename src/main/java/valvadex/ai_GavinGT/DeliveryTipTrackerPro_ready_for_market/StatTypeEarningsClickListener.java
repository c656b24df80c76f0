/*
 * Chooses earnings as the statistics type: it saves the choice, closes the stat type dialog and
 * recreates the activity so the screen rebuilds with the new type.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class StatTypeEarningsClickListener implements View.OnClickListener
{
    final StatisticsActivity activity;
    StatTypeEarningsClickListener(StatisticsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view)
    {
        activity.prefs.edit().putString("current-stat-type-value-chosen", "stat-type-earnings").apply();
        activity.alertDialog.dismiss();
        activity.recreate();
    }
}
