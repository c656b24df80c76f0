package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.text.Editable;
import android.text.TextWatcher;

// Text change listener for search field
class SearchTextWatcher implements TextWatcher {
    private final SearchActivity activity; // Reference to parent activity

    // Constructor with activity reference
    SearchTextWatcher(SearchActivity activity) { this.activity = activity; }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    // Updates search terms and refresh results
    // Keeps both the full text and only its digits and dots
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        activity.searchText = charSequence.toString();
        // Keeps only digits and dots. For example, "(555) 123-4567" becomes "5551234567", and "1.5
        // mi" becomes "1.5".
        activity.phoneDigits = charSequence.toString().replaceAll("[^\\d.]", "");
        // Restarting on every keystroke drops the previous query and reruns the search with the
        // current terms.
        activity.getLoaderManager().restartLoader(8017, null, activity);
    }

    @Override
    public void afterTextChanged(Editable editable) {}
}
