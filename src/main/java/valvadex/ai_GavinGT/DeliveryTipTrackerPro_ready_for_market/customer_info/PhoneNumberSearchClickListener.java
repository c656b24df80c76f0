/*
 * Switches the search screen to finding customers by phone number. It stores the choice, sets
 * searchType, clears the field and sets a phone keyboard and hint. It then attaches the phone
 * formatter and closes the search-type dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.text.InputType;
import android.view.View;

class PhoneNumberSearchClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;
    PhoneNumberSearchClickListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        searchActivity.preferences.edit().putString("search-activity-search-type-chosen", "Find customer by phone number").apply();
        searchActivity.searchType = "Find customer by phone number";
        searchActivity.searchEditText.setText("");
        searchActivity.searchEditText.setHint("Find customer by phone number");
        searchActivity.searchEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Removing before adding keeps exactly one copy of the formatter attached, even when phone
        // search was already the chosen type. A TextView would otherwise hold the same watcher
        // twice.
        searchActivity.searchEditText.removeTextChangedListener(searchActivity.phoneNumberFormatter);
        searchActivity.searchEditText.addTextChangedListener(searchActivity.phoneNumberFormatter);
        searchActivity.searchTypeDialog.dismiss();
    }
}
