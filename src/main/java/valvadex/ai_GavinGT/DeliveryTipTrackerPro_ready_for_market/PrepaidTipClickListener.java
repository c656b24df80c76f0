/*
 * Opens the prepaid tip dialog for the tapped order, passing the state of its cash/credit switch
 * and the order number, which is the adapter position plus one.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class PrepaidTipClickListener implements View.OnClickListener {
    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;
    final MainActivity.BottomSheetAdapter adapter;

    PrepaidTipClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder orderViewHolder, MainActivity.BottomSheetAdapter bottomSheetAdapter) {
        holder = orderViewHolder;
        adapter = bottomSheetAdapter;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.activity.showPrepaidTipDialog(holder.cashCreditSwitch.isChecked(), holder.getAdapterPosition() + 1);
    }
}
