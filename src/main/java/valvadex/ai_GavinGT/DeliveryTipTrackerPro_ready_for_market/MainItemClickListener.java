/*
 * Click handler for a bottom-sheet order row that opens the main activity's overflow menu,
 * anchored to the tapped view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MainItemClickListener implements View.OnClickListener {

    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;
    final MainActivity.BottomSheetAdapter adapter;

    MainItemClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder holder, MainActivity.BottomSheetAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // The zero-based adapter position plus one gives a one-based row number; the third row
        // passes 3.
        holder.adapter.activity.showOverflowMenu(v, holder.getAdapterPosition() + 1);
    }
}
