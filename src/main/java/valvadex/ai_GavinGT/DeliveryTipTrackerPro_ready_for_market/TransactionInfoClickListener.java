package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Any click on the attached view opens the "About transactions" dialog.
 */
class TransactionInfoClickListener implements View.OnClickListener {
    final TransactionActivity activity;

    TransactionInfoClickListener(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInfoDialog();
    }
}
