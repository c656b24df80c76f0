/*
 * Snackbar callback that pads the bottom of the map once the snackbar is shown, so the map's
 * controls and content stay above it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.google.android.material.snackbar.Snackbar;

class SnackbarMarginCallback extends Snackbar.Callback {
    final TipMapActivity activity;
    final Snackbar snackbar;
    SnackbarMarginCallback(TipMapActivity activity,
                           Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }
    @Override
    public void onShown(Snackbar transientBottomBar) {
        super.onShown(transientBottomBar);
        // No padding is set while the map is still null.
        if (activity.map != null) {
            // The padding adds 10 percent: a 200 px snackbar gives 220 px.
            int bottomPadding = (int) (snackbar.getView().getMeasuredHeight()
                    * 1.10);
            activity.map.setPadding(0, 0, 0,
                    bottomPadding);
        }
    }
}
