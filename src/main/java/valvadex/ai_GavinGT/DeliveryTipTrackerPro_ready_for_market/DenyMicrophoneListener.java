/*
 * Dialog button handler that takes no action when pressed, so the main activity's state stays as
 * it was.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class DenyMicrophoneListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DenyMicrophoneListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
