/*
 * Drives the store-address screen under Robolectric: one test adds a store through the
 * autocomplete picker, and the other edits and deletes rows inserted through the content provider.
 * Geocoder lookups are answered by a shadow that returns whatever list the test puts in a static
 * field. Filter keeps its real implementation, so filtering runs on a background thread. Because
 * filter, geocoder and loader results reach the main looper asynchronously, the await helper pumps
 * that looper until a condition holds. Both tests start the activity with the intent that clicking
 * the settings row produces.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers.CustomAutoCompleteActivity;

/**
 * Both shadows are registered for every test in the class; the Filter shadow declares no methods,
 * so only the Geocoder lookup is replaced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StoreAddressTest.GeocodingServer.class, StoreAddressTest.WorkerThreadFilter.class})
public class StoreAddressTest {

    /** No stand-in: the autocomplete filter runs on its own worker thread, as on a device. */
    @Implements(Filter.class)
    public static class WorkerThreadFilter {
    }

    /** Stands for the geocoding server behind the address autocomplete. */
    @Implements(Geocoder.class)
    public static class GeocodingServer {
        /**
         * Static so that whichever Geocoder instance the picker creates sees the list the test
         * assigned, which must happen before any text is typed.
         */
        static List<Address> answers;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max, double s, double w, double n, double e) {
            // Ignores the query text, result limit and bounding box, so any typed text yields
            // exactly the prepared addresses.
            return answers;
        }
    }

    // These are the application's default preferences, where the activity keeps the store count
    // and the current store; the tests read them back to check side effects.
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Background work (filter, geocoder, loader) reports back through the main looper. */
    private static void await(BooleanSupplier condition) {
        // Runs up to 200 rounds of 20 ms, about four seconds, alternating main-looper idling with
        // real sleeps so worker threads can finish and post their results.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        // A final idle runs anything posted during the last sleep; the assertion then fails the
        // test if the condition never held within the limit.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    private static StoreAddressActivity open() {
        // The launch intent comes from SettingsTest helpers that open settings and click the store
        // addresses row; setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(StoreAddressActivity.class,
                SettingsTest.openRow(SettingsTest.openSettings(false), R.id.store_addresses_linear_layout)).setup().get();
    }

    private static ListView list(StoreAddressActivity store) {
        return store.findViewById(R.id.store_address_list_view);
    }

    private long insertStore(String text) {
        ContentValues cv = new ContentValues();
        cv.put("storeAddressText", text);
        cv.put("storeAddressLatitude", 1.0);
        cv.put("storeAddressLongitude", 2.0);
        // Every store gets the fixed coordinates 1.0 and 2.0; the new row id is parsed from the
        // last path segment of the URI the provider returns.
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(TipContract.StoreAddressEntry.CONTENT_URI, cv).getLastPathSegment());
    }

    @Test
    public void storeAddedThroughTheAutocompleteShowsInTheList() {
        StoreAddressActivity store = open();
        store.findViewById(R.id.store_address_fab).performClick();
        // The FAB must start the picker for a result; the recorded intent is handed back through
        // receiveResult below, so the request code checked here is the one the result arrives
        // under.
        ShadowActivity.IntentForResult search = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(1442, search.requestCode);

        CustomAutoCompleteActivity picker = Robolectric.buildActivity(CustomAutoCompleteActivity.class, search.intent).setup().get();
        Address found = new Address(Locale.US);
        found.setAddressLine(0, "1 Main St, Springfield, IL");
        found.setLatitude(39.8);
        found.setLongitude(-89.6);
        // Set before typing, because setting the text starts filtering immediately.
        GeocodingServer.answers = Collections.singletonList(found);

        ((EditText) picker.findViewById(R.id.edit_text)).setText("1 Main");
        ListView predictions = picker.findViewById(R.id.list_view);
        // The real Filter calls the shadowed geocoder off the main thread, and a single prediction
        // confirms that the one prepared Address came through.
        await(() -> predictions.getAdapter().getCount() == 1);
        predictions.performItemClick(null, 0, 0);
        // The confirmation dialog fragment appears only after the item click's work is posted
        // back, so the test waits for its tag before fetching it.
        await(() -> picker.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        DialogFragment confirm = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(picker.isFinishing());

        // Delivers the picker's result code and intent to the store activity, as if the picker had
        // returned to it.
        shadowOf(store).receiveResult(search.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> list(store).getAdapter().getCount() == 1);
        View row = list(store).getAdapter().getView(0, null, list(store));
        // The stored text "1 Main St, Springfield, IL" is shown as "1 Main St\nSpringfield, IL":
        // only the first comma and its space become a line break.
        assertEquals("1 Main St\nSpringfield, IL", ((TextView) row.findViewById(R.id.store_address_text_view)).getText().toString());
        assertEquals(1, prefs.getInt("number-of-store-addresses", 0));
        // The current store's latitude is kept as a string, so 39.8 reads back as "39.8".
        assertEquals("39.8", prefs.getString("current-store-latitude", null));

        // A new store changes the count, which settings hears about.
        store.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
    }

    @Test
    public void editUpdatesTheRowAndDeleteMakesTheLowestIdCurrent() {
        long first = insertStore("First St, A");
        long second = insertStore("Second St, B");
        // Seeds preferences to match the two inserted rows, with the first (lower id) as the
        // current store.
        prefs.edit().putInt("number-of-store-addresses", 2).putLong("current-store-row-id", first).apply();
        StoreAddressActivity store = open();
        await(() -> list(store).getAdapter().getCount() == 2);

        // Position 1 holds the second inserted store, so rows are listed in insertion order here.
        View secondRow = list(store).getAdapter().getView(1, null, list(store));
        secondRow.findViewById(R.id.edit_store_address_image_button).performClick();
        Intent search = shadowOf(store).getNextStartedActivity();
        // An edit result carries addressString, latitude and longitude extras; passing the started
        // intent back routes it to the edit handling.
        shadowOf(store).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("addressString", "Third St, C").putExtra("latitude", 5.0).putExtra("longitude", 6.0));
        // Editing a store makes it the current one, even though another store was current before.
        assertEquals(second, prefs.getLong("current-store-row-id", -1));
        await(() -> "Third St\nC".equals(((TextView) list(store).getAdapter().getView(1, null, list(store))
                .findViewById(R.id.store_address_text_view)).getText().toString()));

        View firstRow = list(store).getAdapter().getView(0, null, list(store));
        firstRow.findViewById(R.id.delete_store_address_image_button).performClick();
        assertEquals(1, prefs.getInt("number-of-store-addresses", 0));
        // Deleting the first, lowest-id store leaves the second current, and its latitude is the
        // 5.0 written by the edit, stored as "5.0".
        assertEquals(second, prefs.getLong("current-store-row-id", -1));
        assertEquals("5.0", prefs.getString("current-store-latitude", null));
        await(() -> list(store).getAdapter().getCount() == 1);
        // The last store cannot be deleted.
        assertEquals(View.GONE, list(store).getAdapter().getView(0, null, list(store))
                .findViewById(R.id.delete_store_address_image_button).getVisibility());
    }
}
