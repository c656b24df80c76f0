/*
 * Runnable posted for the next animation frame when a released sheet still has to settle. Each run
 * passes the view and the target state chosen at release to the behavior's settleToState.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.view.View;

class BottomSheetSettleRunnable implements Runnable {
    final View view;
    final int targetState;
    final CustomBottomSheetBehavior customBottomSheetBehavior;

    BottomSheetSettleRunnable(CustomBottomSheetBehavior customBottomSheetBehavior, View view, int targetState) {
        this.customBottomSheetBehavior = customBottomSheetBehavior;
        this.view = view;
        this.targetState = targetState;
    }

    @Override
    public void run() {
        customBottomSheetBehavior.settleToState(view, targetState);
    }
}
