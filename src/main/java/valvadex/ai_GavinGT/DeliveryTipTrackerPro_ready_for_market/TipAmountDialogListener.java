/*
 * Accepts the calculated tip from the calculator dialog, copying it into the pending amount and
 * the displayed tip value.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class TipAmountDialogListener implements DialogInterface.OnClickListener {
    final EnterTipAmountActivity activity;

    TipAmountDialogListener(EnterTipAmountActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.pendingAmount = activity.tipAmountTextView.getText().toString();
        // A zero tip such as "0.00" clears the pending amount to empty while the display shows
        // "0". The OK listener later turns empty back into 0.
        if (Double.parseDouble(activity.pendingAmount) == 0) {
            activity.pendingAmount = "";
            activity.tipAmountValueView.setText("0");
        } else {
            activity.tipAmountValueView.setText(activity.pendingAmount);
        }
    }
}
