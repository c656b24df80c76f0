/*
 * Opens the shift details screen from the main screen once a shift has started. Otherwise it shows
 * a toast at the tapped view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ShiftDetailsOpenClickListener implements View.OnClickListener {
    final MainActivity activity;
    final boolean fromTimePeriod;

    ShiftDetailsOpenClickListener(MainActivity activity, boolean fromTimePeriod) {
        this.activity = activity;
        this.fromTimePeriod = fromTimePeriod;
    }
    @Override
    public void onClick(View view) {
        // Only a VISIBLE start-shift button blocks the click; GONE or INVISIBLE both let it
        // through.
        if (activity.findViewById(R.id.start_shift_button).getVisibility() == View.VISIBLE) {
            TrackerHelpers.showToastAtView(view, activity,
                    "You must start the shift before viewing Shift details.", Toast.LENGTH_SHORT);
        } else {
            Intent myIntent = new Intent(activity, ShiftDetailsActivity.class);
            // Shift ids and the time period label are passed only when the main screen is in
            // history mode and this listener was made for a time period. Otherwise the screen
            // opens with no extras.
            if (activity.isHistoryMode && fromTimePeriod) {
                myIntent.putExtra("shiftId", activity.shiftIdList);
                myIntent.putExtra("timePeriodString",
                        activity.getIntent().getStringExtra("timePeriodString"));
            }
            activity.startActivity(myIntent);
        }
    }
}
