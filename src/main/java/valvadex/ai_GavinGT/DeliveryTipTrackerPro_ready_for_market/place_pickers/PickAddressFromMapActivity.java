/*
 * Lets the user pick a delivery address on a map. onCreate reads the order number, an optional
 * center point and optional bounds from the intent, wires the buttons and asks for the map
 * asynchronously. onMapReady then styles the map, places the camera from those extras if any were
 * given and requests fine location. When permission is granted, startLocationUpdates registers a
 * LocationUpdateCallback that fills lastLocation and centres the camera on the first fix.
 * moveCamera reads the shared state (bounds, centerLatLng, lastLocation, map). The search bar
 * opens the list picker with request code 1441, and its result is passed back to this activity's
 * caller.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;

/**
 * A Google Maps activity that lets the user pick a delivery address by moving
 * the map, or open a search list instead.
 */
public class PickAddressFromMapActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener {

    /**
     * Log and error-report tag, also used by SelectLocationClickListener.
     */
    final static String TAG = "PickAddressFromMapActivity";
    /**
     * Holds at most one dialog at a time; showPermissionDialog, onStop and
     * DeclinePermissionListener dismiss it.
     */
    AlertDialog permissionDialog;
    GoogleMap map;
    SharedPreferences preferences;
    /**
     * -1 when the launching intent carries no "upcomingOrderNumber"; it is passed on to the list
     * picker and to the alert fragment.
     */
    int orderNumber;
    /**
     * Stays null unless both latitude and longitude extras are present.
     */
    LatLng centerLatLng;
    LatLngBounds bounds;
    /**
     * Stays null until the first location fix, which LocationUpdateCallback uses to detect that
     * fix.
     */
    Location lastLocation;
    /**
     * The client and callback are kept so that startLocationUpdates and onDestroy can remove the
     * existing registration.
     */
    FusedLocationProviderClient locationClient;
    LocationCallback locationCallback;
    /**
     * Zoom-out button: onCameraMoveStarted shows it and moveCamera hides it.
     */
    LinearLayout zoomOutLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1441 matches the request code used by SearchBarClickListener; a cancelled list search
        // leaves the map open.
        if (requestCode == 1441 && resultCode == Activity.RESULT_OK) {
            // Forward the address picked from the list to this activity's caller
            Intent nestedIntent = getIntent();
            // Copying the list picker's extras onto this activity's own launch intent lets the
            // original caller receive the same extras as if it had called the list directly.
            nestedIntent.putExtras(data.getExtras());
            setResult(Activity.RESULT_OK, nestedIntent);
            finish();
        }
    }

    private void configureMap(GoogleMap googleMap) {
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        map.setOnCameraMoveStartedListener(this);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // For dark theme
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits; only UI_MODE_NIGHT_YES
        // loads the dark map style.
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            try {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_dark_theme));
            } catch (Resources.NotFoundException e) {
                // If the style resource is missing, the error is logged and the map keeps its
                // default style.
                Crashlytics.log(Log.ERROR, TAG, "dark theme couldn't be applied to map");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        TrackerHelpers.applySavedTheme(preferences);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_address_from_map);
        orderNumber = getIntent().getIntExtra("upcomingOrderNumber", -1);
        // -999 lies outside the valid latitude range (-90..90) and longitude range (-180..180), so
        // it cannot match a real coordinate.
        double lat = getIntent().getDoubleExtra("latitude", -999);
        double lng = getIntent().getDoubleExtra("longitude", -999);
        if (lat != -999 && lng != -999) {
            centerLatLng = new LatLng(lat, lng);
        }
        double lat1 = getIntent().getDoubleExtra("southwestLatitude", -999);
        double lng1 = getIntent().getDoubleExtra("southwestLongitude", -999);
        double lat2 = getIntent().getDoubleExtra("northeastLatitude", -999);
        double lng2 = getIntent().getDoubleExtra("northeastLongitude", -999);
        // LatLngBounds throws IllegalArgumentException if the southwest latitude is greater than
        // the northeast latitude.
        if (lat1 != -999) bounds = new LatLngBounds(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
        zoomOutLayout = findViewById(R.id.zoom_out_image_button_linear_layout);
        zoomOutLayout.setOnClickListener(new ZoomOutClickListener(this));
        findViewById(R.id.select_this_location_button).setOnClickListener(new SelectLocationClickListener(this));
        findViewById(R.id.search_bar_text_view).setOnClickListener(new SearchBarClickListener(this));
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync later calls onMapReady on the main thread once the map is usable.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty arrays, as with an interrupted request, are ignored; only one permission is ever
        // requested, so index 0 is the only result.
        if (permissions.length == 0 || grantResults.length == 0) return;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (map != null) {
                //noinspection ConstantConditions
                map.setMyLocationEnabled(true);
                startLocationUpdates();
            }
        } else showPermissionDialog(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (permissionDialog != null) permissionDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing updates stops fixes from reaching a callback that still holds this destroyed
        // activity.
        if (locationClient != null && locationCallback != null) locationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        configureMap(googleMap);
        // With neither extra given, the camera stays put until the first location fix triggers
        // moveCamera.
        if (centerLatLng != null || bounds != null) moveCamera(false);
        // Permission is requested on every map load, even when it is already granted; the granted
        // result is what starts location updates.
        checkLocationPermission();
    }

    private void startLocationUpdates() {
        // Removing any earlier registration first keeps two callbacks from running if permission
        // is granted again.
        if (locationClient != null && locationCallback != null) locationClient.removeLocationUpdates(locationCallback);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationUpdateCallback(this);
        LocationRequest locationRequest = LocationRequest.create();
        // Fixes are requested every 1500 ms at high accuracy.
        locationRequest.setInterval(1500);
        locationRequest.setFastestInterval(1500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            // Looper.myLooper() delivers callbacks on the calling thread's looper, which is the
            // main thread here.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException se) {
            Log.e(TAG, "Lost location permission. Could not request updates. " + se);
        }
    }

    private void checkLocationPermission() {
        // This returns true when the user denied before without choosing not to be asked again, so
        // an explanation dialog is shown before requesting.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // User refused permission before
            showPermissionDialog(false);
        } else {
            // Request permission from the user
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 33);
        }
    }

    /**
     * goToSettings picks the positive button's action: true opens app settings, false requests the
     * permission again.
     */
    private void showPermissionDialog(boolean goToSettings) {
        if (permissionDialog != null) permissionDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("Enable permission", new PermissionDialogListener(this, goToSettings));
        builder.setNegativeButton("Decline permission", new DeclinePermissionListener(this));
        builder.setTitle("App needs Location permission");
        builder.setMessage("In order to display your current position, this app requires you to enable the Location permission.");
        permissionDialog = builder.create();
        permissionDialog.show();
    }

    @Override
    public void onCameraMoveStarted(int i) {
        // The button appears only once a fix exists, so a recentre can fall back to lastLocation.
        if (lastLocation != null) zoomOutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Without bounds, requires centerLatLng or lastLocation to be non-null. With bounds, the move
     * fits them without animation, whatever animate says.
     */
    void moveCamera(boolean animate) {
        LatLng latLng;
        // Bounds take precedence over both centerLatLng and lastLocation.
        if (bounds == null) {
            latLng = centerLatLng;
            // centerLatLng is preferred over the live fix; zoom 17 is used either way, and the
            // animated move takes 450 ms.
            if (latLng == null) latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            if (animate) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f), 450, null);
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
            }
        } else {
            int width = getResources().getDisplayMetrics().widthPixels;
            // Leave the search bar out of the map area the bounds are fitted into
            int height = getResources().getDisplayMetrics().heightPixels
                    - findViewById(R.id.search_bar_text_view).getMeasuredHeight() - 20;
            int padding = getResources().getDisplayMetrics().heightPixels / 10;
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
        }
        // The camera now shows the default view again, so the zoom-out button is hidden.
        zoomOutLayout.setVisibility(View.GONE);
    }
}
