package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

/**
 * Lets the keyboard action submit the dialog while its positive button is visible.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    final AlertDialog alertDialog;

    EditorActionListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Each dialog's text watcher shows the positive button only for valid input, so invalid
        // input is never submitted from the keyboard.
        if (this.alertDialog.getButton(-1).getVisibility() == View.VISIBLE) {
            // 6 is the Done action; other actions do nothing.
            if (actionId == 6) {
                this.alertDialog.getButton(-1).callOnClick();
            }
        }
        // Always returns true, so every editor action is consumed, even when nothing runs.
        return true;
    }
}
