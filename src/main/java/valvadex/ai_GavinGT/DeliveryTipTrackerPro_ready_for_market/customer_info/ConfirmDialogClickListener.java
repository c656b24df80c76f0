package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.content.DialogInterface;

// Handler for confirm changes dialog option
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    private final CustomerProfileActivity activity; // Reference to parent activity

    // Constructor with activity reference
    ConfirmDialogClickListener(CustomerProfileActivity activity) { this.activity = activity; }

    // Save changes and close when confirmed
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so every button wired to this listener saves and closes.
        activity.saveAndClose();
    }
}
