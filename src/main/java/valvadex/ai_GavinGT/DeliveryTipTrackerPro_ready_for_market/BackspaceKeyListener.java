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
        if (enterTipActivity.amountInput.length() > 1 && !enterTipActivity.amountInput.equals("0.")) {
            // Normal behavior; remove the last char
            enterTipActivity.amountInput = enterTipActivity.amountInput.substring(0, enterTipActivity.amountInput.length() - 1);
            enterTipActivity.tipAmountValueView.setText(enterTipActivity.amountInput);
        } else {
            // Handles the case of a single digit remaining and the user tapping backspace to make it empty;
            // also handles the edge case of "0."
            enterTipActivity.amountInput = "";
            enterTipActivity.tipAmountValueView.setText("0");
        }
        Utils.vibrateOnKeypress(enterTipActivity, enterTipActivity.preferences);
    }
}
