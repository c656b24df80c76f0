/*
 * Opens the tip calculator dialog of EnterTipAmountActivity when its button is clicked;
 * showCalculateTipDialog does all the work.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class CalculateTipClickListener implements View.OnClickListener {
    final EnterTipAmountActivity activity;

    CalculateTipClickListener(EnterTipAmountActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        activity.showCalculateTipDialog();
    }
}
