package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Opens the dialog that calculates a tip from the order price and the amount received.
 */
class EnterTipAmountRefreshClickListener implements View.OnClickListener {
    final EnterTipAmountActivity activity;

    EnterTipAmountRefreshClickListener(EnterTipAmountActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        activity.showCalculateTipDialog();
    }
}
