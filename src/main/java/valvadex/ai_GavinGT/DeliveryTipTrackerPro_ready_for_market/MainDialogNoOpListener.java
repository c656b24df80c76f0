/*
 * Dialog button listener whose click does nothing, so the dialog just closes.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class MainDialogNoOpListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    MainDialogNoOpListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
