/*
 * Long-press handler that clears the tip being typed: the display resets to "0" and the activity's
 * shared pending string to empty.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User long-clicked to clear the tip amount
class ClearAmountLongClickListener implements View.OnLongClickListener {
    private final EnterTipAmountActivity enterTipActivity;

    ClearAmountLongClickListener(EnterTipAmountActivity enterTipActivity) {
        this.enterTipActivity = enterTipActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Clear the amount
        enterTipActivity.tipAmountValueView.setText("0");
        enterTipActivity.pendingAmount = "";
        // Returning false leaves the long press unconsumed, so a normal click can still follow on
        // release.
        return false;
    }
}
