package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Shows the tip-split dialog's positive button only while both tip fields pass
 * OrderDetailsActivity.areValuesValid. It reads both fields on every change, so one instance can watch
 * either field.
 */
class OrderValidationWatcher implements TextWatcher {
    OrderDetailsActivity activity;
    EditText cashTipAmtView, creditTipAmtView;
    // Guards against re-entrant calls while the dialog button is being updated
    boolean isValidating;

    OrderValidationWatcher(OrderDetailsActivity activity, EditText cashTipView, EditText creditTipView) {
        this.activity = activity;
        cashTipAmtView = cashTipView;
        creditTipAmtView = creditTipView;
        isValidating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isValidating) {
            return;
        }
        isValidating = true;

        String cashTipStr = cashTipAmtView.getText().toString();
        String creditTipStr = creditTipAmtView.getText().toString();

        // Both fields are re-read here rather than using s, so a change in either field re-checks
        // the pair together.
        boolean tipsAreValid = activity.areValuesValid(cashTipStr, creditTipStr);

        // Enabled and visibility always change together. INVISIBLE keeps the button's layout
        // space, so the dialog does not shift as input becomes valid or invalid.
        if (tipsAreValid) {
            activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
        } else {
            activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
        }

        isValidating = false;
    }
}
