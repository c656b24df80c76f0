/*
 * Appends the digit 3 to the pending tip text when isPlainAmount accepts the current text, then
 * updates the display. The vibration on keypress runs whether or not the digit was added.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TipAmountDigit3ClickListener implements View.OnClickListener {
    final EnterTipAmountActivity activity;

    TipAmountDigit3ClickListener(EnterTipAmountActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.isPlainAmount(activity.pendingAmount)) {
            activity.pendingAmount += "3";
            activity.tipAmountValueView.setText(activity.pendingAmount);
        }
        TrackerHelpers.vibrateOnKeypress(activity, activity.preferences);
    }
}
