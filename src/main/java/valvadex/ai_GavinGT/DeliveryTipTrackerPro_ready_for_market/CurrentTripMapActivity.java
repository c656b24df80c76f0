package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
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
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;

import java.util.ArrayList;

public class CurrentTripMapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener {

    private GoogleMap googleMap;
    static final String LOG_TAG = "CurrentTripMapActivity";
    float density;
    ArrayList<LatLng> deliveryLocations;
    double storeLatitude;
    double storeLongitude;
    AlertDialog alertDialog;
    SharedPreferences prefs;
    LinearLayout zoomOutImageButtonLinearLayout;

    /**
     * Any key starting with "user-selected-geocode-status" triggers a full redraw. clear() removes
     * every marker, including the store marker, before createMarkers adds them back. Nothing
     * happens until onMapReady has set googleMap. SharedPreferences holds listeners weakly, so
     * this one is kept in a field to stay registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (key.startsWith("user-selected-geocode-status")) {
                if (googleMap != null) {
                    googleMap.clear();
                    deliveryLocations.clear();
                    createMarkers(); // recreate the markers
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // prefs is read and the day/night theme applied before super.onCreate, so the theme is in
        // place when the activity's views are created.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        TrackerHelpers.applySavedTheme(prefs);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_trip_map);
        requestPermissions();
        ImageButton showInfoImageButton = findViewById(R.id.show_current_trip_map_info_image_button);
        showInfoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoAlertDialog();
            }
        });

        density = getResources().getDisplayMetrics().density;

        deliveryLocations = new ArrayList<>();

        // "-999" marks "no store location". It lies outside the valid latitude (-90..90) and
        // longitude (-180..180) ranges, so no real coordinate can match it. A stored non-numeric
        // string makes parseDouble throw.
        storeLatitude = Double.parseDouble(prefs.getString("current-store-latitude", "-999"));
        storeLongitude = Double.parseDouble(prefs.getString("current-store-longitude", "-999"));

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later and reads deliveryLocations and the store coordinates, so they
        // must be set before this call.
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Sets up the map UI, applies the dark style when night mode is active,
     * wires the zoom-out button and adds the delivery markers.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (this.googleMap != null) {
            // this.googleMap should be null (i.e. map is not yet ready) to proceed.
            // Otherwise markers are added on top of markers
            return;
        }
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Any camera move start, from a gesture or from code, calls onCameraMoveStarted, which
        // shows the zoom-out button.
        this.googleMap.setOnCameraMoveStartedListener(this);

        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }

        // Night mode comes from the current configuration's UI mode bits, not from prefs.
        boolean useDarkTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        // try to set dark theme
        if (useDarkTheme) {
            // A missing style resource is only logged, and the map keeps its default style.
            try {
                // Customise the styling of the base map using a JSON object defined
                // in a raw resource file.
                this.googleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                                this, R.raw.map_dark_theme));

            } catch (Resources.NotFoundException e) {
                Crashlytics.log(Log.ERROR, LOG_TAG, "dark theme couldn't be applied to map");
                Log.d(LOG_TAG, "dark theme couldn't be applied");
            }
        }

        // The button is wired here rather than in onCreate, so fitCameraToEntireDataset never runs
        // before googleMap is set.
        zoomOutImageButtonLinearLayout = findViewById(R.id.zoom_out_image_button_linear_layout);
        zoomOutImageButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bAnimate = true;
                fitCameraToEntireDataset(bAnimate);
            }
        });

        createMarkers();
    } // end of onMapReady()

    private void createMarkers() {
        int ordersTakenAtOnceCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);
        int ordersTakenAtOnceTotalValue = prefs.getInt("orders-taken-at-once-total-value", 1);
        // EXAMPLE: if user is on third order out of 3, the line below should evaluate to 1
        int numberOfOrdersRemaining = ordersTakenAtOnceTotalValue - ordersTakenAtOnceCurrentValue + 1;
        // Slots are 1-based and hold only the remaining orders. Example: order 2 of 4 gives 4 - 2
        // + 1 = 3 slots (1..3).
        for (int i = 1; i <= numberOfOrdersRemaining; i++) {
            double latitude = Double.parseDouble(prefs.getString("user-selected-latitude" + i, "-999"));
            double longitude = Double.parseDouble(prefs.getString("user-selected-longitude" + i, "-999"));
            String deliveryAddress = prefs.getString("user-selected-address" + i, getString(R.string.enter_address_default_text));

            // A slot with no geocoded position gets no marker and is left out of the camera
            // bounds.
            if (latitude == -999 || longitude == -999) {
                continue;
            } else {
                LatLng position = new LatLng(latitude, longitude);
                deliveryLocations.add(position);

                MarkerOptions options = new MarkerOptions();
                options.position(position);
                options.title(deliveryAddress);

                // Create text using library and make use of that for the marker images

                IconGenerator iconFactory = new IconGenerator(this);

                iconFactory.setContentView(makeSquareTextView(this));
                iconFactory.setBackground(ContextCompat.getDrawable(this, R.drawable.gps_not_fixed_30dp));

                // The label is the order's number within the whole trip. Example: on order 2 of 4,
                // slots 1..3 are labelled 2, 3 and 4.
                options.icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon("" + (i + ordersTakenAtOnceCurrentValue - 1))));

                googleMap.addMarker(options);
            } // end if/else statement containing adding a new marker
        }

        // With no delivery markers the camera still fits to the store if one is known.
        if (deliveryLocations.size() == 0) {
            showNoMarkersSnackbar();
        } // end if statement containing "if (deliveryLocations.size() == 0 ) { ... }"

        boolean bAnimate = false;
        fitCameraToEntireDataset(bAnimate);
    } // end createMarkers() method

    /**
     * Fits the camera to every delivery location plus the store, then adds the store marker and
     * hides the zoom-out button. bAnimate chooses a 450 ms animation or an instant move.
     */
    private void fitCameraToEntireDataset(boolean bAnimate) {
        // Create LatLngBounds object
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int validLocationsCount = 0;
        LatLng lastPossiblePosition = null;

        for (int i = 0; i < deliveryLocations.size(); i++) {
            // EXAMPLE: if user is on third order out of 3, bounds will include just 1 delivery
            builder.include(deliveryLocations.get(i));
            ++validLocationsCount;
            lastPossiblePosition = deliveryLocations.get(i); // assign last possible position to be final item in deliveryLocations ArrayList
        }
        if (storeLatitude != -999 && storeLongitude != -999) {
            // then a valid store location was found, so include this location
            lastPossiblePosition = new LatLng(storeLatitude, storeLongitude);
            builder.include(lastPossiblePosition);
            validLocationsCount++;
        }

        if (validLocationsCount == 0) {
            // no valid locations, so there is nothing to fit the camera to
            return;
        }

        LatLngBounds bounds = builder.build();

        // A failed camera update is only logged, and the store marker and button hiding below
        // still run.
        try {
            if (bAnimate) {
                // A single point gives zero-size bounds, so a fixed zoom of 16 is used instead.
                // That point is the store when it is the only location.
                if (validLocationsCount == 1 && lastPossiblePosition != null){
                    // only one location, so zoom straight to it
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastPossiblePosition, 16));
                } else {
                    // Height is the screen height minus the toolbar's measured height minus 20 px,
                    // and padding is a tenth of the screen height. Example: 1920 px screen with a
                    // 168 px toolbar gives 1732 px and 192 px padding. Passing explicit sizes lets
                    // this work before the map has been laid out.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels - findViewById(R.id.top_toolbar).getMeasuredHeight() - 20, getResources().getDisplayMetrics().heightPixels / 10), 450, null);
                } // end if/else statement checking validLocationsCount variable
            } else {
                if (validLocationsCount == 1 && lastPossiblePosition != null) {
                    // only one location, so zoom straight to it
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastPossiblePosition, 16));
                } else {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels - findViewById(R.id.top_toolbar).getMeasuredHeight() - 20, getResources().getDisplayMetrics().heightPixels / 10));
                } // end if/else statement checking validLocationsCount variable
            }
        } catch (Exception e) {
            TrackerHelpers.reportError(LOG_TAG, e, "");
        }

        // The store marker is added after the camera update, only on the non-animated call from
        // createMarkers, so zoom-out taps do not add it again.
        if (!bAnimate && storeLatitude != -999 && storeLongitude != -999) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_store_map_24dp);
            // then a valid store latitude/longitude for the current trip's store was found,
            // so go ahead and add that as a marker
            googleMap.addMarker(new MarkerOptions().position(new LatLng(storeLatitude, storeLongitude)).icon(bitmapDescriptor).title("Your store"));
        }

        // After resetting the camera position, hide the image button because it has no use right now
        zoomOutImageButtonLinearLayout.setVisibility(View.GONE);
    } // end of fitCameraToEntireDataset() method

    private SquareTextView makeSquareTextView(Context context) {
        SquareTextView squareTextView = new SquareTextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        squareTextView.setLayoutParams(layoutParams);
        // IconGenerator writes the makeIcon text into the child view with id amu_text, so this id
        // is required.
        squareTextView.setId(R.id.amu_text);
        squareTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        squareTextView.setTextColor(getResources().getColor(R.color.colorCurrentTripMapIcon));
        squareTextView.setTypeface(Typeface.DEFAULT_BOLD);
        // 9 dp in pixels. Example: density 2.0 gives 18 px.
        int paddingDp = (int) (density * 9);
        squareTextView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);

        return squareTextView;
    }

    /**
     * reason is ignored, so any start of a camera move shows the button.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        // display to the user, after dragging the map once, a button that can allow user to return to the previous view
        zoomOutImageButtonLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        TrackerHelpers.applySystemBarStyle(this);
    }

    private void showNoMarkersSnackbar() {

        // The snackbar stays until "GO BACK" is tapped, which closes this activity.
        final Snackbar snackbar = Snackbar
                .make((CoordinatorLayout) findViewById(R.id.snackbar_coordinator_layout), "Enter addresses for your orders in progress and they will display on this map.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("GO BACK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                finish();
            }
        });
        View sbView = snackbar.getView();
        // snackbar_action and snackbar_text are view ids inside the design library's Snackbar
        // layout.
        TextView textView = sbView.findViewById(R.id.snackbar_action);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setTextColor(getResources().getColor(R.color.colorSnackbarImportantText));

        sbView.setBackgroundColor(getResources().getColor(R.color.colorSnackbarBackground)); // color from day/night theme

        TextView textView2 = sbView.findViewById(R.id.snackbar_text);
        textView2.setMaxLines(5);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView2.setTextColor(getResources().getColor(R.color.colorSnackbarText));

        snackbar.show();
    } // end of showNoMarkersSnackbar()

    private void requestPermissions() {
        // A rationale is due only after an earlier denial. The dialog explains the permission
        // first, and its positive button asks again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showUserDeniedPermissionsAlertDialog(false);
        } else {
            // Request code 34 must match the check in onRequestPermissionsResult and the
            // re-request in the dialog.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 34) {
            // An empty result means the request was cancelled, and nothing is done.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // setMyLocationEnabled throws without the permission, so it is checked again
                    // right before the call.
                    if (googleMap != null && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        googleMap.setMyLocationEnabled(true);
                    }

                } else {
                    // Any denial here passes true, so the dialog's positive button opens the app's
                    // settings screen instead of asking again.
                    showUserDeniedPermissionsAlertDialog(true);
                } // end if/else statement containing grantResults[0] == PackageManager.PERMISSION_GRANTED
            } // end if statement containing .length > 0
        } // end if statement containing requestCode == 34
    } // end of onRequestPermissionsResult()

    /**
     * Only one dialog is shown at a time; any earlier one is dismissed. true opens the app details
     * settings; false requests the permission again.
     */
    private void showUserDeniedPermissionsAlertDialog(final boolean bUserCheckedDontShowAgainBox) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        } // end if statement containing alertDialog != null

        AlertDialog.Builder builder = new AlertDialog.Builder(CurrentTripMapActivity.this);
        builder.setPositiveButton("Enable permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (bUserCheckedDontShowAgainBox) {
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // This literal must equal the app's package name, or the settings screen opens
                    // for another app or fails.
                    i.setData(Uri.fromParts("package", "valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", null));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    // go ahead and request the permission again
                    ActivityCompat.requestPermissions(CurrentTripMapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
                } // end if/else statement containing bUserCheckedDontShowAgainBox
            }
        });
        builder.setNegativeButton("Decline permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        builder.setTitle("App needs Location permission");
        builder.setMessage("In order to display your current position, this app requires you to enable the Location permission.");
        alertDialog = builder.create();
        alertDialog.show();
    } // end of showUserDeniedPermissionsAlertDialog() method

    /**
     * Shares the alertDialog field with the permission dialog, so opening one dismisses the other.
     */
    private void showInfoAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.current_trip_map_info_alert_dialog_layout,
                (ScrollView)findViewById(R.id.current_trip_map_info_alert_dialog_root_layout));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("About current trip map");
        builder.setPositiveButton("OK", null);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    } // end showInfoAlertDialog() method

    /**
     * The listener is active only between onStart and onStop, so preference changes redraw the
     * markers only while the activity is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Set an OnSharedPreferenceChangeListener
        prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    } // end onStart() method

    @Override
    protected void onStop() {
        super.onStop();
        prefs.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        // A dialog left showing after the activity stops would outlive its window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
} // end of CurrentTripMapActivity
