package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;

// Handler for customer notes action button
class ProfileSecondaryClickListener implements View.OnClickListener {
    private final CustomerProfileActivity activity; // Reference to parent activity

    // Constructor with activity reference
    ProfileSecondaryClickListener(CustomerProfileActivity activity) { this.activity = activity; }

    // Show customer notes dialog when clicked
    @Override
    public void onClick(View view) {
        // The clicked view is ignored, so every view wired to this listener opens the same notes
        // dialog.
        activity.showCustomerNotesDialog();
    }
}
