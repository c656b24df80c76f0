package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// Click handler to focus search field
class SearchFocusClickListener implements View.OnClickListener {
    private final SearchActivity activity; // Reference to parent activity

    // Constructor with activity reference
    SearchFocusClickListener(SearchActivity activity) { this.activity = activity; }

    // Gives focus to text field and shows keyboard
    @Override
    public void onClick(View view) {
        activity.searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, and showSoftInput
        // leaves it showing if it is already up.
        imm.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_FORCED);
    }
}
