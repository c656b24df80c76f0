/*
 * Robolectric tests for the two address pickers: the map picker that geocodes its camera point,
 * and the list picker that searches by text and hands its choice back through the map picker. The
 * nested GeocodingServer shadow replaces every Geocoder with static fields the tests set, so a
 * test controls the answers and network failure directly; setUp resets those fields and writes the
 * store location preferences before any activity is built. A test opens the map picker with
 * extras, clicks through to the confirmation dialog, confirms it, and then checks the result
 * intent the picker set before finishing.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickAddressTest.GeocodingServer.class)
public class PickAddressTest {

    /** Stands for the geocoding server: every Geocoder answers with the same list, or fails. */
    @Implements(Geocoder.class)
    public static class GeocodingServer {
        /**
         * Static, so it is shared by every Geocoder instance and lives across tests; setUp puts a
         * fresh list here, and the tests add to it to script what any lookup returns.
         */
        static List<Address> answers = new ArrayList<>();
        /**
         * When true, both lookups throw IOException, which is how the tests make the server
         * unreachable.
         */
        static boolean offline;

        /**
         * Reports a geocoder as available, so a caller that checks isPresent goes on to geocode.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
            if (offline) throw new IOException("offline");
            return answers;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max, double s, double w, double n, double e) throws IOException {
            if (offline) throw new IOException("offline");
            return answers;
        }
    }

    private static Address address(String line, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /** Lets the filter's worker thread answer and its results reach the main looper. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 15 ms real sleep, about 300 ms in all, give the worker thread time to
        // answer, and each idle runs what it posted. A worker slower than that would leave the
        // assertions reading stale views.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(15);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void confirmLatestDialog() {
        // Takes the most recently shown dialog and assumes it is an androidx AlertDialog; the cast
        // fails for any other kind.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the result and finishing state are set before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() {
        // A new list, so addresses added by an earlier test do not leak into this one through the
        // static field.
        GeocodingServer.answers = new ArrayList<>();
        GeocodingServer.offline = false;
        // The store location is stored as strings; commit writes synchronously, so the values are
        // in place before any picker is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("current-store-latitude", "39.78").putString("current-store-longitude", "-89.60").commit();
    }

    private static PickAddressFromMapActivity openMapPicker(double latitude, double longitude, int order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickAddressFromMapActivity.class);
        intent.putExtra("latitude", latitude).putExtra("longitude", longitude).putExtra("upcomingOrderNumber", order);
        // setup drives the activity through create, start and resume, and the idle then runs the
        // startup work it posted, before the test reads picker.map.
        PickAddressFromMapActivity picker = Robolectric.buildActivity(PickAddressFromMapActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** The camera starts on the given point; "Select this location" confirms its address. */
    @Test
    public void pickingAPointReturnsItsAddress() {
        PickAddressFromMapActivity picker = openMapPicker(39.7817, -89.6501, 2);
        assertEquals(new LatLng(39.7817, -89.6501), picker.map.getCameraPosition().target);

        // The server is unreachable first: toast, no dialog, still open.
        GeocodingServer.offline = true;
        picker.findViewById(R.id.select_this_location_button).performClick();
        // The test expects a toast starting with this text and no dialog at all; the picker stays
        // open for the retry below.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't contact Google database"));
        assertEquals(null, ShadowDialog.getLatestDialog());

        GeocodingServer.offline = false;
        // The answer's point (39.7818, -89.6502) differs slightly from the camera point (39.7817,
        // -89.6501), so the result checks below show that the geocoded coordinates are returned,
        // not the camera's.
        GeocodingServer.answers.add(address("100 N 5th St, Springfield, IL 62701, USA", 39.7818, -89.6502));
        picker.findViewById(R.id.select_this_location_button).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("100 N 5th St, Springfield, IL 62701, USA",
                ((TextView) dialog.findViewById(R.id.alert_dialog_address_text_view)).getText().toString());
        // The loading cover leaves once the dialog's map has loaded.
        assertEquals(View.GONE, dialog.findViewById(R.id.blank_view).getVisibility());
        confirmLatestDialog();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("100 N 5th St, Springfield, IL 62701, USA", result.getStringExtra("addressString"));
        assertEquals(39.7818, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(-89.6502, result.getDoubleExtra("longitude", 0), 1e-9);
        // The order number 2 given to openMapPicker comes back unchanged.
        assertEquals(2, result.getIntExtra("upcomingOrderNumber", -1));
        assertTrue(picker.isFinishing());
    }

    /** The search bar opens the list; suggestions, empty and network-error states; a pick is forwarded. */
    @Test
    public void listSuggestionsAreConfirmedAndForwarded() throws InterruptedException {
        PickAddressFromMapActivity picker = openMapPicker(39.7817, -89.6501, 3);
        picker.findViewById(R.id.search_bar_text_view).performClick();
        // Robolectric records the started activity but does not launch it, so the test builds the
        // list activity itself from that intent.
        Intent listIntent = shadowOf(picker).getNextStartedActivity();
        PickAddressFromListActivity list = Robolectric.buildActivity(PickAddressFromListActivity.class, listIntent).setup().get();
        EditText search = list.findViewById(R.id.pick_address_from_list_edit_text);
        ListView rows = list.findViewById(R.id.pick_address_from_list_list_view);
        TextView empty = list.findViewById(R.id.pick_address_from_list_empty_view);

        // The answer list is still empty here, so the search finds nothing and the empty view
        // shows this message.
        search.setText("zz");
        settle();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No matching address found within 25 miles of your store.", empty.getText().toString());

        // Failures retry every 1.5 s; one more than 10 s after the first shows the error image.
        GeocodingServer.offline = true;
        search.setText("oak");
        settle();
        assertEquals(View.GONE, list.findViewById(R.id.network_error_image_view).getVisibility());
        // Moves the recorded first error time back by 10001 ms, so the next failure counts as more
        // than 10 s after the first without a real wait. idleFor then advances the looper 1500 ms,
        // which runs the scheduled retry, and settle lets that retry fail.
        list.adapter.firstErrorTime -= 10001;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.network_error_image_view).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.progress_bar).getVisibility());

        GeocodingServer.offline = false;
        GeocodingServer.answers.addAll(java.util.Arrays.asList(
                address("12 Oak St, Springfield, IL 62701, USA", 39.80, -89.64),
                address("12 Oak St, Springfield, IL 62702, USA", 39.81, -89.65),
                address("40 Oak Ridge Dr, Chatham, IL 62629, USA", 39.67, -89.70)));
        search.setText("oak ");
        settle();
        // Same street part before the comma is shown once.
        assertEquals(2, rows.getAdapter().getCount());
        // Position 1 is the Chatham row, as the forwarded address below shows; the view argument
        // can be null because only the position and id are used.
        rows.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        confirmLatestDialog();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // The map picker hands the list's answer on to its own caller.
        shadowOf(picker).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("40 Oak Ridge Dr, Chatham, IL 62629, USA", result.getStringExtra("addressString"));
        assertEquals(3, result.getIntExtra("upcomingOrderNumber", -1));
        assertTrue(picker.isFinishing());
    }
}
