/*
 * Positive-button handler for the tip split dialog in OrderDetailsActivity. It reads the cash and
 * credit fields, saves both raw strings and their formatted sum in the activity's tipValues, and
 * shows the sum. It then chooses which pay-method view is visible.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class TipSplitConfirmListener implements DialogInterface.OnClickListener {
    OrderDetailsActivity activity;
    EditText cashTipAmtView, creditTipAmtView;

    TipSplitConfirmListener(OrderDetailsActivity activity, EditText cashTipAmtView, EditText creditTipAmtView) {
        this.activity = activity;
        this.cashTipAmtView = cashTipAmtView;
        this.creditTipAmtView = creditTipAmtView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newCashTipStr = cashTipAmtView.getText().toString(), newCreditTipStr = creditTipAmtView.getText().toString();
        // Both fields must parse as numbers; OrderValidationWatcher keeps this button disabled
        // while areValuesValid rejects them.
        double newCashTip = Double.parseDouble(newCashTipStr), newCreditTip = Double.parseDouble(newCreditTipStr);
        // newCashTip becomes the total here: 3.00 cash + 2.50 credit = 5.50. Later uses of it mean
        // the sum, not the cash part.
        newCashTip += newCreditTip;
        String newTipTotalStr = TrackerHelpers.formatMoney(newCashTip);

        activity.tipAmountValue.setText(TrackerHelpers.formatMoney(newCashTip));
        activity.tipValues.put("tipAmountPaidInCash", newCashTipStr);
        activity.tipValues.put("tipAmountPaidInCredit", newCreditTipStr);
        activity.tipValues.put("tipAmount", newTipTotalStr);

        // The saved strings are read back as doubles, so the zero checks below test exactly what
        // was stored.
        double cashTipAmount = activity.tipValues.getAsDouble("tipAmountPaidInCash");
        double creditTipAmount = activity.tipValues.getAsDouble("tipAmountPaidInCredit");
        // A split tip shows the combined label; a single payment method shows the cash/credit switch
        if (cashTipAmount == 0 || creditTipAmount == 0) {
            activity.tipPayMethodValue.setVisibility(View.GONE);
            activity.tipPayMethodFrame.setVisibility(View.VISIBLE);
            // The switch is checked when credit is non-zero. 0 cash with 4 credit checks it; 4
            // cash with 0 credit, or both zero, leaves it unchecked.
            activity.cashCreditSwitch.setCheckedImmediatelyNoEvent(activity.tipValues.getAsDouble("tipAmountPaidInCredit") != 0);
        } else {
            activity.tipPayMethodFrame.setVisibility(View.GONE);
            activity.tipPayMethodValue.setVisibility(View.VISIBLE);
        }
    }
}
