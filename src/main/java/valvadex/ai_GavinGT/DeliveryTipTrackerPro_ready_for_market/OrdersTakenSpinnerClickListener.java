package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Click handler on an order row's orders-taken spinner button that opens the orders-taken-at-once
 * dialog.
 */
class OrdersTakenSpinnerClickListener implements View.OnClickListener {
    final MainActivity.BottomSheetAdapter.OrderViewHolder holder;

    final MainActivity.BottomSheetAdapter adapter;

    OrdersTakenSpinnerClickListener(MainActivity.BottomSheetAdapter.OrderViewHolder holder, MainActivity.BottomSheetAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.holder.adapter.activity.showOrdersTakenAtOnceDialog();
    }
}
