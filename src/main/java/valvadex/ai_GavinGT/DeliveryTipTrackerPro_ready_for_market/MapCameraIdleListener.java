/*
 * Each time the map camera stops moving, the cluster manager is rebuilt from the tip items that
 * fall inside an enlarged copy of the visible region, and then reclustered. The one-element array
 * passed in keeps the last handled camera position across callbacks.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

class MapCameraIdleListener implements GoogleMap.OnCameraIdleListener {
    /**
     * A one-element array is used so the stored position can be replaced inside a final field and
     * seen by whoever created the array.
     */
    final CameraPosition[] lastCameraPosition;

    final TipMapActivity activity;

    MapCameraIdleListener(TipMapActivity tipMapActivity, CameraPosition[] cameraPositionArr) {
        this.activity = tipMapActivity;
        this.lastCameraPosition = cameraPositionArr;
    }

    @Override
    public void onCameraIdle() {
        CameraPosition cameraPosition = this.activity.map.getCameraPosition();
        CameraPosition[] cameraPositionArr = this.lastCameraPosition;
        // This is reference inequality, not equals, so work is skipped only when the current
        // position is the very object stored last time.
        if (cameraPositionArr[0] == null || cameraPositionArr[0] != cameraPosition) {
            LatLngBounds latLngBounds = this.activity.map.getProjection().getVisibleRegion().latLngBounds;
            // Widening the bounds keeps items just off screen loaded, so a small pan still has
            // nearby markers ready.
            LatLngBounds latLngBoundsExpandBounds = this.activity.expandBounds(latLngBounds);
            // Clearing first drops items that left the expanded bounds before the list is
            // refilled.
            this.activity.clusterManager.clearItems();
            for (int i = 0; i < this.activity.tipItems.size(); i++) {
                if (latLngBoundsExpandBounds.contains(this.activity.tipItems.get(i).getPosition())) {
                    this.activity.clusterManager.addItem(this.activity.tipItems.get(i));
                }
            }
            // The position is recorded after filtering, and cluster() runs last so clustering sees
            // the whole refilled set.
            this.lastCameraPosition[0] = this.activity.map.getCameraPosition();
            this.activity.clusterManager.cluster();
        }
    }
}
