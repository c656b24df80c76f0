/*
 * Opens the list-based address search for the same order when the map's search bar is tapped.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.content.Intent;
import android.view.View;

class SearchBarClickListener implements View.OnClickListener {

    final PickAddressFromMapActivity activity;

    SearchBarClickListener(PickAddressFromMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent searchIntent = new Intent(activity,
                PickAddressFromListActivity.class);
        searchIntent.putExtra("upcomingOrderNumber", activity.orderNumber);
        // Request code 1441 is what PickAddressFromMapActivity.onActivityResult checks before
        // passing the picked address back to its caller.
        activity.startActivityForResult(searchIntent,
                1441);
    }
}
