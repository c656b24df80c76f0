/*
 * Opens a past order from the customer's order history list in a new OrderDetailsActivity, passing
 * its row id and an All-time period. If the current screen has finished loading and holds unsaved
 * changes, the unsaved-changes dialog is shown with the prepared intent instead.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info.OrderRecord;

class OrderDetailsRowClickListener implements View.OnClickListener
{
    final OrderDetailsActivity.CustomerOrderHistoryAdapter adapter;
    final OrderRecord row;

    OrderDetailsRowClickListener(OrderDetailsActivity.CustomerOrderHistoryAdapter adapter, OrderRecord row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        Intent viewOrderIntent = new Intent(adapter.activity, OrderDetailsActivity.class);
        viewOrderIntent.putExtra("timePeriodString", "All-time");
        viewOrderIntent.putExtra("rowId", row.getId());
        // Unsaved changes are only checked once both tip and customer loading are done.
        if (adapter.activity.tipLoadingComplete && adapter.activity.customerLoadingComplete && adapter.activity.hasUnsavedChanges())
            adapter.activity.showUnsavedChangesDialog(false, null, viewOrderIntent);
        else {
            adapter.activity.startActivity(viewOrderIntent);
            // The current details screen is finished so the new one replaces it.
            adapter.activity.finish();
        }
    }
}
