package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderDetailsActivity;

// Handler for order item clicks in customer orders list
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    private final CustomerProfileActivity activity; // Reference to parent activity

    // Constructor with activity reference
    OrderItemClickListener(CustomerProfileActivity activity) { this.activity = activity; }

    // Open order details when clicked
    // Pass timeframe and row ID to details view
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        Intent openOrderIntent = new Intent(activity, OrderDetailsActivity.class);
        // These extra keys are plain strings, so they must match exactly what OrderDetailsActivity
        // reads.
        openOrderIntent.putExtra("timePeriodString", "All-time");
        // The adapter's item ID is sent as the order row ID, so this list's adapter must report
        // database row IDs.
        openOrderIntent.putExtra("rowId", rowId);
        activity.startActivity(openOrderIntent);
    }
}
