/*
 * Click handler that starts address picking limited to the map area: it takes the visible map
 * bounds, widens them with the activity's expandBounds and passes them to
 * TrackerHelpers.startPickAddressFromBounds.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import com.google.android.gms.maps.model.LatLngBounds;

class PickAddressFromMapClickListener implements View.OnClickListener {
    final TipMapActivity activity;
    PickAddressFromMapClickListener(TipMapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        LatLngBounds cameraBounds = activity.map.getProjection().getVisibleRegion().latLngBounds;
        LatLngBounds expandedBounds = activity.expandBounds(cameraBounds);
        TrackerHelpers.startPickAddressFromBounds(activity, expandedBounds);
    }
}
