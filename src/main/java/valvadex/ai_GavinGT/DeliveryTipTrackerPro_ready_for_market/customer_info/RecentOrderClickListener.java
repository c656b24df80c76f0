package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderDetailsActivity;

// Handler for individual recent order clicks
class RecentOrderClickListener implements View.OnClickListener {
    private final OrderRecord row; // Order data for this item
    private final CustomerProfileActivity.OrderHistoryAdapter holder;

    // Constructor with required parameters
    // Saves adapter and order references for later use
    RecentOrderClickListener(CustomerProfileActivity.OrderHistoryAdapter holder, OrderRecord row){
        this.holder = holder;
        this.row = row;
    }

    // Handles click on a specific recent order
    // Either opens order details or shows discard dialog if there are unsaved changes
    @Override
    public void onClick(View v) {
        Intent openOrderIntent = new Intent(holder.activity, OrderDetailsActivity.class);
        openOrderIntent.putExtra("timePeriodString", "All-time");
        openOrderIntent.putExtra("rowId", row.getId());

        // Unsaved edits are checked only after loading. Before that, the order opens directly, and
        // when edits exist the prepared intent is not started.
        if (holder.activity.loaded && holder.activity.hasUnsavedChanges()){
            holder.activity.showDiscardDialog();
        } else {
            holder.activity.startActivity(openOrderIntent);
            // The profile closes after launching details, so Back from the order skips this
            // screen.
            holder.activity.finish();
        }
    }
}
