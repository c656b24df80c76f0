/*
 * Reaches MainActivity through the holder's adapter at click time, so the order number follows the
 * holder's current position.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Opens the mileage dialog for the clicked order, prefilled with its stored mileage amount.
 */
class MileageClickListener implements View.OnClickListener {
    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;
    final MainActivity.BottomSheetAdapter adapter;

    MileageClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder orderViewHolder, MainActivity.BottomSheetAdapter bottomSheetAdapter) {
        holder = orderViewHolder;
        adapter = bottomSheetAdapter;
    }

    @Override
    public void onClick(View v) {
        // Adapter positions count from 0 while stored keys count orders from 1, so position 2
        // reads "user-selected-mileage-amount3".
        int orderNumber = holder.getAdapterPosition() + 1;
        // "none" is passed when no amount was stored for that order.
        holder.adapter.activity.showMileageDialog(holder.adapter.activity.prefs.getString("user-selected-mileage-amount" + orderNumber, "none"), orderNumber);
    }
}
