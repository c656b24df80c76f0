package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

/**
 * Confirm button that clears the entry chosen when the dialog was built.
 */
class ConfirmActionDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final int choice;

    ConfirmActionDialogListener(MainActivity activity, int choice) {
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.resetOrder(choice);
    }
}
