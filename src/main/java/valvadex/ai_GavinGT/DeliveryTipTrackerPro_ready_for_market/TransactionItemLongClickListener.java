/*
 * Long-press handler for a transaction row that opens the edit popup for that row's transaction.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TransactionItemLongClickListener implements View.OnLongClickListener {

    final TransactionActivity.TransactionAdapter.TransactionViewHolder holder;
    final TransactionActivity.TransactionAdapter adapter;

    TransactionItemLongClickListener(TransactionActivity.TransactionAdapter.TransactionViewHolder holder, TransactionActivity.TransactionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // The pager's current page index serves as the transaction type: page 0 gives 0 for
        // earnings adjustments and page 1 gives 1 for cash drops, matching the type codes the
        // popup checks.
        adapter.getActivity().showEditPopup(view, adapter.transactions.get(holder.getAdapterPosition()), adapter.getActivity().viewPager.getCurrentItem());
        return true;
    }
}
