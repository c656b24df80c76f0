/*
 * Opens the confirmation alert for a tapped search result, passing its first address line, its
 * coordinates and the activity's upcoming order number to TrackerHelpers.showAlertFragment.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

import com.google.android.gms.maps.model.LatLng;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final PickAddressFromListActivity activity;

    ListItemClickListener(PickAddressFromListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes activity.addresses directly, so that list must be in the
        // same order as the rows shown.
        Address addr = activity.addresses.get(position);
        TrackerHelpers.showAlertFragment(activity, addr.getAddressLine(0), new LatLng(
                addr.getLatitude(), addr.getLongitude()), activity.upcomingOrderNumber);
    }
}
