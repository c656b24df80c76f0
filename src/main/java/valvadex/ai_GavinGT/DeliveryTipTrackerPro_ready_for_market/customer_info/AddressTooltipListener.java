package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

// Handler for address tooltip button
class AddressTooltipListener implements View.OnClickListener {
    private final CustomerProfileActivity activity; // Reference to parent activity

    // Constructor with activity reference
    AddressTooltipListener(CustomerProfileActivity activity) { this.activity = activity; }

    // Displays address tooltip when clicked
    @Override
    public void onClick(View view) {
        // The toast is anchored at the clicked view, so its position follows whichever view this
        // listener is attached to.
        TrackerHelpers.showToastAtView(view, activity, "The most recent address is retrieved automatically and can't be edited.", Toast.LENGTH_LONG);
    }
}
