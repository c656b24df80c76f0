/*
 * Exercises ForegroundService end to end under Robolectric. Orders are written through the content
 * provider, and work is requested by setting order-entry flags in default preferences. The
 * service's timer and background threads are then pumped until the expected columns appear.
 * Location comes from fixes pushed into the shadowed LocationManager, and addresses come from a
 * static shadow Geocoder that stays shared with the service for the whole test. The tests cover
 * reverse and forward geocoding, driving distance and pay per mile for single and grouped orders,
 * timeouts and failures, the shift summary refresh after a history edit, and when the foreground
 * notification is shown.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ForegroundServiceTest.GeocodingServer.class)
public class ForegroundServiceTest {

    /** Stands for the geocoding server (the built-in shadow keeps answers per Geocoder instance). */
    @Implements(Geocoder.class)
    public static class GeocodingServer {
        /**
         * volatile because the service's worker threads read whatever list the test thread swaps
         * in; every coordinate gets this same answer.
         */
        static volatile List<Address> reverse = new ArrayList<>();
        /**
         * Keyed by lower-cased query text and read under its own lock; the map is static, so setUp
         * clears it for each test.
         */
        static final Map<String, List<Address>> forward = new HashMap<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return reverse;
        }

        /** Answers only with places inside the given box, as the server does. */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max, double s, double w, double n, double e) {
            List<Address> inBox = new ArrayList<>();
            synchronized (forward) {
                // An unknown query gives an empty list, not null.
                for (Address a : forward.getOrDefault(name.toLowerCase(Locale.US), new ArrayList<Address>())) {
                    // The bounds are strict, so a place exactly on an edge of the box is dropped.
                    if (a.getLatitude() > s && a.getLatitude() < n && a.getLongitude() > w && a.getLongitude() < e) inBox.add(a);
                }
            }
            return inBox;
        }
    }

    private static final Uri ORDERS = TipContract.OrderEntry.CONTENT_URI;
    private Application app;
    private SharedPreferences prefs;
    private ContentResolver resolver;
    private ForegroundService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A returning user with one store at 40.00, -75.00 and location awareness on.
        prefs.edit().putBoolean("user-completed-welcome-flow", true)
                .putBoolean("user-has-already-updated_5-1-19", true).putString("currency", "$")
                .putBoolean("location-awareness-enabled", true).putInt("number-of-store-addresses", 1)
                .putString("current-store-latitude", "40.0").putString("current-store-longitude", "-75.0").commit();
        // Both location permissions are granted up front, so the service can request updates
        // without any dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Every reverse lookup answers with this place, 0.01° north of the store, whose number and
        // street are what the tests expect as the saved address.
        GeocodingServer.reverse = List.of(place("12 Oak St, Town, PA", "12", "Oak St", 40.01, -75.0));
        // The map is static, so entries from an earlier test would otherwise remain.
        GeocodingServer.forward.clear();
        service = MainActivityTest.handServiceBinderToMainScreen();
    }

    private static Address place(String line, String number, String street, double lat, double lng) {
        Address a = new Address(Locale.US);
        a.setAddressLine(0, line);
        a.setSubThoroughfare(number);
        a.setThoroughfare(street);
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    /**
     * Writes one row of shift 1 through the provider and returns its id. The distance columns get
     * -5555 when current equals total and -5556 otherwise. A row is flagged for a location update
     * when its address is "working...". It gets geocodeStatus 1 when it has the -999 coordinates
     * but a typed address.
     */
    private long insertOrder(long time, String address, double lat, double lng, int current, int total,
                             double tip, String mileageOption) {
        ContentValues v = new ContentValues();
        v.put("shiftID", 1);
        v.put("timestamp", time);
        v.put("lastUserEditTimestamp", time);
        v.put("formattedTimeAndDate", "1:00 PM\n1/2/26");
        v.put("tipAmount", tip);
        v.put("tipAmountPaidInCash", tip);
        v.put("tipAmountPaidInCredit", 0.0);
        v.put("tipPaymentType", 0);
        v.put("mileage", 0.0);
        v.put("mileageOptionData", mileageOption);
        v.put("address", address);
        v.put("addressUnitNumber", "");
        v.put("ordersTakenAtOnceCurrentValue", current);
        v.put("ordersTakenAtOnceTotalValue", total);
        v.put("milesDriven", current == total ? -5555.0 : -5556.0);
        v.put("earningsPerMilesDriven", current == total ? -5555.0 : -5556.0);
        v.put("milesDrivenFetchMethod", 0);
        v.put("customerId", -3333);
        v.put("customerPhoneNumber", "(987)654-3210");
        v.put("orderPriceAmountPaidInCash", -8888.0);
        v.put("orderPriceAmountPaidInCredit", -8888.0);
        v.put("latitude", lat);
        v.put("longitude", lng);
        v.put("geocodeStatus", lat == -999 && !address.equals("working...") ? 1 : 0);
        v.put("needsLocationUpdate", address.equals("working...") ? 1 : 0);
        v.put("needsReverseGeocoding", 0);
        return ContentUris.parseId(resolver().insert(ORDERS, v));
    }

    private ContentResolver resolver() {
        if (resolver == null) resolver = app.getContentResolver();
        return resolver;
    }

    private ContentValues row(Uri table, long id) {
        // Every column is copied as a string, so getAsDouble and getAsInteger parse it back. The
        // assert makes a missing row fail here rather than as a null later on.
        try (Cursor c = resolver().query(table, null, "_id=?", new String[]{String.valueOf(id)}, null)) {
            assertTrue(c.moveToFirst());
            ContentValues v = new ContentValues();
            for (int i = 0; i < c.getColumnCount(); i++) v.put(c.getColumnName(i), c.getString(i));
            return v;
        }
    }

    /** Lets the service's timer and the threads it starts run until done holds (at most ~60 s of timer time). */
    private static void runServiceUntil(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by one second of fake time, which fires the
        // service's timer. It then sleeps 40 ms of real time so the threads the service started
        // can write. The 60 rounds cap the real sleep at about 2.4 s.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            Thread.sleep(40);
        }
        // Checked once more so that a run that used up all rounds fails with the condition still
        // false.
        assertTrue(done.getAsBoolean());
    }

    /** One GPS fix from the shadowed location manager, 2 s after the previous one. */
    private static int fixes = 0;

    private void gpsFix(double lat, double lng, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        // Elapsed time grows by 2 s per fix across all tests, since the counter is static, so no
        // fix ever looks older than the one before it.
        fix.setElapsedRealtimeNanos(++fixes * 2_000_000_000L);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the fix to the listeners registered on the main looper before this
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedOrderGainsCoordinatesAddressAndMilesWithoutFurtherInput() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Binding completes only after the main looper runs the connection callback.
        assertTrue(main.serviceBound);

        // Enter tip -> location permission (granted) -> tip screen -> $5.00 comes back and is saved.
        main.findViewById(R.id.enter_tip_amount_button).performClick();
        // Delivered by hand because Robolectric shows no permission dialog; the grant is what lets
        // the tip screen start.
        main.onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent tipScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterTipAmountActivity.class.getName(), tipScreen.getComponent().getClassName());
        // Returning 5.0 as mTipAmount is expected to save the order at once, still without an
        // address.
        shadowOf(main).receiveResult(tipScreen, Activity.RESULT_OK, new Intent().putExtra("mTipAmount", 5.0));
        final long id;
        try (Cursor c = resolver().query(ORDERS, new String[]{"_id", "address"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("working...", c.getString(1));
            id = c.getLong(0);
        }

        // The GPS reports the driver at the door; the first fix of a round is skipped.
        gpsFix(40.01, -75.0, 8);
        // The second fix at the same spot is the one the service takes.
        gpsFix(40.01, -75.0, 8);
        runServiceUntil(() -> row(ORDERS, id).getAsDouble("milesDriven") > 0
                && row(ORDERS, id).getAsString("address").equals("12 Oak St"));
        ContentValues order = row(ORDERS, id);
        assertEquals(40.01, order.getAsDouble("latitude"), 1e-9);
        assertEquals(-75.0, order.getAsDouble("longitude"), 1e-9);
        // Store -> door -> store: 2 x 1110 m x fudge 1.09 = 1.50 miles; $5.00 / 1.50 mi.
        assertEquals(1.50, order.getAsDouble("milesDriven"), 0.005);
        // The 1e-4 tolerance means the rate must match 5.0 / 1.50 ≈ 3.3333 closely, so it is
        // expected to come from the miles as stored, while the miles themselves may differ from
        // 1.50 by up to 0.005.
        assertEquals(5.0 / 1.50, order.getAsDouble("earningsPerMilesDriven"), 1e-4);
        assertEquals(2, (int) order.getAsInteger("milesDrivenFetchMethod"));
    }

    @Test
    public void onlyAccurateFixesAfterTheFirstBecomeTheLocationResult() {
        // Updates are started directly on the service, so no screen takes part.
        service.startLocationUpdates();
        prefs.edit().putInt("location-accuracy-threshold", 20).commit();
        gpsFix(40.02, -75.0, 5);      // first fix of a round: skipped
        assertNull(prefs.getString("location-update-result", null));
        gpsFix(40.02, -75.0, 35);     // worse than the threshold
        assertNull(prefs.getString("location-update-result", null));
        // An accuracy equal to the threshold of 20 is accepted, while the 35 above was refused.
        gpsFix(40.03, -75.01, 20);
        // The result holds three fields joined by ", ", and the second and third are the latitude
        // and the longitude.
        String[] result = prefs.getString("location-update-result", "").split(", ");
        assertEquals(3, result.length);
        assertEquals(40.03, Double.parseDouble(result[1]), 1e-9);
        assertEquals(-75.01, Double.parseDouble(result[2]), 1e-9);

        // Location awareness off: no updates are requested.
        service.stopLocationUpdates();
        prefs.edit().putBoolean("location-awareness-enabled", false).commit();
        service.startLocationUpdates();
        assertTrue(shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void flaggedOrdersGetTheFixAndItsAddressOrTimeOut() throws Exception {
        long now = System.currentTimeMillis();
        final long fresh = insertOrder(now, "working...", -999, -999, 1, 1, 3.0, "configure_later");
        // 400000 ms is 6 min 40 s before now, while the saved result below carries now + 20000 in
        // its first field, so only the fresh row is expected to take that fix.
        final long stale = insertOrder(now - 400000, "working...", -999, -999, 1, 1, 3.0, "configure_later");
        // The saved location result and the flag are what the service reads to fill the waiting
        // rows.
        prefs.edit().putString("location-update-result", (now + 20000) + ", 40.01, -75.0")
                .putBoolean("order-entry-needs-location-update", true).commit();
        runServiceUntil(() -> row(ORDERS, fresh).getAsString("address").equals("12 Oak St"));
        assertEquals(40.01, row(ORDERS, fresh).getAsDouble("latitude"), 1e-9);
        // The fix is reverse geocoded in the same pass, so no reverse geocoding is left flagged on
        // the row.
        assertEquals(0, (int) row(ORDERS, fresh).getAsInteger("needsReverseGeocoding"));
        // Six minutes old and no fix near it: the search gives up.
        assertEquals("Location search timeout", row(ORDERS, stale).getAsString("address"));
        assertEquals(-999.0, row(ORDERS, stale).getAsDouble("latitude"), 1e-9);
        assertEquals(0, (int) row(ORDERS, stale).getAsInteger("needsLocationUpdate"));

        // The geocoder finds nothing for a fix: the row says so instead of waiting.
        GeocodingServer.reverse = new ArrayList<>();
        final long nowhere = insertOrder(now, "working...", 41.0, -76.0, 1, 1, 3.0, "configure_later");
        ContentValues flag = new ContentValues();
        flag.put("needsReverseGeocoding", 1);
        flag.put("needsLocationUpdate", 0);
        // Through the provider, the row is switched from needing a location update to needing
        // reverse geocoding, as a row with coordinates but no address.
        resolver().update(ContentUris.withAppendedId(ORDERS, nowhere), flag, null, null);
        prefs.edit().putBoolean("order-entry-needs-reverse-geocoding", true).commit();
        // Compared ignoring case, so only the words are fixed.
        runServiceUntil(() -> row(ORDERS, nowhere).getAsString("address").equalsIgnoreCase("No address found"));
    }

    @Test
    public void typedAddressIsGeocodedNearTheStoreOrMarkedNotFound() throws Exception {
        // There are two candidates for the same text; only the Pennsylvania one near the store is
        // expected to fall inside the box the service searches.
        GeocodingServer.forward.put("12 oak st", List.of(
                place("12 Oak St, Faraway, OH", "12", "Oak St", 40.5, -81.0),
                place("12 Oak St, Town, PA", "12", "Oak St", 40.01, -75.0)));
        long now = System.currentTimeMillis();
        // A typed lower-case address with the -999 coordinates, so insertOrder gives it
        // geocodeStatus 1.
        final long found = insertOrder(now, "12 oak st", -999, -999, 1, 1, 4.0, "configure_later");
        prefs.edit().putBoolean("order-entry-needs-geocoding", true)
                .putBoolean("order-entry-needs-driving-distance", true).commit();
        runServiceUntil(() -> row(ORDERS, found).getAsDouble("milesDriven") > 0);
        ContentValues order = row(ORDERS, found);
        assertEquals(40.01, order.getAsDouble("latitude"), 1e-9);
        assertEquals(0, (int) order.getAsInteger("geocodeStatus"));
        // The address is rewritten from the match's number and street.
        assertEquals("12 Oak St", order.getAsString("address"));

        final long lost = insertOrder(now, "99 nowhere rd", -999, -999, 1, 1, 4.0, "pay_per_mile,0.5");
        prefs.edit().putBoolean("order-entry-needs-geocoding", true).commit();
        // An address with no match is expected to end with geocodeStatus 2.
        runServiceUntil(() -> row(ORDERS, lost).getAsInteger("geocodeStatus") == 2);
        order = row(ORDERS, lost);
        assertEquals(-5558.0, order.getAsDouble("milesDriven"), 0);
        assertEquals(-5558.0, order.getAsDouble("mileage"), 0);
        assertEquals(3, (int) order.getAsInteger("milesDrivenFetchMethod"));

        // An address typed for the next order (bottom sheet slot 1) gets its position too.
        prefs.edit().putString("user-selected-address1", "12 oak st").putInt("user-selected-geocode-status1", 1)
                .putBoolean("order-entry-needs-geocoding", true).commit();
        // Status 1 in slot 1 is the request. The service sets it to 0 once it has saved the
        // coordinates as text and the cleaned-up address.
        runServiceUntil(() -> prefs.getInt("user-selected-geocode-status1", 1) == 0);
        assertEquals("40.01", prefs.getString("user-selected-latitude1", ""));
        assertEquals("12 Oak St", prefs.getString("user-selected-address1", ""));
    }

    @Test
    public void ordersTakenAtOnceShareOneTripDistanceAndPayPerMile() throws Exception {
        long now = System.currentTimeMillis();
        // The first order is 1 of 2 and the last is 2 of 2, 1 s apart; A is 0.01° north of the
        // store and B is 0.01° west of A.
        final long first = insertOrder(now, "1 A St", 40.01, -75.0, 1, 2, 3.0, "pay_per_mile,0.5");
        final long last = insertOrder(now + 1000, "2 B St", 40.01, -75.01, 2, 2, 4.0, "pay_per_mile,0.5");
        prefs.edit().putBoolean("order-entry-needs-driving-distance", true).commit();
        // The test waits until the first order shows -5557 and then reads the last order, which
        // carries the whole trip.
        runServiceUntil(() -> row(ORDERS, first).getAsDouble("milesDriven") == -5557.0);
        // Store -> A 1110 m, A -> B 852 m, B -> store 1110 + 852 m; x 1.09 / 1609.34 = 2.66 miles.
        ContentValues order = row(ORDERS, last);
        double miles = order.getAsDouble("milesDriven");
        // Worked through: 1110 + 852 + 1962 = 3924 m, × 1.09 = 4277.2 m, / 1609.34 ≈ 2.658 miles.
        assertEquals(2.66, miles, 0.005);
        assertEquals(0.5 * miles, order.getAsDouble("mileage"), 1e-4);
        // The rate counts both tips and the pay per mile: with 2.66 miles, (3 + 4 + 1.33) / 2.66 ≈
        // 3.13.
        assertEquals((3.0 + 4.0 + 0.5 * miles) / miles, order.getAsDouble("earningsPerMilesDriven"), 1e-4);
        assertEquals(-5557.0, row(ORDERS, first).getAsDouble("milesDriven"), 0);
        assertEquals(-5557.0, row(ORDERS, first).getAsDouble("mileage"), 0);

        // Without a saved store the trip can't be measured: the order is marked as a fetch error.
        prefs.edit().putInt("number-of-store-addresses", 0).commit();
        final long noStore = insertOrder(now + 2000, "3 C St", 40.02, -75.0, 1, 1, 2.0, "configure_later");
        prefs.edit().putBoolean("order-entry-needs-driving-distance", true).commit();
        runServiceUntil(() -> row(ORDERS, noStore).getAsDouble("milesDriven") == -5558.0);
        assertEquals(3, (int) row(ORDERS, noStore).getAsInteger("milesDrivenFetchMethod"));
    }

    @Test
    public void editedHistoryOrderRefreshesItsShiftSummary() throws Exception {
        ContentValues shift = new ContentValues();
        // Every numeric summary column starts at 0, so the values read later can only come from
        // the service's recompute.
        for (String column : new String[]{"thisRowNeedsRefresh", "firstOrderTimestamp", "startTime", "endTime",
                "startOdometerReading", "endOdometerReading", "adjustmentsTotal", "tipsEarned", "mileageEarned",
                "earningsTotal", "orderCount", "milesDriven", "orderCountWithValidMilesDriven",
                "earningsWithValidMilesDriven", "tipsEarnedOnCredit", "tipsEarnedOnCash"}) shift.put(column, 0);
        shift.put("mileageOptionData", "configure_later");
        // The fresh table gives the first shift id 1, which matches the shiftID 1 that insertOrder
        // writes.
        assertEquals(1, ContentUris.parseId(resolver().insert(TipContract.ShiftMetadataEntry.CONTENT_URI, shift)));
        final long shiftId = 1;
        insertOrder(1000, "1 A St", 40.01, -75.0, 1, 1, 3.0, "configure_later");
        // The provider takes no order_history inserts; the app copies the shift's orders at its end.
        try (SQLiteDatabase db = new TipTrackerDbHelper(app).getWritableDatabase()) {
            // Copies the order row with its id unchanged, so the history row is id 1 as well;
            // try-with-resources closes the helper's database.
            db.execSQL("INSERT INTO order_history SELECT * FROM orders");
        }
        long historyId = 1;

        // Editing the saved order flags its shift; the service recomputes the summary.
        ContentValues edit = new ContentValues();
        edit.put("tipAmount", 7.5);
        // The update goes through the provider, which is expected to set the shift refresh flag in
        // preferences, as checked next.
        resolver().update(ContentUris.withAppendedId(TipContract.OrderHistoryEntry.CONTENT_URI, historyId), edit, null, null);
        assertTrue(prefs.getBoolean("shift-metadata-row-needs-refresh", false));
        // The service is expected to clear the flag once it has rewritten the summary.
        runServiceUntil(() -> !prefs.getBoolean("shift-metadata-row-needs-refresh", true));
        ContentValues summary = row(TipContract.ShiftMetadataEntry.CONTENT_URI, shiftId);
        assertEquals(7.5, summary.getAsDouble("tipsEarned"), 1e-9);
        assertEquals(1, (int) summary.getAsInteger("orderCount"));
        assertEquals(0, (int) summary.getAsInteger("thisRowNeedsRefresh"));
    }

    @Test
    public void workingNotificationShowsOnlyWhileUnboundWithWorkPending() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The service is expected to have created this channel by the time the helper returns it.
        assertNotNull(manager.getNotificationChannel("channel_01"));

        // Nothing pending: leaving the app takes the service out of the foreground.
        service.onUnbind(new Intent());
        // No order-entry flag is set, so unbinding leaves nothing to finish.
        assertTrue(shadowOf(service).isForegroundStopped());

        service.onRebind(new Intent());
        // A pending geocoding flag is what keeps the service in the foreground once unbound.
        prefs.edit().putBoolean("order-entry-needs-geocoding", true).commit();
        service.onUnbind(new Intent());
        assertFalse(shadowOf(service).isForegroundStopped());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Working...", shown.tickerText.toString());
        assertEquals("channel_01", shown.getChannelId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Back in the app: the notification goes away.
        service.onRebind(new Intent());
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
