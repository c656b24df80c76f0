/*
 * Opens the activity's search-type dialog when its view is clicked, so the user can pick how to
 * search.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;

class SearchActivityClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;
    SearchActivityClickListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        searchActivity.showSearchTypeDialog();
    }
}
