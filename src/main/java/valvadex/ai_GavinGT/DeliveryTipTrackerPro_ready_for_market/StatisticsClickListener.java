/*
 * Opens the statistics screen from the main activity. In history mode it forwards the current
 * intent's extras. Otherwise it opens statistics only while the start-shift button is hidden, and
 * shows a toast asking for a shift to be started when the button is visible.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class StatisticsClickListener extends DebouncedClickListener {

    final MainActivity activity;

    StatisticsClickListener(MainActivity mainActivity, long minIntervalMillis) {
        super(minIntervalMillis);
        activity = mainActivity;
    }
    @Override
    public void onSafeClick(View v) {
        if (activity.isHistoryMode) {
            Intent intent = new Intent(activity, StatisticsActivity.class);
            // Extras are copied only when the launching intent has any, so history filters carry
            // over and nothing is copied otherwise.
            if (activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
            activity.startActivity(intent);
        } else if (activity.findViewById(R.id.start_shift_button).getVisibility() != View.VISIBLE) {
            Intent intent = new Intent(activity, StatisticsActivity.class);
            activity.startActivity(intent);
        } else {
            TrackerHelpers.showToastAtView(v, activity, "You must start a shift before viewing Statistics", Toast.LENGTH_LONG);
        }
    }
}
