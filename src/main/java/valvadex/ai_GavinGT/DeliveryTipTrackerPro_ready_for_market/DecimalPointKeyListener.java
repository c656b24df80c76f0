/*
 * Decimal-point key for the tip keypad: adds at most one point to the activity's shared pending
 * amount and shows the new string.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User clicked the decimal point button when entering the tip amount
class DecimalPointKeyListener implements View.OnClickListener {
    private final EnterTipAmountActivity enterTipActivity;

    DecimalPointKeyListener(EnterTipAmountActivity enterTipActivity) {
        this.enterTipActivity = enterTipActivity;
    }

    @Override
    public void onClick(View view) {
        // Empty input becomes "0." rather than "."; an amount already holding a point stays
        // unchanged, but the vibration below still fires.
        if (enterTipActivity.pendingAmount.equals("")) {
            enterTipActivity.pendingAmount += "0.";
            enterTipActivity.tipAmountValueView.setText(enterTipActivity.pendingAmount);
        } else if (!enterTipActivity.pendingAmount.contains(".")) {
            enterTipActivity.pendingAmount += ".";
            enterTipActivity.tipAmountValueView.setText(enterTipActivity.pendingAmount);
        }
        TrackerHelpers.vibrateOnKeypress(enterTipActivity, enterTipActivity.preferences);
    }
}
