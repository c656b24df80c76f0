package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

// Handler for showing or hiding additional orders
class ShowMoreToggleClickListener implements View.OnClickListener {
    private final CustomerProfileActivity activity; // Reference to parent activity

    // Constructor with activity reference
    ShowMoreToggleClickListener(CustomerProfileActivity activity) { this.activity = activity; }

    // Toggles the show more/less state
    // Updates the button's text and arrow, then refreshes the list
    @Override
    public void onClick(View view) {
        // Flip the current state and update button appearance accordingly
        activity.showingAll = !activity.showingAll;
        // Text and arrow always follow the new state: the up arrow pairs with "Show less" once all
        // orders are shown, and the down arrow with "Show more".
        if (activity.showingAll) {
            activity.showMoreButton.setText("Show less");
            // The arguments are left, top, right and bottom, and 0 means none, so only a
            // right-side arrow is set.
            activity.showMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up_enabled_36dp, 0);
        } else {
            activity.showMoreButton.setText("Show more");
            activity.showMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_enabled_36dp, 0);
        }

        // Runs after the flag flips, so the list is rebuilt with the new value.
        activity.updateOrderList();
    }
}
