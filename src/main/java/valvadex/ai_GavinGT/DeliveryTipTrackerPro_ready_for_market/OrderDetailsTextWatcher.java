/*
 * Watches two edit fields of the order details dialog. After each edit it passes the current text
 * of both fields to OrderDetailsActivity.areValuesValid, then enables and shows the button from
 * getButton(-1) when they are valid, or disables and hides it when they are not.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class OrderDetailsTextWatcher implements TextWatcher {
    final OrderDetailsActivity activity;
    final EditText firstField;
    final EditText secondField;
    /**
     * Reentry guard: it stays set while afterTextChanged runs, so a nested call during that time
     * returns without checking again.
     */
    boolean updating;

    OrderDetailsTextWatcher(OrderDetailsActivity activity, EditText firstField, EditText secondField) {
        this.activity = activity;
        this.firstField = firstField;
        this.secondField = secondField;
        this.updating = false;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.updating) {
            return;
        }

        // The button update is placed between setting and clearing the guard so any callback it
        // triggers here does not run the check a second time.
        this.updating = true;
        // Both fields are rechecked on every edit. Invalid input both disables and hides the view
        // from getButton(-1), and valid input restores both.
        if (this.activity.areValuesValid(this.firstField.getText().toString(), this.secondField.getText().toString())) {
            this.activity.alertDialog.getButton(-1).setEnabled(true);
            this.activity.alertDialog.getButton(-1).setVisibility(View.VISIBLE);
        } else {
            this.activity.alertDialog.getButton(-1).setEnabled(false);
            this.activity.alertDialog.getButton(-1).setVisibility(View.INVISIBLE);
        }

        // Cleared so the next edit is checked again.
        this.updating = false;
    }

    /**
     * Only afterTextChanged does work; this callback and onTextChanged are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
