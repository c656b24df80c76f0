/*
 * Snackbar callback that adds bottom padding to the orders map when the snackbar appears.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.google.android.material.snackbar.Snackbar;

class OrdersMapSnackbarCallback extends Snackbar.Callback {
    final OrdersInProgressMapActivity activity;

    OrdersMapSnackbarCallback(OrdersInProgressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShown(Snackbar transientBottomBar) {
        super.onShown(transientBottomBar);
        // The padding is 1.1 times the snackbar's measured height, truncated to int. For example,
        // a 100 px snackbar gives 110 px, which leaves a small gap above it.
        activity.map.setPadding(0, 0, 0, (int) (
                1.1 * activity.snackbar.getView().getMeasuredHeight()));
    }
}
