/*
 * Text watcher for an entry field in a main-activity dialog. After each edit, it shows and enables
 * the dialog's positive button when the text is a number, and hides and disables it otherwise.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class EnableOnValidTextWatcher implements TextWatcher {
    final MainActivity activity;

    /**
     * Guard flag that is set while afterTextChanged runs, so a nested call made during the update
     * returns at once.
     */
    boolean isUpdating;

    final EditText keying;

    EnableOnValidTextWatcher(MainActivity activity, EditText keying) {
        this.activity = activity;
        this.keying = keying;
        this.isUpdating = false;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.isUpdating) {
            return;
        }
        this.isUpdating = true;
        if (TrackerHelpers.isNumber(this.keying.getText().toString())) {
            // Button -1 is DialogInterface.BUTTON_POSITIVE. INVISIBLE, used in the other branch,
            // keeps the button's space in the layout.
            this.activity.alertDialog.getButton(-1).setEnabled(true);
            this.activity.alertDialog.getButton(-1).setVisibility(View.VISIBLE);
        } else {
            this.activity.alertDialog.getButton(-1).setEnabled(false);
            this.activity.alertDialog.getButton(-1).setVisibility(View.INVISIBLE);
        }
        this.isUpdating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
