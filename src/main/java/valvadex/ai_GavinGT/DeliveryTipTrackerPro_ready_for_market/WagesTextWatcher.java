/*
 * Watches the wages entry field of the open dialog and enables and shows its positive button only
 * while the field's text passes TrackerHelpers.isNumber; otherwise the button is disabled and
 * hidden.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class WagesTextWatcher implements TextWatcher {
    final ShiftDetailsActivity activity;
    final EditText editText;
    /**
     * Set for the duration of afterTextChanged so that a re-entrant call returns at once.
     */
    boolean updating;

    WagesTextWatcher(ShiftDetailsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        updating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (updating) {
            return;
        }
        updating = true;
        // Reads editText rather than the passed Editable; INVISIBLE rather than GONE keeps the
        // button's space in the dialog layout.
        if (TrackerHelpers.isNumber(editText.getText().toString())) {
            activity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setEnabled(true);
            activity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setVisibility(View.VISIBLE);
        } else {
            activity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setEnabled(false);
            activity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setVisibility(View.INVISIBLE);
        }
        updating = false;
    }
}
