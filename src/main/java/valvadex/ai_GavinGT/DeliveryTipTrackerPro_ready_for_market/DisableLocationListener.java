/*
 * Dialog button handler that tells the main activity to stop location awareness. The dialog and
 * button index it receives are ignored.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class DisableLocationListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DisableLocationListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stopLocationAwareness();
    }
}
