/*
 * Expands or collapses the customer's order list on the order details screen. Each click flips
 * activity.showAllCustomerOrders, swaps the button's label and arrow to match the new state, and
 * then asks the activity to rebuild the list.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderDetailsToggleClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrderDetailsToggleClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so the branch below describes the new state. For example,
        // false becomes true and the button then offers "Show less".
        activity.showAllCustomerOrders = !activity.showAllCustomerOrders;

        if (activity.showAllCustomerOrders) {
            activity.customerShowMoreButton.setText("Show less");
            // Of the four drawable slots (left, top, right, bottom), only the right one is set,
            // which puts the arrow after the text and clears any other drawable.
            activity.customerShowMoreButton
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_up_enabled_36dp,
                            0);
        } else {
            activity.customerShowMoreButton.setText("Show more");
            activity.customerShowMoreButton
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_keyboard_arrow_down_enabled_36dp,
                            0);
        }

        // Runs last so that the list is rebuilt after showAllCustomerOrders holds its new value.
        activity.sortCustomerOrders();
    }
}
