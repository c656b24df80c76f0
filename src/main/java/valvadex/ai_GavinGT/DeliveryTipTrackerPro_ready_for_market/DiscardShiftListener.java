/*
 * Dialog button handler that discards the current shift by calling the main activity's resetShift
 * with false.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class DiscardShiftListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    DiscardShiftListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.resetShift(false);
    }
}
