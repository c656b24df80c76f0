/*
 * Reads the two price fields of the order details screen when the dialog button is clicked. Each
 * field becomes a number under its own cash or credit key in the activity's tipValues, and the
 * shown order price is updated with their sum.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Stores the order price entered as cash and credit. A part left blank is stored as -8888 (not
 * entered), and the price shows "None" when neither part was entered.
 */
class OrderPriceSubmitListener implements DialogInterface.OnClickListener {
    final OrderDetailsActivity activity;
    final EditText cashAmount;
    final EditText creditAmount;

    OrderPriceSubmitListener(OrderDetailsActivity activity, EditText cashAmount, EditText creditAmount) {
        this.activity = activity;
        this.cashAmount = cashAmount;
        this.creditAmount = creditAmount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String cashString = cashAmount.getText().toString();
        String creditString = creditAmount.getText().toString();
        // Text that fails TrackerHelpers.isNumber becomes the -8888 sentinel instead of reaching
        // parseDouble, where it would throw. The same rule applies to the credit field on the next
        // line.
        double cash = TrackerHelpers.isNumber(cashString) ? Double.parseDouble(cashString) : -8888.0;
        double credit = TrackerHelpers.isNumber(creditString) ? Double.parseDouble(creditString) : -8888.0;
        activity.tipValues.put("orderPriceAmountPaidInCash", cash);
        activity.tipValues.put("orderPriceAmountPaidInCredit", credit);
        if (cash == -8888.0 && credit == -8888.0) {
            activity.orderPriceValue.setText("None");
        } else {
            // The sentinel counts as zero in the sum, so cash 12.5 with credit left blank shows
            // formatMoney(12.5), not a sum that includes -8888.
            activity.orderPriceValue.setText(TrackerHelpers.formatMoney((cash == -8888.0 ? 0 : cash) + (credit == -8888.0 ? 0 : credit)));
        }
    }
}
