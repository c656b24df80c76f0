/*
 * Shows and enables the positive button of the activity's current dialog only while the watched
 * EditText holds text that TrackerHelpers.isNumber accepts, so no unusable rate can be submitted.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class HourlyRateTextWatcher implements TextWatcher {
    final ShiftDetailsActivity activity;
    final EditText editText;
    /**
     * Set while afterTextChanged runs; a nested call on the same watcher returns at once instead
     * of running the check again.
     */
    boolean updating;

    HourlyRateTextWatcher(ShiftDetailsActivity activity, EditText editText) {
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
        // The check reads the EditText held since construction, not the Editable passed in; the
        // two hold the same text only when this watcher is attached to that field.
        if (TrackerHelpers.isNumber(editText.getText().toString())) {
            // Enable the positive button while the text is a valid number
            activity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setEnabled(true);
            activity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setVisibility(View.VISIBLE);
        } else {
            // Otherwise disable and hide it
            activity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setEnabled(false);
            // INVISIBLE rather than GONE keeps the hidden button's place in the dialog layout.
            activity.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setVisibility(View.INVISIBLE);
        }
        updating = false;
    }
}
