/*
 * Recomputes the tip as the calculator's inputs change. Once the activity reports valid input, it
 * sets the tip text to amount received minus order price, and it can show a notice when the order
 * price differs from the expected amount.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

class TipAmountTextWatcher implements TextWatcher {
    final EnterTipAmountActivity activity;
    final boolean showDifference;
    final BigDecimal expectedAmount;
    final TextView view;
    /**
     * Set while afterTextChanged runs, so a change made from inside it is ignored rather than
     * recursing.
     */
    boolean updating;

    TipAmountTextWatcher(EnterTipAmountActivity activity, boolean showDifference,
                         BigDecimal expectedAmount, TextView view) {
        this.activity = activity;
        this.showDifference = showDifference;
        this.expectedAmount = expectedAmount;
        this.view = view;
        updating = false;
    }
    @Override
    public void afterTextChanged(Editable arg0) {
        if (updating)
            return;

        updating = true;

        // Both fields are parsed only after isInputValid returns true.
        if (activity.isInputValid()) {
            if (showDifference) {
                BigDecimal orderPrice = new BigDecimal(activity.orderPriceEdit.getText().toString());
                // compareTo ignores scale, so 21.5 and 21.50 count as equal and hide the view;
                // only a real difference shows it.
                if (orderPrice.compareTo(expectedAmount) == 0)
                    view.setVisibility(View.GONE);
                else
                    view.setVisibility(View.VISIBLE);
            }

            EnterTipAmountActivity tipAmountActivity = activity;
            // For example, 25.00 received against a 21.50 order price gives a tip of 3.50.
            tipAmountActivity.tipAmountTextView.setText(TrackerHelpers.formatMoney(
                    Double.parseDouble(activity.amountReceivedEdit.getText().toString())
                            - Double.parseDouble(activity.orderPriceEdit.getText().toString())));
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
