package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * On camera idle, rebuilds the cluster contents from the tip items that fall within the expanded
 * visible bounds.
 */
class MapCameraIdleListener implements com.google.android.gms.maps.c_2.c_3 {
    /**
     * A one-element array, so the caller and this listener share one mutable slot for the last
     * position.
     */
    final CameraPosition[] lastCameraPosition;

    final TipMapActivity activity;

    MapCameraIdleListener(TipMapActivity tipMapActivity, CameraPosition[] cameraPositionArr) {
        this.activity = tipMapActivity;
        this.lastCameraPosition = cameraPositionArr;
    }

    @Override
    public void h() {
        CameraPosition cameraPosition = this.activity.map.b();
        CameraPosition[] cameraPositionArr = this.lastCameraPosition;
        // Uses a reference comparison, not equals(). Any different CameraPosition object triggers
        // a rebuild, even one with equal values.
        if (cameraPositionArr[0] == null || cameraPositionArr[0] != cameraPosition) {
            LatLngBounds latLngBounds = this.activity.map.c().a().e;
            LatLngBounds latLngBoundsExpandBounds = this.activity.expandBounds(latLngBounds);
            // Runs before the loop, so only items inside the expanded bounds remain afterwards.
            this.activity.clusterManager.a();
            for (int i = 0; i < this.activity.tipItems.size(); i++) {
                if (latLngBoundsExpandBounds.a(this.activity.tipItems.get(i).getPosition())) {
                    this.activity.clusterManager.a(this.activity.tipItems.get(i));
                }
            }
            this.lastCameraPosition[0] = this.activity.map.b();
            this.activity.clusterManager.b();
        }
    }
}
