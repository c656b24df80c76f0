/*
 * Start-shift button handler that opens the shift details screen in starting mode and waits for
 * its result under START_SHIFT_REQUEST_CODE. Its minimum click interval is passed to the
 * DebouncedClickListener superclass.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class StartShiftClickListener extends DebouncedClickListener
{
    final MainActivity activity;

    StartShiftClickListener(MainActivity activity, long minIntervalMillis)
    {
        super(minIntervalMillis);
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v)
    {
        Intent intent = new Intent(activity, ShiftDetailsActivity.class);
        intent.putExtra("startingOrEndingShift", "startingShift");
        activity.startActivityForResult(intent, MainActivity.START_SHIFT_REQUEST_CODE);
    }
}
