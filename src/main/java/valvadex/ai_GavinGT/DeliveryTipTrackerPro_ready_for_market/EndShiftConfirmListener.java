/*
 * Handles confirming the end of a shift. When the hours, odometer and wage tracking preferences
 * are all off, it goes straight to flagging orders for distance. Otherwise it records the order
 * count and opens the shift details screen in ending mode, waiting for a result under
 * SHIFT_COMPLETE_REQUEST_CODE.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.Intent;

class EndShiftConfirmListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    EndShiftConfirmListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (!activity.prefs.getBoolean("tracking-hours-worked", false) && !activity.prefs.getBoolean("tracking-odometer-readings", false) && !activity.prefs.getBoolean("tracking-wages-earned", false))
        {
            activity.flagOrdersForDistance();
        }
        else
        {
            // The address adapter's item count is stored as the order count at shift end before
            // the details screen opens.
            activity.prefs.edit().putInt("order-count-at-shift-end", activity.addressAdapter.getCount()).apply();
            Intent intent = new Intent(activity, ShiftDetailsActivity.class);
            intent.putExtra("startingOrEndingShift", "endingShift");
            activity.startActivityForResult(intent, MainActivity.SHIFT_COMPLETE_REQUEST_CODE);
        }
    }
}
