/*
 * Switches the nearby orders list between showing all entries and fewer. It flips
 * showAllNearbyOrders, sets the button's text and arrow icon to match the new state, and then has
 * the activity sort the nearby orders again.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsToggleListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrderDetailsToggleListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // XOR with true inverts the flag.
        this.activity.showAllNearbyOrders = true ^ this.activity.showAllNearbyOrders;
        if (this.activity.showAllNearbyOrders) {
            this.activity.nearbyShowMoreButton.setText("Show less");
            this.activity.nearbyShowMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up_enabled_36dp, 0);
        } else {
            this.activity.nearbyShowMoreButton.setText("Show more");
            this.activity.nearbyShowMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_enabled_36dp, 0);
        }

        // Runs after the flag flips, so sortNearbyOrders sees the new state.
        this.activity.sortNearbyOrders();
    }
}
