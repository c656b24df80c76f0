/*
 * Re-attaches a validation watcher to an order-details edit text each time that field gains focus.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class CreditAmountFocusListener implements View.OnFocusChangeListener {
    EditText editText;
    TextWatcher validationWatcher;
    OrderDetailsActivity activity;

    CreditAmountFocusListener(OrderDetailsActivity activity, EditText editText, TextWatcher validationWatcher) {
        this.activity = activity;
        this.editText = editText;
        this.validationWatcher = validationWatcher;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (editText != null && hasFocus) {
            // Removing before adding keeps one registration even after repeated focus changes, so
            // validation is not run twice per edit. A null field is skipped.
            editText.removeTextChangedListener(validationWatcher);
            editText.addTextChangedListener(validationWatcher);
        }
    }
}
