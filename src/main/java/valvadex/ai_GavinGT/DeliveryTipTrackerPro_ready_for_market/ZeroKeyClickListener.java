/*
 * Zero key on the tip amount keypad. It appends a zero to the pending amount, refreshes the
 * display, then vibrates according to the preferences.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class ZeroKeyClickListener implements View.OnClickListener {

    final EnterTipAmountActivity activity;

    ZeroKeyClickListener(EnterTipAmountActivity enterTipAmountActivity) {
        activity = enterTipAmountActivity;
    }
    @Override
    public void onClick(View v) {
        // A zero is never accepted as the first character: "" stays "", while "5" becomes "50".
        // isPlainAmount must also accept the current text.
        if (activity.isPlainAmount(activity.pendingAmount) && !activity.pendingAmount.equals("")) {
            activity.pendingAmount += "0";
            activity.tipAmountValueView.setText(activity.pendingAmount);
        }
        // Vibration runs even when the zero was rejected.
        TrackerHelpers.vibrateOnKeypress(activity, activity.preferences);
    }
}
