package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import d.a.a.f_2;

/**
 * Snackbar action click: dismisses the snackbar, then runs the wrapped listener.
 */
final class ClickWrapperListener implements View.OnClickListener {
    final f_2 snackbar;

    final View.OnClickListener listener;

    ClickWrapperListener(f_2 snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Runs before the wrapped listener, on every click.
        this.snackbar.a();
        // The wrapped listener may be null; then only the snackbar is dismissed.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
