/*
 * Shows located tips on a Google map with marker clustering. onCreate applies the saved theme
 * before super.onCreate, wires the toolbar buttons and requests the map asynchronously. onMapReady
 * then builds the cluster manager, installs the camera-idle listener and starts the loader, so the
 * query runs only once a map exists. onLoadFinished turns each located row into a TipItem in the
 * shared tipItems list, then either fits the camera to them or shows a snackbar. The legend dialog
 * is held in alertDialog so a new one can replace it and onStop can close it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.snackbar.Snackbar;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

/**
 * Map of the located tips of the live shift or, with StatisticsActivity's extras, of a saved
 * period. The tips are clustered; on each camera idle only the items inside the expanded visible
 * bounds are clustered (MapCameraIdleListener).
 */
public class TipMapActivity extends AppCompatActivity implements OnMapReadyCallback, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Null until onMapReady; zoomToBounds and onActivityResult check it before moving the camera.
     */
    GoogleMap map;
    /**
     * Created in onMapReady from this map; no items are added to it in this class.
     */
    ClusterManager<TipItem> clusterManager;
    /**
     * Rebuilt on each load and cleared on loader reset; it holds only rows with real coordinates.
     */
    List<TipItem> tipItems = new ArrayList<>();
    SharedPreferences prefs;
    /**
     * The single legend dialog; opening a new one dismisses the previous one, and onStop dismisses
     * it too.
     */
    AlertDialog alertDialog;
    /**
     * Read once in onCreate and put in front of each marker title.
     */
    String currencySymbol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences and theme are set before super.onCreate so the saved theme is in place when
        // the views are created.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        TrackerHelpers.applySavedTheme(prefs);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_map);
        // the period, when one was forwarded, names the map
        String timePeriod = getIntent().getStringExtra("timePeriodString");
        // Line breaks in the period are turned into spaces so the title stays on one line, e.g.
        // "A\nB" becomes "A B".
        setTitle(timePeriod == null ? "Tip map" : timePeriod.replace("\n", " "));
        setSupportActionBar(findViewById(R.id.top_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        currencySymbol = TrackerHelpers.getCurrencySymbol(prefs);

        ImageButton legendButton = findViewById(R.id.tip_map_legend_image_button);
        legendButton.setOnClickListener(new MapActionClickListener(this));
        legendButton.setOnLongClickListener(new LegendHelpLongClickListener(this, legendButton));
        findViewById(R.id.tip_map_refresh_image_button).setOnClickListener(new TipMapRefreshClick(this));
        findViewById(R.id.tip_map_pick_address_image_button).setOnClickListener(new PickAddressFromMapClickListener(this));
        findViewById(R.id.tip_map_close_image_button).setOnClickListener(new CloseMapClickListener(this));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Asynchronous: onMapReady runs later, and nothing that needs the map happens before then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A second callback returns here and does not replace the map and cluster manager already
        // set up.
        if (map != null) return;
        map = googleMap;
        clusterManager = new ClusterManager<>(this, map);
        // Installed before the loader starts, so the camera move made after loading ends in an
        // idle that this listener sees.
        map.setOnCameraIdleListener(new MapCameraIdleListener(this, new CameraPosition[1]));
        // the tips are loaded once the map can take them
        getLoaderManager().initLoader(8020, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the four columns read in onLoadFinished are queried.
        String[] columns = {"tipAmount", "address", "latitude", "longitude"};
        String timePeriod = getIntent().getStringExtra("timePeriodString");
        // without a period, the live shift's orders; "All-time" takes every saved order
        if (timePeriod == null)
            return new CursorLoader(this, TipContract.OrderEntry.CONTENT_URI, columns, null, null, null);
        if (timePeriod.equals("All-time"))
            return new CursorLoader(this, TipContract.OrderHistoryEntry.CONTENT_URI, columns, null, null, null);
        // Precondition: for any period other than All-time, the intent carries shiftIdsArray,
        // since its length is read next.
        String[] shiftIds = getIntent().getStringArrayExtra("shiftIdsArray");
        // One placeholder per id, e.g. three ids give "shiftID IN (?, ?, ?)", and the ids are
        // bound as selection arguments, not joined into the SQL.
        String marks = TextUtils.join(", ", Collections.nCopies(shiftIds.length, "?"));
        return new CursorLoader(this, TipContract.OrderHistoryEntry.CONTENT_URI, columns,
                "shiftID IN (" + marks + ")", shiftIds, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Clearing first keeps a reload from adding the same markers twice.
        tipItems.clear();
        // Rewinds first, because a cursor delivered again may already sit past its last row.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            double latitude = data.getDouble(data.getColumnIndex("latitude"));
            double longitude = data.getDouble(data.getColumnIndex("longitude"));
            // -999 marks an order that was never located
            if (latitude == -999 || longitude == -999) continue;
            // The title is the currency symbol followed by formatMoney's text for the tip; the
            // snippet is the address.
            tipItems.add(new TipItem(latitude, longitude,
                    currencySymbol + TrackerHelpers.formatMoney(data.getDouble(data.getColumnIndex("tipAmount"))),
                    data.getString(data.getColumnIndex("address"))));
        }
        // Empty covers both no rows and rows that all lacked a location; the first fit is not
        // animated.
        if (tipItems.isEmpty()) showSnackbar();
        else zoomToBounds(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the items built from the old cursor.
        tipItems.clear();
    }

    /**
     * Fits the camera to every tip; a single tip is shown at zoom 16. The camera idle that follows
     * clusters the items in view.
     */
    final void zoomToBounds(boolean animate) {
        // Returns early before the map is ready or when there is nothing to fit, so callers need
        // not check either case.
        if (map == null || tipItems.isEmpty()) return;
        CameraUpdate update;
        // A single point would give zero-size bounds, so a fixed zoom of 16 is used instead.
        if (tipItems.size() == 1) {
            update = CameraUpdateFactory.newLatLngZoom(tipItems.get(0).getPosition(), 16f);
        } else {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (TipItem item : tipItems) builder.include(item.getPosition());
            // The fitting area is the screen width by the screen height minus the toolbar and 20
            // px, with padding a tenth of that height; e.g. 1920 px with a 160 px toolbar gives
            // 1740 px and 174 px of padding.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels - findViewById(R.id.top_toolbar).getMeasuredHeight() - 20;
            update = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, height / 10);
        }
        // The animation takes 450 ms with no completion callback; the idle that follows reclusters
        // the items.
        if (animate) map.animateCamera(update, 450, null);
        else map.moveCamera(update);
    }

    /**
     * The bounds widened by half their height and width on every side, so items just outside the
     * view are clustered too.
     */
    final LatLngBounds expandBounds(LatLngBounds bounds) {
        // Example: latitudes 10 to 20 give a margin of 5, so the expanded bounds run from 5 to 25.
        double latitudeMargin = (bounds.northeast.latitude - bounds.southwest.latitude) / 2;
        double longitudeMargin = (bounds.northeast.longitude - bounds.southwest.longitude) / 2;
        return new LatLngBounds(
                new LatLng(bounds.southwest.latitude - latitudeMargin, bounds.southwest.longitude - longitudeMargin),
                new LatLng(bounds.northeast.latitude + latitudeMargin, bounds.northeast.longitude + longitudeMargin));
    }

    final void showLegendDialog() {
        // Dismissing any earlier dialog first keeps only one legend open.
        if (alertDialog != null) alertDialog.dismiss();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.text_only_alert_dialog_layout,
                (ViewGroup) findViewById(R.id.text_only_alert_dialog_root_layout));
        ((TextView) dialogView.findViewById(R.id.message_text_view)).setText("Each marker is an order with a " +
                "known location, titled with its tip. Nearby orders are grouped into a numbered circle; " +
                "zoom in to split them.\n\nRefresh fits the map to every tip again, and the search button " +
                "picks an address within the part of the map in view.");
        // The Dismiss button has no listener, so a tap on it only closes the dialog.
        alertDialog = new AlertDialog.Builder(this).setTitle("Legend").setPositiveButton("Dismiss", null)
                .setView(dialogView).create();
        alertDialog.show();
    }

    // shown when the period has no located tips; "GO BACK" closes the map
    private void showSnackbar() {
        // Indefinite length, so the snackbar stays until its action or code dismisses it.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar_coordinator_layout),
                "No orders with a known location in this time period.", Snackbar.LENGTH_INDEFINITE);
        // The GO BACK action and the margin callback are separate classes, each given this
        // activity and the snackbar.
        snackbar.setAction("GO BACK", new SnackbarDismissListener(this, snackbar));
        View snackbarView = snackbar.getView();
        TextView actionTextView = snackbarView.findViewById(R.id.snackbar_action);
        // The action text is enlarged to 18 dp and recolored, and the background recolored, before
        // the snackbar is shown.
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        actionTextView.setTextColor(getResources().getColor(R.color.colorSnackbarImportantText));
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorSnackbarBackground));
        snackbar.addCallback(new SnackbarMarginCallback(this, snackbar));
        snackbar.show();
    }

    // the address picked within the visible bounds (request 1441) is brought into view
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data moves the camera, and only once the map exists;
        // missing coordinates default to 0.
        if (requestCode == 1441 && resultCode == RESULT_OK && data != null && map != null) {
            // Zoom 17 is one step closer than the 16 used for a single tip.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)), 17f));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, not only at creation.
        TrackerHelpers.applySystemBarStyle(this);
    }

    @Override
    protected void onStop() {
        // Dismissed before super.onStop so the legend dialog is not left open while the activity
        // is stopped.
        if (alertDialog != null) alertDialog.dismiss();
        super.onStop();
    }
}
