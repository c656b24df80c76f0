package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

/**
 * Clears the prepaid tip of an order when the user confirms the reset on a dialog.
 */

class PrepaidTipResetListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    /**
     * index is appended to each preference key, so order 3 clears "prepaid-tip-cash3" and
     * "prepaid-tip-credit3".
     */
    final int index;

    PrepaidTipResetListener(MainActivity activity, int orderIndex) {
        this.activity = activity;
        index = orderIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // Setting the value of the "prepaid-tip-cash(i)" shared preference
        activity.prefs.edit().putString("prepaid-tip-cash" + index, "").apply();

        // Setting the value of the "prepaid-tip-credit(i)" shared preference
        activity.prefs.edit().putString("prepaid-tip-credit" + index, "").apply();

        // Dismissing the AlertDialog as the prepaid tip has been reset
        activity.alertDialog.dismiss();

        // Redraws the list so the order shows its cleared prepaid tip.
        activity.adapter.notifyDataSetChanged();
    }
}
