package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;
import android.widget.RelativeLayout;

// Click handler that passes its layout to the activity
class PaymentTypeSortHeaderClickListener implements View.OnClickListener {
    private final RelativeLayout layout; // Layout passed to the activity's handler
    private final CustomerProfileActivity activity; // Reference to parent activity

    // Constructor with required parameters
    // Saves activity and layout references for later use
    PaymentTypeSortHeaderClickListener(CustomerProfileActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    // Handle header click events
    // Delegate to activity's handler with layout information
    @Override
    public void onClick(View view) {
        // The clicked view is ignored; the activity always receives the layout given at
        // construction, so each layout needs its own listener instance.
        activity.onSortHeaderClicked(layout);
    }
}
