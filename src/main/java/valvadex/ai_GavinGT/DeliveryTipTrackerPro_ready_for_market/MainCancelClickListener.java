/*
 * Stateless cancel action for MainActivity dialogs. Because AlertDialog buttons dismiss their
 * dialog by default, the empty handler only closes it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing when clicked.
 */

class MainCancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
