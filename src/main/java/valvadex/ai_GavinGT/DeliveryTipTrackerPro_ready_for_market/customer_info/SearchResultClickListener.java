package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderDetailsActivity;

// Handler for search result selection
class SearchResultClickListener implements AdapterView.OnItemClickListener {
    private final SearchActivity activity; // Reference to parent activity

    // Constructor with activity reference
    SearchResultClickListener(SearchActivity activity) { this.activity = activity; }

    // Opens the selected item in appropriate detail view
    // Handles different search types separately
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // Only this exact search type opens an order, and any other value opens a customer
        // profile. searchType must be non-null or equals throws.
        if (activity.searchType.equals("Find order by address")) {
            // Open order details for address searches
            Intent openOrderIntent = new Intent(activity, OrderDetailsActivity.class);
            openOrderIntent.putExtra("timePeriodString", "All-time");
            openOrderIntent.putExtra("rowId", rowId);
            activity.startActivity(openOrderIntent);
        } else { // Open customer profile for customer searches
            Intent openCustomerIntent = new Intent(activity, CustomerProfileActivity.class);
            // In this branch the item ID is treated as a customer ID, so the result IDs mean
            // customers here and order rows in the other branch.
            openCustomerIntent.putExtra("customerId", rowId);
            activity.startActivity(openCustomerIntent);
        }
    }
}
