package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

// Handler for phone tooltip button
class PhoneNumberTooltipListener implements View.OnClickListener {
    private final CustomerProfileActivity activity; // Reference to parent activity

    // Constructor with activity reference
    PhoneNumberTooltipListener(CustomerProfileActivity activity) { this.activity = activity; }

    // Displays phone tooltip when clicked
    @Override
    public void onClick(View view) {
        // The toast is anchored at the clicked view, so the view carrying this listener decides
        // where the tip appears.
        TrackerHelpers.showToastAtView(view, activity, "The customer phone number uniquely identifies this customer. It can't be edited.", Toast.LENGTH_LONG);
    }
}
