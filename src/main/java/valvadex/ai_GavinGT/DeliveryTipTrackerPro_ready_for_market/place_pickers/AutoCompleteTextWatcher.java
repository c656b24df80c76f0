/*
 * Re-runs the autocomplete adapter's filter with the full current text each time the search field
 * changes; the before and after hooks do nothing.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.text.Editable;
import android.text.TextWatcher;

class AutoCompleteTextWatcher implements TextWatcher {

    final CustomAutoCompleteActivity activity;

    AutoCompleteTextWatcher(CustomAutoCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter.filter is asynchronous and cancels earlier requests that have not started yet, so
        // fast typing only fetches for the latest text.
        activity.adapter.getFilter().filter(s);
    }

}
