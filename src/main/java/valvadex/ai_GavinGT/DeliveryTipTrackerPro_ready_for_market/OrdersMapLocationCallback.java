/*
 * Receives location updates for the orders-in-progress map and stores the newest fix on the
 * activity. Only the first fix refits the map bounds.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class OrdersMapLocationCallback extends LocationCallback {
    final OrdersInProgressMapActivity activity;

    OrdersMapLocationCallback(OrdersInProgressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // Checked before the assignment. Once currentLocation is non-null, later updates only
        // replace the location and leave the map framing alone.
        boolean shouldUpdateAxes = activity.currentLocation == null;
        // getLastLocation returns the most recent location in this batch of results.
        activity.currentLocation = locationResult.getLastLocation();

        if (shouldUpdateAxes) {
            activity.updateMapBounds(true);
        }
    }
}
