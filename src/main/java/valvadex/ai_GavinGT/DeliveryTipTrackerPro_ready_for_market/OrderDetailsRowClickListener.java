package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info.OrderRecord;

class OrderDetailsRowClickListener implements View.OnClickListener
{
    final OrderDetailsActivity.CustomerOrderHistoryAdapter holder;
    final OrderRecord row;

    OrderDetailsRowClickListener(OrderDetailsActivity.CustomerOrderHistoryAdapter holder, OrderRecord row) {
        this.holder = holder;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        Intent viewOrderIntent = new Intent(holder.activity, OrderDetailsActivity.class);
        viewOrderIntent.putExtra("timePeriodString", "All-time");
        viewOrderIntent.putExtra("rowId", row.getId());
        // With unsaved edits, the unsaved-changes dialog gets the target intent. Otherwise this
        // screen is replaced by the selected order's details.
        if (holder.activity.tipLoadingComplete && holder.activity.customerLoadingComplete && holder.activity.hasUnsavedChanges())
            holder.activity.showUnsavedChangesDialog(false, null, viewOrderIntent);
        else {
            holder.activity.startActivity(viewOrderIntent);
            holder.activity.finish();
        }
    }
}
