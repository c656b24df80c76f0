package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.telephony.PhoneNumberFormattingTextWatcher;

/**
 Phone number formatting watcher that leaves the first text change unformatted.
 **/
public class SkipFirstPhoneFormatWatcher extends PhoneNumberFormattingTextWatcher {
    /**
     * This is per-instance state that never resets, so only the first change after construction is
     * skipped.
     */
    private boolean ignoreNextChange = true;

    public SkipFirstPhoneFormatWatcher() {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only beforeTextChanged is skipped; onTextChanged and afterTextChanged still reach the
        // superclass.
        if(ignoreNextChange){
            ignoreNextChange = false;
            return; // skip formatting for the first change only
        }
        super.beforeTextChanged(s, start, count, after);
    }

    /**
     * The country code is handed straight to PhoneNumberFormattingTextWatcher to pick the
     * formatting rules.
     */
    public SkipFirstPhoneFormatWatcher(String countryCode) {
        super(countryCode);
    }
}
