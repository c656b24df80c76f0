/*
 * Debounced click handler for a bottom-sheet order row that asks the main activity to start voice
 * input for that row's order.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

class AdapterItemClickListener extends DebouncedClickListener {

    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;
    final MainActivity.BottomSheetAdapter adapter;

    AdapterItemClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder holder, long intervalMillis, MainActivity.BottomSheetAdapter adapter) {
        super(intervalMillis);
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onSafeClick(View v) {

        // Adapter positions start at 0, so the first row is passed as 1.
        holder.adapter.activity.promptVoiceInputForOrder(holder.getAdapterPosition() + 1);

    }
}
