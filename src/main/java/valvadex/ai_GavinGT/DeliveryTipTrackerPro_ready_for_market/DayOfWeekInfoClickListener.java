package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import java.util.ArrayList;

class DayOfWeekInfoClickListener implements View.OnClickListener {
    final StatisticsActivity activity;
    final ArrayList dayOfWeekValues;
    final ArrayList dayOfWeekTitles;

    /**
     * The lists are kept as references, so changes made to them later show up in the dialog.
     */
    DayOfWeekInfoClickListener(StatisticsActivity activity, ArrayList dayOfWeekValues,
                                   ArrayList dayOfWeekTitles) {
        this.activity = activity;
        this.dayOfWeekValues = dayOfWeekValues;
        this.dayOfWeekTitles = dayOfWeekTitles;
    }

    @Override
    public void onClick(View view) {
        activity.showDayOfWeekInfoDialog(dayOfWeekValues, dayOfWeekTitles);
    }
}
