package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Shows the order price dialog for the clicked item, passing the state of its cash/credit switch
 * and the item's position.
 */

class OrderPriceClickListener implements View.OnClickListener {

    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;

    final MainActivity.BottomSheetAdapter adapter;

    /**
     * @param orderViewHolder The MainActivity.BottomSheetAdapter.OrderViewHolder to be operated on by
     *     an object of this class.
     * @param bottomSheetAdapter The adapter for the bottom sheet's RecyclerView.
     */
    OrderPriceClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder orderViewHolder,
                           MainActivity.BottomSheetAdapter bottomSheetAdapter) {

        holder = orderViewHolder;
        adapter = bottomSheetAdapter;
    }

    @Override
    public void onClick(View view) {

        // The position passed on is one-based: adapter position 0 becomes order 1. While the
        // holder has no position, getAdapterPosition() returns -1, which passes 0.
        holder.adapter.activity.showOrderPriceDialog(holder.cashCreditSwitch.isChecked(), holder.getAdapterPosition() + 1);
    }
}
