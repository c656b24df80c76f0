package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

// Handler for save button long clicks
class SaveChangesLongClickListener implements View.OnLongClickListener {
    private final ImageButton button; // Reference to the save button
    private final CustomerProfileActivity activity; // Reference to parent activity

    // Constructor with required parameters
    // Saves activity and button references for later use
    SaveChangesLongClickListener(CustomerProfileActivity activity, ImageButton button){
        this.activity = activity;
        this.button = button;
    }

    // Shows tooltip when save button is long-clicked
    @Override
    public boolean onLongClick(View view) {
        // The toast is anchored to the stored button rather than the view argument, so it always
        // appears at the save button.
        TrackerHelpers.showToastAtView(button, activity, "Save changes", Toast.LENGTH_SHORT);

        // Returning true keeps a normal click from also firing after the long press.
        return true; // Consume event
    }
}
