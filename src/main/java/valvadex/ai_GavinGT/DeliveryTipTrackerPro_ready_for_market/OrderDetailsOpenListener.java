/*
 * Opens the details screen for a tapped nearby order, using that row's id and an "All-time" time
 * period. If the current details screen has finished loading tip and customer data and reports
 * unsaved changes, the prepared intent goes to showUnsavedChangesDialog instead. Otherwise the new
 * screen starts and the current one finishes, so it is replaced rather than stacked.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info.CustomerOrderRow;

class OrderDetailsOpenListener implements View.OnClickListener {
    final OrderDetailsActivity.NearbyOrdersAdapter detailsOwner;
    final CustomerOrderRow customerRecord;
    OrderDetailsOpenListener(OrderDetailsActivity.NearbyOrdersAdapter detailsOwner, CustomerOrderRow customerRecord) {
        this.detailsOwner = detailsOwner;
        this.customerRecord = customerRecord;
    }

    @Override
    public void onClick(View view) {
        Intent onClickIntent = new Intent(detailsOwner.orderDetails, OrderDetailsActivity.class);
        onClickIntent.putExtra("timePeriodString", "All-time");
        onClickIntent.putExtra("rowId", customerRecord.getRowId());
        // Both loading flags must be true before hasUnsavedChanges is asked, so a screen that is
        // still loading navigates straight away.
        if (detailsOwner.orderDetails.tipLoadingComplete && detailsOwner.orderDetails.customerLoadingComplete &&
                detailsOwner.orderDetails.hasUnsavedChanges()) {
            detailsOwner.orderDetails.showUnsavedChangesDialog(false, null, onClickIntent);
        } else {
            detailsOwner.orderDetails.startActivity(onClickIntent);
            detailsOwner.orderDetails.finish();
        }
    }
}
