/*
 * Text watcher that lets the order dialog's positive button be used only while the edit text holds
 * a number. After each edit it reads the field, tests it with TrackerHelpers.isNumber, and either
 * enables and shows the button on activity.alertDialog or disables and hides it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class ButtonValidationWatcher implements TextWatcher {
    final OrderDetailsActivity activity;
    final EditText editText;
    /**
     * Reentry guard: it is set while the handler runs, so a text change fired during that work
     * returns at once.
     */
    boolean updating;
    ButtonValidationWatcher(OrderDetailsActivity activity,
                            EditText editText) {
        this.activity = activity;
        this.editText = editText;
        updating = false;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {}
    @Override
    public void afterTextChanged(Editable s) {
        if (updating) {
            return;
        }
        updating = true;
        // Enable and show the positive button only if the edit text contains a number
        String tipString = editText.getText().toString();
        if (TrackerHelpers.isNumber(tipString)) {
            activity.alertDialog
                    .getButton(DialogInterface.BUTTON_POSITIVE)
                    .setEnabled(true);
            activity.alertDialog
                    .getButton(DialogInterface.BUTTON_POSITIVE)
                    .setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the dialog, so the layout
            // does not shift as the user types.
            activity.alertDialog
                    .getButton(DialogInterface.BUTTON_POSITIVE)
                    .setEnabled(false);
            activity.alertDialog
                    .getButton(DialogInterface.BUTTON_POSITIVE)
                    .setVisibility(View.INVISIBLE);
        }
        updating = false;
    }
}
