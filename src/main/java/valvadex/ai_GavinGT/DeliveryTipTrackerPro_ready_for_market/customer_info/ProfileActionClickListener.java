package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;

// Handler for customer name action button
class ProfileActionClickListener implements View.OnClickListener {
    private final CustomerProfileActivity activity; // Reference to parent activity

    // Constructor with activity reference
    ProfileActionClickListener(CustomerProfileActivity activity) { this.activity = activity; }

    // Show customer name dialog when clicked
    @Override
    public void onClick(View view) {
        // The clicked view is ignored, so every view wired to this listener opens the same name
        // dialog.
        activity.showCustomerNameDialog();
    }
}
