/*
 * Checks the speech delay typed into the settings dialog after each edit. The dialog's positive
 * button is shown and enabled only when the text is a number below 5000.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class DelayInputTextWatcher implements TextWatcher {
    final AdvancedSettingsActivity activity;
    final EditText text;
    /**
     * Set for the duration of afterTextChanged, so a change made during the callback is ignored
     * instead of re-entering it.
     */
    boolean updating;

    DelayInputTextWatcher(AdvancedSettingsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
        updating = false;
    }
    @Override
    public void afterTextChanged(Editable arg0) {
        if (updating)
            return;
        updating = true;
        // isNumber is checked first so that parseInt only sees numeric text. For example, "4999"
        // enables and shows the button, while "5000" disables and hides it.
        if (TrackerHelpers.isNumber(text.getText().toString()) && Integer.parseInt(
                text.getText().toString()) < 5000) {
            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
        } else {
            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
        }
        updating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                              int arg3) {
    }
}
