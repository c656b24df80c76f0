/*
 * Opens the transaction screen's add dialog for the page the view pager currently shows, passing
 * that page index from getCurrentItem.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class CurrentTransactionClickListener implements View.OnClickListener {
    final TransactionActivity activity;

    CurrentTransactionClickListener(TransactionActivity activityReference) {
        activity = activityReference;
    }

    @Override
    public void onClick(View v) {
        activity.showAddDialog(activity.viewPager.getCurrentItem());
    }
}
