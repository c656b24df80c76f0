/*
 * Popup menu action tied to one transaction. The transaction, its type and the popup are fixed at
 * construction and passed to TransactionActivity on click.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the edit popup and opens the edit dialog for the pressed transaction.
 */
class EditPopupClickListener implements View.OnClickListener {
    final TransactionActivity activity;
    final TransactionActivity.Transaction transaction;
    /**
     * Passed unchanged as the second argument of showEditDialog.
     */
    final int transactionType;
    final PopupWindow popupWindow;

    EditPopupClickListener(TransactionActivity activity, TransactionActivity.Transaction transaction, int transactionType, PopupWindow popupWindow) {
        this.activity = activity;
        this.transaction = transaction;
        this.transactionType = transactionType;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the popup is already closed even if showEditDialog throws.
        popupWindow.dismiss();
        activity.showEditDialog(transaction, transactionType);
    }
}
