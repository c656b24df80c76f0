/*
 * Dialog button handler that dismisses whichever dialog delivered the click. The about-activity
 * reference it keeps plays no part in that.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {


    final AboutActivity activity;

    DismissClickListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
