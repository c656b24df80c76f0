/*
 * Keeps a dialog's positive button in step with a text field while the user types. After each edit
 * the field is read, and the button is enabled and shown only when the text is non-empty.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class AdvancedSettingsCurrencyWatcher implements TextWatcher {
    final AdvancedSettingsActivity activity;
    final EditText text;
    /**
     * Re-entrancy guard: true only while afterTextChanged is running, so a nested call made during
     * that work returns at once.
     */
    boolean updating;

    AdvancedSettingsCurrencyWatcher(AdvancedSettingsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
        this.updating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // No implementation
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // No implementation
    }

    /**
     * Reads the watched EditText rather than the Editable argument. This relies on activity.dialog
     * already being shown, because AlertDialog creates its buttons only when the dialog is
     * created.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (updating) {
            return;
        }

        updating = true;

        String newText = text.getText().toString();

        // For example, typing "$" makes the button visible and clickable. Deleting back to ""
        // makes it invisible and disabled, so an empty symbol cannot be submitted.
        if (!newText.isEmpty()) {
            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setEnabled(true);
            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setVisibility(View.VISIBLE);
        } else {
            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setEnabled(false);
            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setVisibility(View.INVISIBLE);
        }

        updating = false;
    }
}
