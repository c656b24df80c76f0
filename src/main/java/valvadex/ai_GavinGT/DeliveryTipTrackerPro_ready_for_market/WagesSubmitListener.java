/*
 * When the wage dialog's button is pressed, reads the dialog's field and writes the amount,
 * formatted by TrackerHelpers.formatMoney, into the shift screen's wages field and into its
 * summary line, prefixed with the currency symbol.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

class WagesSubmitListener implements DialogInterface.OnClickListener {
    final ShiftDetailsActivity activity;
    final EditText editText;

    WagesSubmitListener(ShiftDetailsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * The which argument is ignored, so any dialog button wired to this listener applies the typed
     * value.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        // parseDouble throws on non-numeric text. The text is parsed twice, once for each view.
        activity.wagesEarnedText.setText(TrackerHelpers.formatMoney(Double.parseDouble(editText.getText().toString())));
        activity.wagesEarnedSummary.setText(activity.currencySymbol + TrackerHelpers.formatMoney(Double.parseDouble(editText.getText().toString())) + " in wages earned");
    }
}
