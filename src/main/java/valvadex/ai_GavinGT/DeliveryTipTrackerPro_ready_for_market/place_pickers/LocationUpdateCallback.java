/*
 * Receives fused location fixes for the map picker and stores each latest fix on the activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class LocationUpdateCallback extends LocationCallback {
    final PickAddressFromMapActivity activity;

    LocationUpdateCallback(PickAddressFromMapActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        boolean firstLocation = activity.lastLocation == null;
        activity.lastLocation = locationResult.getLastLocation();
        // Only the first fix, when lastLocation was still null, moves the camera; later fixes just
        // update lastLocation, so the map does not jump while the user pans.
        if (firstLocation) activity.moveCamera(false);
    }
}
