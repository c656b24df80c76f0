/*
 * Configures the confirmation map once Google Maps delivers it. It centers the camera on the
 * address at zoom 15, drops a marker there, turns off the map toolbar and my-location button, and
 * applies a dark style in night mode. It keeps the dialog's progress bar and cover view so that
 * HideLoadingOnMapLoadedCallback can reach them through this object.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Sets up the confirmation map when it becomes ready. The loading cover is only removed later,
 * through HideLoadingOnMapLoadedCallback.
 */
class ConfirmAddressMapReadyCallback implements OnMapReadyCallback {
    final LatLng position;
    final ProgressBar progressBar;
    final View blankView;
    final Activity activity;
    final ConfirmAddressDialogFragment confirmAddressDialogFragment;

    ConfirmAddressMapReadyCallback(ConfirmAddressDialogFragment confirmAddressDialogFragment, LatLng position, ProgressBar progressBar,
                                   View blankView, Activity activity) {
        this.confirmAddressDialogFragment = confirmAddressDialogFragment;
        this.position = position;
        this.progressBar = progressBar;
        this.blankView = blankView;
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The camera jumps without animation, so the first rendered frame is already centered on
        // the address.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        googleMap.addMarker(markerOptions);

        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // onMapLoaded fires once the map has finished rendering, which is later than this ready
        // call.
        googleMap.setOnMapLoadedCallback(new HideLoadingOnMapLoadedCallback(ConfirmAddressMapReadyCallback.this));

        // Masking uiMode keeps only the night-mode bits, so the type bits stored in the same int
        // don't affect the comparison.
        int nightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            try {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.map_dark_theme));
            } catch (Resources.NotFoundException exception) {
                Crashlytics.log(Log.ERROR, "LOG", "dark theme couldn't be applied to map");
            }
        }
    }
}
