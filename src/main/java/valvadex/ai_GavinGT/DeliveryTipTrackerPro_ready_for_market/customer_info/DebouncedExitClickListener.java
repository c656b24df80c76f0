package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;

// Debounced handler for exit button
class DebouncedExitClickListener extends DebouncedClickListener {
    private final CustomerProfileActivity activity; // Reference to parent activity

    // Constructor with required parameters
    // Saves activity reference for later use
    DebouncedExitClickListener(CustomerProfileActivity activity, long debounceInterval){
        // The interval goes to the base class, which decides when onSafeClick is invoked.
        super(debounceInterval);
        this.activity = activity;
    }

    // Handle safe click events after debounce
    // Either save changes and close, or just close
    @Override
    public void onSafeClick(View view) {
        // Proceed only if the profile has finished loading
        if (activity.loaded) {
            // A click before loading completes does nothing at all, not even closing the screen.
            if (activity.hasUnsavedChanges()) {
                activity.saveAndClose(); // Save changes and close
            } else {
                activity.finish(); // Close without saving
            }
        }
    }
}
