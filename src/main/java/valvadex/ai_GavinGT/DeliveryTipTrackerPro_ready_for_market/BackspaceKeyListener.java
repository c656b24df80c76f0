package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User clicked the backspace button when entering the tip amount
class BackspaceKeyListener implements View.OnClickListener {
    private final EnterTipAmountActivity enterTipActivity;

    BackspaceKeyListener(EnterTipAmountActivity enterTipActivity) {
        this.enterTipActivity = enterTipActivity;
    }

    @Override
    public void onClick(View view) {
        // Trimming "0." would leave "0", a digit the user never typed, so that case clears fully
        // instead. Empty input still shows "0".
        if (enterTipActivity.pendingAmount.length() > 1 && !enterTipActivity.pendingAmount.equals("0.")) {
            // Normal behavior; remove the last char
            enterTipActivity.pendingAmount = enterTipActivity.pendingAmount.substring(0, enterTipActivity.pendingAmount.length() - 1);
            enterTipActivity.tipAmountValueView.setText(enterTipActivity.pendingAmount);
        } else {
            // Handles the case of a single digit remaining and the user tapping backspace to make it empty;
            // also handles the edge case of "0."
            enterTipActivity.pendingAmount = "";
            enterTipActivity.tipAmountValueView.setText("0");
        }
        TrackerHelpers.vibrateOnKeypress(enterTipActivity, enterTipActivity.preferences);
    }
}
