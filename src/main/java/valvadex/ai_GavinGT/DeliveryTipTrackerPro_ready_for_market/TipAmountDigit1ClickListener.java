/*
 * Appends the digit 1 to the pending tip text only when isPlainAmount accepts the current text,
 * then displays the result. Vibration feedback runs on every press, even when the digit is
 * rejected.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TipAmountDigit1ClickListener implements View.OnClickListener {
    final EnterTipAmountActivity activity;

    TipAmountDigit1ClickListener(EnterTipAmountActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.isPlainAmount(activity.pendingAmount)) {
            activity.pendingAmount += "1";
            activity.tipAmountValueView.setText(activity.pendingAmount);
        }
        TrackerHelpers.vibrateOnKeypress(activity, activity.preferences);
    }
}
