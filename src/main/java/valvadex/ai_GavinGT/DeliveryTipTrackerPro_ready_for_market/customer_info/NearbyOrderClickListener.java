package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderDetailsActivity;

// Handler for nearby order item clicks
class NearbyOrderClickListener implements View.OnClickListener {
    private final CustomerOrderRow row; // Order data for this item
    private final NearbyOrdersActivity.NearbyOrdersAdapter adapter;

    // Constructor with required parameters
    NearbyOrderClickListener(NearbyOrdersActivity.NearbyOrdersAdapter adapter, CustomerOrderRow row){
        this.adapter = adapter;
        this.row = row;
    }

    // Open order details when clicked
    @Override
    public void onClick(View v) {
        Intent openOrderIntent = new Intent(adapter.activity, OrderDetailsActivity.class);
        openOrderIntent.putExtra("timePeriodString", "All-time");
        // The row ID comes from the row bound at construction, not from the clicked view, so each
        // item needs its own listener.
        openOrderIntent.putExtra("rowId", row.getRowId());
        // Unlike the profile screen, this screen is not finished, so Back returns here.
        adapter.activity.startActivity(openOrderIntent);
    }
}
