package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import d.a.a.f_2;

/**
 * Click handler that calls alertDialog.a() and then the wrapped listener.
 */
final class ClickWrapperListener implements View.OnClickListener {
    final f_2 alertDialog;

    final View.OnClickListener listener;

    ClickWrapperListener(f_2 alertDialog, View.OnClickListener listener) {
        this.alertDialog = alertDialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Runs before the wrapped listener, on every click.
        this.alertDialog.a();
        // The wrapped listener may be null; then only a() runs.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
