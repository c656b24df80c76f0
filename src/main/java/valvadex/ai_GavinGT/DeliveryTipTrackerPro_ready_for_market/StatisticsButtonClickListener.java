/*
 * Opens the stat type selection dialog when the statistics button is tapped.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class StatisticsButtonClickListener implements View.OnClickListener
{
    final StatisticsActivity statisticsActivity;
    StatisticsButtonClickListener(StatisticsActivity statisticsActivity) { this.statisticsActivity = statisticsActivity; }

    @Override
    public void onClick(View view)
    {
        statisticsActivity.showStatTypeDialog();
    }
}
