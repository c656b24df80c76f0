/*
 * Finishes the tip entry screen, returning the pending amount as a double under "mTipAmount" with
 * RESULT_OK.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class EnterTipAmountOkClickListener implements View.OnClickListener {
    final EnterTipAmountActivity activity;

    EnterTipAmountOkClickListener(EnterTipAmountActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        TrackerHelpers.vibrateOnKeypress(activity, activity.preferences);

        // Normalises the typed text so parseDouble accepts it. Empty text becomes "0", and a
        // trailing decimal point is dropped, so "12." returns 12.0.
        if (activity.pendingAmount.equals(""))
            activity.pendingAmount = "0";
        else if (activity.pendingAmount.endsWith("."))
            activity.pendingAmount = activity.pendingAmount.substring(0, activity.pendingAmount.length() - 1);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("mTipAmount", Double.parseDouble(activity.pendingAmount));
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
