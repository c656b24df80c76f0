package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.os.Build;
import androidx.annotation.RequiresApi;
import android.telephony.PhoneNumberFormattingTextWatcher;

/**
 * Phone number formatter whose very first beforeTextChanged call is not passed to the parent.
 * Every later call is passed on.
 */
public class MyPhoneNumberFormattingTextWatcher extends PhoneNumberFormattingTextWatcher {
    //Boolean: Whether the initial text should be ignored.
    private boolean mIgnoreInitialText;

    //Constructor for the case of an API Level below 21. A boolean mIgnoreInitialText is initiatialized as true at the beginning of the constructor code block for numbers to not be prematurely formatted,
    // and that variable will become false as soon as the initial text is ignored upon a call to beforeTextChanged.
    public MyPhoneNumberFormattingTextWatcher(){
        super();
        mIgnoreInitialText = true;
    }

    //Constructor for the case of an API Level of 21 or higher, taking a country code.
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyPhoneNumberFormattingTextWatcher(String countryCode){
        super(countryCode);
        mIgnoreInitialText = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only beforeTextChanged is withheld. onTextChanged and afterTextChanged are not
        // overridden, so the parent still receives them, even for that first change.
        if(mIgnoreInitialText){
            mIgnoreInitialText = false;
        }
        else {
            super.beforeTextChanged(s, start, count, after);
        }
    }
}
