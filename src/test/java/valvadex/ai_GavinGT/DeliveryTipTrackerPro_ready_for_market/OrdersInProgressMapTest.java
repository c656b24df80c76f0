/*
 * Robolectric tests for the map of orders in progress. Before the map activity opens, the default
 * shared preferences are seeded with numbered slot coordinates, an optional slot address, the
 * order counters and the store location. The tests then check the markers and that the camera's
 * visible bounds contain every point. They also drive the zoom-out button, the location-permission
 * result with a simulated fix, a preference change that removes a slot's location, the snackbar
 * shown with no located orders, and the app-settings dialog offered after a refusal.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OrdersInProgressMapTest {
    /**
     * Equal to the seeded preference strings; LatLng equality compares the coordinates, so marker
     * positions can be asserted directly.
     */
    private static final LatLng ORDER_1 = new LatLng(39.80, -89.64);
    private static final LatLng ORDER_2 = new LatLng(39.76, -89.68);
    private static final LatLng STORE = new LatLng(39.78, -89.60);

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static OrdersInProgressMapActivity openMap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrdersInProgressMapActivity.class);
        // Idled after setup so work posted while the map gets ready has run before assertions.
        OrdersInProgressMapActivity activity = Robolectric.buildActivity(OrdersInProgressMapActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void assertShows(OrdersInProgressMapActivity activity, LatLng... points) {
        // Uses the map projection's visible bounds; each given point must lie inside them.
        LatLngBounds visible = activity.map.getProjection().getVisibleRegion().latLngBounds;
        for (LatLng point : points) assertTrue(point + " outside " + visible, visible.contains(point));
    }

    /** Two located orders in progress (of three) and a store give three markers, all in view. */
    @Test
    public void locatedOrdersAndStoreAreFittedInView() {
        // Only slots 1 and 3 carry coordinates, and only slot 1 has an address, which becomes its
        // marker's title. The store coordinates add a marker titled "Your store", which is listed
        // after the order markers.
        prefs().edit().putInt("orders-taken-at-once-current-value", 2).putInt("orders-taken-at-once-total-value", 4)
                .putString("user-selected-latitude1", "39.80").putString("user-selected-longitude1", "-89.64")
                .putString("user-selected-address1", "12 Oak St")
                .putString("user-selected-latitude3", "39.76").putString("user-selected-longitude3", "-89.68")
                .putString("current-store-latitude", "39.78").putString("current-store-longitude", "-89.60").commit();
        OrdersInProgressMapActivity activity = openMap();

        assertEquals(3, activity.map.getMarkers().size());
        Marker first = activity.map.getMarkers().get(0);
        assertEquals(ORDER_1, first.getPosition());
        assertEquals("12 Oak St", first.getTitle());
        assertEquals("Your store", activity.map.getMarkers().get(2).getTitle());
        assertShows(activity, ORDER_1, ORDER_2, STORE);
        // The button stays hidden while the camera shows all markers.
        assertEquals(View.GONE, activity.findViewById(R.id.zoom_out_image_button_linear_layout).getVisibility());

        // Panning away shows the zoom-out button; it refits the camera and hides itself.
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.88, -87.63), 12f));
        View zoomOut = activity.findViewById(R.id.zoom_out_image_button_linear_layout);
        assertEquals(View.VISIBLE, zoomOut.getVisibility());
        zoomOut.performClick();
        assertShows(activity, ORDER_1, ORDER_2, STORE);
        assertEquals(View.GONE, zoomOut.getVisibility());

        // The first location fix joins the camera bounds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 33 together with a granted result turns on the my-location layer.
        activity.onRequestPermissionsResult(33, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.map.isMyLocationEnabled());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.70);
        fix.setLongitude(-89.75);
        // The simulated fix has to be delivered through the main looper before the camera includes
        // it.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertShows(activity, ORDER_1, ORDER_2, STORE, new LatLng(39.70, -89.75));

        // A slot losing its location redraws the map without its marker or its old place.
        prefs().edit().putString("user-selected-latitude3", "-999").putString("user-selected-longitude3", "-999")
                .putInt("user-selected-geocode-status3", 2).commit();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.orderLocations.size());
        assertEquals(2, activity.map.getMarkers().size());

        // The info button opens a dialog whose title includes "About orders in progress".
        activity.findViewById(R.id.show_current_trip_map_info_image_button).performClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertTrue(((TextView) info.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()
                .contains("About orders in progress"));
    }

    /** With no located order the snackbar asks for addresses; a refused permission offers the settings. */
    @Test
    public void noLocatedOrdersAndRefusedPermission() {
        OrdersInProgressMapActivity activity = openMap();
        // Nothing is seeded in this test, so there are no markers and the snackbar asks for
        // addresses.
        assertEquals(0, activity.map.getMarkers().size());
        assertTrue(activity.snackbar.isShown());
        assertEquals("Enter addresses for your orders in progress and they will display on this map.",
                ((TextView) activity.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());

        activity.onRequestPermissionsResult(33, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result raises a dialog offering the system settings.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The map asked for the permission as soon as it was ready.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // The positive button opens this app's details page in system settings, identified by a
        // "package:" Uri.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // The snackbar's action closes the map screen.
        activity.snackbar.getView().findViewById(R.id.snackbar_action).performClick();
        assertTrue(activity.isFinishing());

        // The older twin screen is declared and opens on the same data.
        CurrentTripMapActivity older = Robolectric.buildActivity(CurrentTripMapActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(older.findViewById(R.id.snackbar_coordinator_layout).isShown());
    }
}
