/*
 * Dialog button handler that copies the crash details through the activity held by the
 * ErrorDetailsClickListener that created it, reading that listener's activity field on each click.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class CopyErrorClickListener implements DialogInterface.OnClickListener {
    final ErrorDetailsClickListener listener;

    CopyErrorClickListener(ErrorDetailsClickListener listenerArg) {
        listener = listenerArg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.copyErrorDetails();
    }
}
