/*
 * Dialog button handler that clears one row's saved mileage amount, closes the main activity's
 * dialog and redraws the list.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class MileageAmountClearListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final int position;

    MileageAmountClearListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The key is suffixed with the position, so position 2 writes "none" under
        // "user-selected-mileage-amount2".
        activity.prefs.edit().putString("user-selected-mileage-amount" + position, "none").apply();

        activity.alertDialog.dismiss();

        activity.adapter.notifyDataSetChanged();
    }
}
