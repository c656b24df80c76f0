/*
 * Click handler that opens the statistics screen's day-of-week dialog for the hours and earnings
 * lists supplied when the handler was built.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import java.util.ArrayList;

class DayOfWeekInfoClickListener implements View.OnClickListener {
    final StatisticsActivity activity;
    final ArrayList hoursList;
    final ArrayList earningsList;

    /**
     * Stores the list references without copying, so the dialog sees whatever those lists hold at
     * click time.
     */
    DayOfWeekInfoClickListener(StatisticsActivity activity, ArrayList hoursList,
                                   ArrayList earningsList) {
        this.activity = activity;
        this.hoursList = hoursList;
        this.earningsList = earningsList;
    }

    @Override
    public void onClick(View view) {
        activity.showDayOfWeekInfoDialog(hoursList, earningsList);
    }
}
