package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar action: dismisses the snackbar and then finishes TipMapActivity, leaving the map screen.
 */
class SnackbarDismissListener implements View.OnClickListener {
    final TipMapActivity activity;
    final Snackbar snackbar;
    SnackbarDismissListener(TipMapActivity activity,
                            Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }
    @Override
    public void onClick(View v) {
        snackbar.dismiss();
        activity.finish();
    }
}
