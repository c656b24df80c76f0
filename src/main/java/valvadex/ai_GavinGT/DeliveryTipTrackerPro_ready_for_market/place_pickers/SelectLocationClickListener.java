/*
 * Confirms the address at the centre of the map: it reverse-geocodes the camera target and opens
 * the alert with the first match.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

class SelectLocationClickListener implements View.OnClickListener {

    final PickAddressFromMapActivity activity;

    SelectLocationClickListener(PickAddressFromMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before onMapReady has run, map is null, so the user gets a toast and a vibration and an
        // error report is sent.
        if (activity.map == null) {
            TrackerHelpers.showStyledToast(activity, "Map is not loaded.",
                    Toast.LENGTH_LONG, 3);
            TrackerHelpers.reportError(PickAddressFromMapActivity.TAG, new Exception("Map is not loaded"), "");
            TrackerHelpers.vibrate(activity, 100);
            return;
        }
        // The camera target is the point under the centre of the map, where the pin sits.
        LatLng selectedLocation = activity.map.getCameraPosition().target;

        Geocoder geocoder = new Geocoder(activity);
        // get the address from Lat and Lng
        List<Address> addresses = null;
        try {
            // At most one result is requested; an empty or null list does nothing, with no alert
            // and no message.
            addresses = geocoder.getFromLocation(selectedLocation.latitude, selectedLocation.longitude, 1);
            if (addresses != null && addresses.size() > 0)
                TrackerHelpers.showAlertFragment(activity, addresses.get(0).getAddressLine(0), new LatLng(
                        addresses.get(0).getLatitude(), addresses.get(0).getLongitude()),
                        activity.orderNumber);
        } catch (IOException e) {
            // Geocoder throws IOException when the lookup service cannot be reached, so the
            // message points to the network.
            TrackerHelpers.showStyledToast(activity, "Can't contact Google database. Check your network " +
                    "connection and try again.", Toast.LENGTH_LONG, 3);
            TrackerHelpers.vibrate(activity, 100);
        }
    }

}
