/*
 * Focus handler that attaches the order field's validation watcher whenever the field gains focus.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class OrderFieldFocusListener implements View.OnFocusChangeListener {
    EditText editText;
    TextWatcher validationWatcher;
    OrderDetailsActivity activity;

    OrderFieldFocusListener(OrderDetailsActivity activity, EditText editText, TextWatcher validationWatcher) {
        this.activity = activity;
        this.editText = editText;
        this.validationWatcher = validationWatcher;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (editText != null && hasFocus) {
            // Dropping the watcher first means repeated focus gains leave exactly one instance
            // attached. Focus loss and a null field do nothing.
            editText.removeTextChangedListener(validationWatcher);
            editText.addTextChangedListener(validationWatcher);
        }
    }
}
