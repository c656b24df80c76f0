/*
 * Debounced click handler that opens TipMapActivity from the statistics screen. With a shift
 * filter active, the statistics screen's own intent extras are copied onto the map intent, so the
 * map gets the same data. Otherwise the map starts with no extras.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class OpenMapClickListener extends DebouncedClickListener {
    StatisticsActivity activity;

    OpenMapClickListener(StatisticsActivity activity, long debounceInterval) {
        super(debounceInterval);
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        if (activity.hasShiftFilter) {
            Intent mapIntent = new Intent(activity, TipMapActivity.class);
            // getExtras() is null when the launching intent carried none, so the copy is skipped.
            if (activity.getIntent().getExtras() != null) {
                mapIntent.putExtras(activity.getIntent().getExtras());
            }
            activity.startActivity(mapIntent);
        } else {
            Class activityToStart = TipMapActivity.class;
            Intent mapIntent = new Intent(activity, activityToStart);
            activity.startActivity(mapIntent);
        }
    }
}
