/*
 * Closes the settings activity's stored dialog when a dialog button is pressed, ignoring the
 * dialog passed to onClick.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

/**
 * Dismisses the dialog of a SettingsActivity when clicked.
 */

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    /**
     * Keeps the activity so the click can reach its dialog field.
     */
    DismissDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.dialog.dismiss();
    }
}
