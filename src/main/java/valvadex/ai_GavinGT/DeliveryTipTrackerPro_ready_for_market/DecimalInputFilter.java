package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a money field to digits with at most one decimal point and two decimals; an edit that
 * would break that is refused.
 */
class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
