/*
 * Switches the search screen to finding customers by address. It stores the choice in preferences
 * and sets searchType, then resets the field to an empty plain-text input with a matching hint.
 * Finally it detaches the phone formatter and closes the search-type dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.text.InputType;
import android.view.View;

class CustomerAddressSearchClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;
    CustomerAddressSearchClickListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        searchActivity.preferences.edit().putString("search-activity-search-type-chosen", "Find customer by address").apply();
        searchActivity.searchType = "Find customer by address";
        searchActivity.searchEditText.setText("");
        searchActivity.searchEditText.setHint("Find customer by address");
        searchActivity.searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Detaching the formatter keeps address text from being reformatted as a phone number.
        // Removing a listener that was never attached has no effect.
        searchActivity.searchEditText.removeTextChangedListener(searchActivity.phoneNumberFormatter);
        searchActivity.searchTypeDialog.dismiss();
    }
}
