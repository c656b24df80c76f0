/*
 * Draws a Google Map with a numbered marker for each order in progress that has saved coordinates,
 * a marker for the store and the device position, then fits the camera around them. onCreate reads
 * the store coordinates and requests the map asynchronously. onMapReady keeps the first map, asks
 * for location permission, applies the dark style in night mode and loads the orders, which also
 * positions the camera. A granted permission starts periodic location updates. onStart resumes
 * those updates and registers the preference listener, and onStop removes both and dismisses any
 * dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;

import java.util.ArrayList;

// Shows the locations of all the user's orders in progress on a map, together with the user's store.
public class OrdersInProgressMapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener {
    static final String logTag = "OrdersInProgressMapActivity";
    SharedPreferences preferences;
    GoogleMap map;
    Snackbar snackbar;
    AlertDialog dialog;
    float density;
    /**
     * Positions of orders that had coordinates, filled by loadOrdersFromPreferences and read by
     * updateMapBounds to size the camera.
     */
    ArrayList<LatLng> orderLocations;
    /**
     * Last device position; it is included in the camera bounds only when not null.
     */
    Location currentLocation;
    /**
     * Store coordinates read from preferences; -999 in either one means no store is included in
     * the bounds and no store marker is drawn.
     */
    double storeLatitude;
    double storeLongitude;
    /**
     * The client and callback are created together in startLocationUpdates. A non-null client
     * tells onStart to resume updates and onStop to remove them for the current callback.
     */
    FusedLocationProviderClient locationClient;
    LocationCallback locationCallback;
    LinearLayout zoomOutLayout;
    /**
     * Registered in onStart and unregistered in onStop, so it only receives changes while the
     * screen is visible.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new GeocodeStatusPreferenceListener(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The saved theme is applied before super.onCreate and setContentView, so the layout is
        // built with it.
        TrackerHelpers.applySavedTheme(preferences);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_in_progress_map);
        setTitle("Orders in progress");
        setSupportActionBar(findViewById(R.id.top_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show the back button in toolbar

        // user can click on an info ImageButton to learn how this screen works:
        ImageButton ordersInProgressMapInfoImageButton = findViewById(R.id.show_current_trip_map_info_image_button);
        ordersInProgressMapInfoImageButton.setOnClickListener(new OrdersInProgressMapClickListener(this));
        // used to scale the generated marker icons to the density of the display
        density = getResources().getDisplayMetrics().density;
        orderLocations = new ArrayList<>();
        // Missing values default to "-999.0", which the rest of the class treats as no store set.
        storeLatitude = Double.parseDouble(preferences.getString("current-store-latitude", "-999.0"));
        storeLongitude = Double.parseDouble(preferences.getString("current-store-longitude", "-999.0"));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady, and the map field stays null until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow (android.R.id.home) behaves like the back button; any other item
        // goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionsArray, int[] grantResults) {
        // A request can come back with empty arrays when it is interrupted; that is ignored rather
        // than treated as a denial. Only one permission is requested, so only the first result is
        // checked.
        if (permissionsArray.length == 0 || grantResults.length == 0) {
            return;
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (map != null) {
                map.setMyLocationEnabled(true);
                startLocationUpdates();
            }
        } else {
            // A denial passes true, which reaches LocationPermissionDialogListener as
            // isDeniedForever.
            showPermissionDialog(true);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        TrackerHelpers.applySystemBarStyle(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        // Updates resume only if startLocationUpdates ran earlier, because that is where
        // locationClient is created.
        if (locationClient != null) startLocationUpdates();
    }

    @Override
    protected void onStop() {
        super.onStop();
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        if (locationClient != null) locationClient.removeLocationUpdates(locationCallback);
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Counts every order location, the store and the current location while adding them to one
     * bounds box. A single point is centered at zoom 16. Several points are fitted into the screen
     * width and the screen height minus the toolbar and 20 px, with a tenth of the screen height
     * as padding. The store marker is drawn and the zoom-out control hidden afterwards, even if
     * the camera call failed.
     */
    void updateMapBounds(boolean isAnimated) {
        LatLngBounds.Builder cameraBoundsBuilder = LatLngBounds.builder();
        int markersAddedToCamera = 0;
        // the most recently added point, used when there is only one point to show
        LatLng lastPoint = null, store = null;
        for (int i = 0; i < orderLocations.size(); i++) {
            cameraBoundsBuilder.include(orderLocations.get(i));
            markersAddedToCamera++;
            lastPoint = orderLocations.get(i);
        }
        // If either store coordinate is -999, the store is left out of the bounds.
        if (!(storeLatitude == -999 || storeLongitude == -999)) {
            store = new LatLng(storeLatitude, storeLongitude);
            cameraBoundsBuilder.include(store);
            markersAddedToCamera++;
            lastPoint = store;
        }
        // The current location is added last, so when it is the only point the camera centers on
        // it.
        if (currentLocation != null) {
            lastPoint = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            cameraBoundsBuilder.include(lastPoint);
            markersAddedToCamera++;
        }
        // With no points, the method returns before building the bounds, and it also skips the
        // store marker and leaves the zoom-out control as it was.
        if (markersAddedToCamera == 0) return;
        LatLngBounds cameraBounds = cameraBoundsBuilder.build();
        try {
            if (isAnimated) {
                if (markersAddedToCamera == 1 && lastPoint != null) {
                    // A single point would form a zero-size box, so the camera centers on it at a
                    // fixed zoom instead.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(lastPoint, 16f));
                } else if (markersAddedToCamera == 2 && store != null && currentLocation != null && snackbar != null) {
                    // This case, with only the store and the device position and a snackbar
                    // present, also takes 1.5 times the snackbar height off the area. For example,
                    // a 2160 px screen with a 150 px toolbar and a 120 px snackbar gives 2160 -
                    // 150 - 20 - 180 = 1810 px of height and 216 px of padding. The 450 is the
                    // animation duration in milliseconds.
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(cameraBounds, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels - findViewById(R.id.top_toolbar).getMeasuredHeight() - 20 - ((int) (snackbar.getView().getMeasuredHeight() * 1.5)), (getResources().getDisplayMetrics().heightPixels / 10)), 450, null);
                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(cameraBounds, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels - findViewById(R.id.top_toolbar).getMeasuredHeight() - 20, (getResources().getDisplayMetrics().heightPixels / 10)), 450, null);
                }
            } else {
                // The non-animated path has no snackbar case, so it always uses the full height
                // minus the toolbar and 20 px.
                if (markersAddedToCamera == 1 && lastPoint != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastPoint, 16f));
                } else {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(cameraBounds, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels - findViewById(R.id.top_toolbar).getMeasuredHeight() - 20, (getResources().getDisplayMetrics().heightPixels / 10)));
                }
            }
        } catch (Exception e) {
            // A camera failure is only reported; the store marker and the zoom-out hiding below
            // still run.
            TrackerHelpers.reportError(logTag, e, "");
        }

        // finally, add a marker for the user's store
        if (storeLatitude != -999 && storeLongitude != -999) {
            BitmapDescriptor storeMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_store_map_24dp);
            map.addMarker(new MarkerOptions().position(new LatLng(storeLatitude, storeLongitude)).icon(storeMarkerIcon).title("Your store"));
        }

        // onCameraMoveStarted shows this control again on the next camera move.
        zoomOutLayout.setVisibility(View.GONE);
    }

    // explains the Location permission if the user declined it before, otherwise requests it
    private void requestLocationPermission() {
        // The rationale dialog passes false as isDeniedForever; otherwise the system prompt is
        // shown with request code 33, which onRequestPermissionsResult does not check.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) showPermissionDialog(false);
        else ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 33);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only the first map delivered is used, so a repeated callback cannot add markers or
        // listeners a second time.
        if (map != null) return;
        map = googleMap;
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setOnCameraMoveStartedListener(this);

        map.getUiSettings().setMyLocationButtonEnabled(false);
        // Permission is requested only after map is set, so a granted result can enable the
        // location layer on it.
        requestLocationPermission();

        // use the dark map style when the device is in night mode
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            try {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_dark_theme));
            } catch (Resources.NotFoundException nfe) {
                // A missing style resource leaves the default map style, and the error is logged
                // to Crashlytics and logcat.
                Crashlytics.log(Log.ERROR, logTag, "dark theme couldn't be applied to map");
                Log.d(logTag, "dark theme couldn't be applied");
            }
        }
        // zoomOutLayout must be set before loadOrdersFromPreferences, because updateMapBounds
        // hides it.
        zoomOutLayout = findViewById(R.id.zoom_out_image_button_linear_layout);
        zoomOutLayout.setOnClickListener(new MapZoomOutClickListener(this));

        loadOrdersFromPreferences();
    }

    // explains to the user why the app needs the Location permission
    private void showPermissionDialog(final boolean isDeniedForever) {
        // Only one dialog is held in the dialog field; an earlier one is dismissed first, and
        // onStop dismisses whatever is left.
        if (dialog != null) dialog.dismiss();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setPositiveButton("Enable permission", new LocationPermissionDialogListener(this, isDeniedForever));
        dialogBuilder.setNegativeButton("Decline permission", new DialogDismissListener(this));
        dialogBuilder.setTitle("App needs Location permission").setMessage("In order to display your current position, this app requires you to enable the Location permission.");
        dialog = dialogBuilder.create();
        dialog.show();
    }

    // adds a numbered marker for every order in progress that has a location
    final void loadOrdersFromPreferences() {
        int ordersTakenAtOnceStart = preferences.getInt("orders-taken-at-once-current-value", 1);
        int ordersTakenAtOnceEndValue = preferences.getInt("orders-taken-at-once-total-value", 1);
        // Preference slots 1 to total - current + 1 are read, and each marker is labelled i +
        // current - 1. For example, current 2 and total 4 reads slots 1 to 3 and labels them 2, 3
        // and 4.
        for (int i = 1; i <= ordersTakenAtOnceEndValue - ordersTakenAtOnceStart + 1; i++) {
            double userSelectedOrderLatitude = Double.parseDouble(preferences.getString("user-selected-latitude" + i + "", "-999.0"));
            double userSelectedOrderLongitude = Double.parseDouble(preferences.getString("user-selected-longitude" + i + "", "-999.0"));
            String orderAddress = preferences.getString("user-selected-address" + i, getString(R.string.enter_address_default_text));
            // A slot with -999 in either coordinate is skipped without renumbering, so labels can
            // have gaps, for example 2 and 4.
            if (userSelectedOrderLatitude == -999 || userSelectedOrderLongitude == -999) continue;
            LatLng userSelectedOrderLocation = new LatLng(userSelectedOrderLatitude, userSelectedOrderLongitude);
            orderLocations.add(userSelectedOrderLocation);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(userSelectedOrderLocation);
            markerOptions.title(orderAddress);
            // A new IconGenerator per marker renders the label text onto the drawable background
            // as the marker bitmap.
            IconGenerator iconFactory = new IconGenerator(this);
            iconFactory.setContentView(createMarkerTextView(this));
            iconFactory.setBackground(ContextCompat.getDrawable(this, R.drawable.gps_not_fixed_30dp));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon("" + (i + ordersTakenAtOnceStart - 1))));
            map.addMarker(markerOptions);
        }
        // With no located orders, the snackbar is shown; the camera is then placed without
        // animation in both cases.
        if (orderLocations.size() == 0) showSnackbar();
        updateMapBounds(false);
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // The move reason is not checked, so any camera move start reveals the zoom-out control.
        zoomOutLayout.setVisibility(View.VISIBLE);
    }

    final void showInfoDialog() {
        if (dialog != null) dialog.dismiss();
        View mapInfoDialogView = LayoutInflater.from(this).inflate(R.layout.current_trip_map_activity_info_alert_dialog_layout, findViewById(R.id.current_trip_map_info_alert_dialog_root_layout));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // The DISMISS button has a null listener, so it only closes the dialog.
        dialogBuilder.setTitle("About orders in progress").setPositiveButton("DISMISS", null).setView(mapInfoDialogView);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    private SquareTextView createMarkerTextView(Context context) {
        SquareTextView iconTextView = new SquareTextView(context);
        iconTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // IconGenerator writes the makeIcon text into the view with id amu_text, so this id is
        // required for the number to appear.
        iconTextView.setId(R.id.amu_text);
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        iconTextView.setTextColor(getResources().getColor(R.color.colorCurrentTripMapIcon));
        iconTextView.setTypeface(Typeface.DEFAULT_BOLD);
        // 9 dp is converted to pixels with the display density; density 2.0 gives 18 px of padding
        // on each side.
        int step = (int) (9 * density);
        iconTextView.setPadding(step, step, step, step);
        return iconTextView;
    }

    private void startLocationUpdates() {
        // Each call creates a new client and callback, and onStop removes updates for whichever
        // callback is current.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new OrdersMapLocationCallback(this);
        LocationRequest locationRequest = LocationRequest.create();
        // Updates are requested every 1500 ms at high accuracy and delivered on the calling
        // thread's looper.
        locationRequest.setInterval(1500L);
        locationRequest.setFastestInterval(1500L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch(SecurityException exception) {
            // If the permission is missing, this is only logged and no updates arrive.
            Log.e(logTag, "Lost location permission. Could not request updates. "+ exception);
        }
    }

    private void showSnackbar() {
        // LENGTH_INDEFINITE keeps the message up until it is dismissed or its GO BACK action runs.
        snackbar = Snackbar.make(findViewById(R.id.snackbar_coordinator_layout), "Enter addresses for your orders in progress and they will display on this map.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("GO BACK", new OrdersMapCloseListener (this));
        View snackbarView = snackbar.getView();
        // The Material snackbar's own action and text views are looked up by the ids
        // snackbar_action and snackbar_text so they can be restyled, with up to 5 lines for the
        // long message.
        TextView snackbarActionTextView = snackbarView.findViewById(R.id.snackbar_action);
        snackbarActionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        snackbarActionTextView.setTextColor(getResources().getColor(R.color.colorSnackbarImportantText));
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorSnackbarBackground));
        TextView snackBarTextView = snackbarView.findViewById(R.id.snackbar_text);
        snackBarTextView.setMaxLines(5);
        snackBarTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        snackBarTextView.setTextColor(getResources().getColor(R.color.colorSnackbarText));
        snackbar.addCallback(new OrdersMapSnackbarCallback(this));
        snackbar.show();
    }
}
