/*
 * Credit counterpart of the cash handler: it stores "Credit" as the payment slider default, sets
 * all twelve numbered payment-switch flags to true, shows "Credit" on the label and dismisses the
 * settings dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class CreditPaymentSetListener implements View.OnClickListener {
    final SettingsActivity activity;
    final TextView textView;
    CreditPaymentSetListener(SettingsActivity activity,
                             TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
    @Override
    public void onClick(View v) {
        String creditOptionString = "Credit";
        activity.prefs.edit()
                .putString("default-position-of-payment-type-slider",
                        creditOptionString)
                .apply();
        // This is the same key set the cash choice writes, suffixes 1 through 12, here all set to
        // true.
        for (int i = 1; i <= 12; i++) {
            activity.prefs.edit()
                    .putBoolean("user_selected-payment-switch-checked" + i, true)
                    .apply();
        }
        textView.setText(creditOptionString);
        activity.dialog.dismiss();
    }
}
