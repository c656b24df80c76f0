package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

/**
 * Dialog button handler that resets the orders-taken-at-once state. It calls resetOrderRange(1,
 * 12), stores 1 as the total-value preference and then calls setOrdersTakenAtOnceValues(9206).
 */
class OrdersTakenAtOnceResetListener implements DialogInterface.OnClickListener
{

    OrdersTakenAtOnceResetListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        activity.resetOrderRange(1, 12);
        activity.prefs.edit().putInt("orders-taken-at-once-total-value", 1).apply();
        activity.setOrdersTakenAtOnceValues(9206);
    }

    final MainActivity activity;
}
