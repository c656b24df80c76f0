/*
 * Takes the rate typed in the dialog's EditText, rewrites it through formatMoney into the shift
 * screen's hourly rate field, then applies automatic mode.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Saves a typed hourly rate and switches the shift to automatic (hourly) wages.
 */
class HourlyRateSubmitListener implements DialogInterface.OnClickListener {
    final ShiftDetailsActivity activity;
    final EditText text;

    HourlyRateSubmitListener(ShiftDetailsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The typed text must parse as a double, or parseDouble throws NumberFormatException here.
        activity.hourlyPayRateText.setText(TrackerHelpers.formatMoney(Double.parseDouble(
                text.getText().toString())));
        activity.applyWagesMode(ShiftDetailsActivity.MODE_AUTOMATIC);
    }
}
