package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class MainDialogConfirmListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final int position;

    MainDialogConfirmListener(MainActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Clears the phone number and customer id of the order at the position captured when this
        // dialog was built.
        activity.resetPhoneNumber(position);
    }
}
