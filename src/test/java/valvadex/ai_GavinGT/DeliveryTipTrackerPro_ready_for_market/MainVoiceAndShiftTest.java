/*
 * Robolectric tests that drive MainActivity through voice input, ending a shift,
 * location-permission handling and drawer navigation, checking the outcome in shared preferences,
 * database tables and the intents the activity starts. Before each test, setUp writes preferences
 * that mark first-run steps done and a shift started with location awareness off, and hands a
 * service binder to the main screen. Tests then build the activity with start, act on views or
 * dialogs, and confirm results. Asynchronous results are polled with await, which sleeps and idles
 * the main looper in turn. Speech is simulated by speak, which feeds results to the latest
 * recognizer shadow and advances the looper past the handling delay.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowSystem;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info.SearchActivity;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class MainVoiceAndShiftTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Location awareness is off by default so that start() triggers no location permission or
        // settings request; the location tests switch it back on before building the activity.
        prefs.edit().putBoolean("user-completed-welcome-flow", true).putBoolean("user-has-already-updated_5-1-19", true)
                .putBoolean("user-started-current-shift", true).putBoolean("location-awareness-enabled", false).commit();
        // Runs before any activity is built, so every activity created by start() in these tests
        // gets the binder.
        MainActivityTest.handServiceBinderToMainScreen();
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume, and idling then runs the
        // tasks posted during those steps so views are filled in before the test touches them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, so a condition that never
        // becomes true fails the test instead of hanging it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more after the loop, so a timeout ends as an assertion
        // failure rather than a silent return.
        assertTrue(done.getAsBoolean());
    }

    private static ContentValues order(long time, double tip, double mileage, int payType) {
        // Only time, tip, mileage and payment type vary; every other field is fixed, so the shift
        // totals asserted later depend on these four alone.
        return MainActivityTest.order(1, time, tip, "12 Main St", "#", 1, 1, 2.0, 3.0, mileage, payType, -8888, -8888);
    }

    private void insertTwoOrders(MainActivity[] holder) throws InterruptedException {
        // Tips 4.0 + 6.5 = 10.5 and mileage 1.5 + 2.0 = 3.5, with payment types 0 and 1 giving the
        // 4.0 cash and 6.5 credit splits; the earlier time of 1_000_000 becomes the shift start
        // time.
        app.getContentResolver().insert(TipContract.OrderEntry.CONTENT_URI, order(1_000_000, 4.0, 1.5, 0));
        app.getContentResolver().insert(TipContract.OrderEntry.CONTENT_URI, order(4_600_000, 6.5, 2.0, 1));
        // The activity is built after both inserts so that its first load sees them, and it goes
        // into the holder array for the caller to use.
        holder[0] = start();
        ListView list = holder[0].findViewById(R.id.main_activity_tip_page_1_list_view);
        // The list fills asynchronously, so the test waits until both orders are shown before
        // going on.
        await(() -> list.getAdapter().getCount() == 2);
    }

    private static int count(String table) {
        // Opens the database through the helper instead of the content provider, so tables that
        // the tests reach only by name, such as order_history, can be counted; try-with-resources
        // closes both the cursor and the database on each call.
        try (SQLiteDatabase db = new TipTrackerDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
             Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Dialog buttons hand their clicks on through the main looper. */
    private static void press(int which) {
        latestDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The action button of the newest snackbar whose text contains the given words. */
    private static Button snackbarAction(Activity activity, String words) {
        ViewGroup coordinator = activity.findViewById(R.id.snackbar_coordinator_layout);
        // Walks the children from last to first so the newest matching snackbar wins when several
        // are shown; if none matches it returns null, and the caller's performClick then fails
        // with a NullPointerException.
        for (int i = coordinator.getChildCount() - 1; i >= 0; i--) {
            TextView text = coordinator.getChildAt(i).findViewById(R.id.snackbar_text);
            if (text != null && text.getText().toString().contains(words)) {
                return coordinator.getChildAt(i).findViewById(R.id.snackbar_action);
            }
        }
        return null;
    }

    private static void speak(String... results) {
        Bundle bundle = new Bundle();
        // The alternatives are ranked in list order; the navigate test shows the first one chosen
        // as the address and all of them kept.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(results)));
        ((ShadowSpeechRecognizer) Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer())).triggerOnResults(bundle);
        // The results are handled 500 ms after they are shown.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void spokenNavigateCommandSetsTheAddressOfTheOrderWhoseMicWasTapped() {
        // With the microphone permission already granted, tapping the mic opens the listening
        // dialog instead of a permission request.
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // Two orders in the current batch give the bottom sheet a second row at adapter position
        // 1.
        prefs.edit().putInt("orders-taken-at-once-total-value", 2).commit();
        MainActivity main = start();
        RecyclerView sheet = main.findViewById(R.id.bottom_sheet);
        // RecyclerView creates view holders only after measure and layout, so without these calls
        // findViewHolderForAdapterPosition would return null.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 2000);
        // Position 1 is the second order, which is why the stored address keys end in 2.
        sheet.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.current_order_microphone_button).performClick();

        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Say the delivery address, phone number, or a recognized voice command for this order.",
                ((TextView) dialog.findViewById(R.id.hint_and_partial_result_text_view)).getText().toString());

        // Both alternatives name the same street spelled two ways; the stored values below show
        // "Street" shortened to "St".
        speak("navigate to 12 Main Street", "navigate to 12 Maine Street");
        assertFalse(dialog.isShowing());
        assertEquals("12 Main St", prefs.getString("user-selected-address2", ""));
        // Every alternative is kept, in ranked order, joined by "||".
        assertEquals("12 Main St||12 Maine St", prefs.getString("user-selected-possible-addresses-list2", ""));
        // Only the order whose mic was tapped gets an address; the first order's key is never
        // written.
        assertFalse(prefs.contains("user-selected-address1"));
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The spaces in the address are encoded as "+" in the destination parameter of the
        // navigation link.
        assertTrue(navigation.getDataString().contains("destination=12+Main+St"));
    }

    @Test
    public void delayedVoiceTipKeepsTheDualRateDialogAndUnknownSpeechShowsAnError() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // An 800 ms delay before listening, and dual mileage rates of 2.50 and 4.00 to choose from
        // after a tip is spoken.
        prefs.edit().putInt("delay-for-speech-recognizer-in-millis", 800)
                .putString("mileage-option-data", "dual_rates,2.50,4.00").commit();
        MainActivity main = start();
        // Clears dialogs left from startup so the null check below sees only what the mic tap
        // opens.
        ShadowDialog.reset();
        main.findViewById(R.id.primary_microphone_button).performClick();
        // Listening starts only after the delay, with audio focus held.
        assertNull(ShadowDialog.getLatestDialog());
        // Advancing the looper by exactly the configured delay is enough for the listening dialog
        // to appear.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertNotNull(ShadowDialog.getLatestDialog());

        // A bare number is taken as a tip amount, and with dual rates set it opens the rate choice
        // dialog instead of saving at once.
        speak("5");
        AlertDialog rates = latestDialog();
        assertTrue(rates.isShowing());
        rates.findViewById(R.id.dual_mileage_rates_short_dialog_button).performClick();
        ListView list = main.findViewById(R.id.main_activity_tip_page_1_list_view);
        // The order is saved asynchronously, so the test waits for it to appear in the list.
        await(() -> list.getAdapter().getCount() == 1);
        try (Cursor c = app.getContentResolver().query(TipContract.OrderEntry.CONTENT_URI,
                new String[]{"tipAmount", "mileage"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(5.0, c.getDouble(0), 0.001);
            // The short-trip button stores the first configured rate, 2.50, as the order's
            // mileage.
            assertEquals(2.5, c.getDouble(1), 0.001);
        }

        Thread.sleep(1001); // the mic ignores a second tap within a second (wall clock)
        main.findViewById(R.id.primary_microphone_button).performClick();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // Text that is neither a number, an address, a phone number nor a command ends in the
        // error snackbar checked next.
        speak("hello there");
        assertNotNull(snackbarAction(main,
                "hello there is not a tip amount, address, phone number, or recognized voice command."));
    }

    @Test
    public void endShiftSaveMovesTheShiftToHistoryWithOneSummaryRowThenRemindsToBackUp() throws Exception {
        // One earnings adjustment of 1.25 in shift 1, matching the adjustments value written to
        // preferences below.
        ContentValues adjustment = new ContentValues();
        adjustment.put("shiftID", 1);
        adjustment.put("timestamp", 2_000_000L);
        adjustment.put("adjustmentAmount", 1.25);
        adjustment.put("category", "0");
        app.getContentResolver().insert(TipContract.AdjustmentEntry.CONTENT_URI, adjustment);
        prefs.edit().putLong("current-shift-id", 1).putString("current-earnings-adjustments-value", "1.25")
                .putLong("last-backup-reminder-timestamp", ShadowSystem.currentTimeMillis() - 15 * 86_400_000L).commit();
        MainActivity[] holder = new MainActivity[1];
        insertTwoOrders(holder);
        MainActivity main = holder[0];

        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened first, without animation, so its end-shift row can take the click.
        main.findViewById(R.id.drawer_end_shift_text_view).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The adjustments value dropping back to "0" marks the end of the save, which runs
        // asynchronously.
        await(() -> prefs.getString("current-earnings-adjustments-value", "").equals("0"));

        // Saving moves the orders and adjustments from the live tables into their history tables,
        // so the counts are 2 and 1 in history and 0 in the live tables.
        assertEquals(0, count("orders"));
        assertEquals(2, count("order_history"));
        assertEquals(0, count("adjustments"));
        assertEquals(1, count("adjustment_history"));
        try (Cursor c = app.getContentResolver().query(TipContract.ShiftMetadataEntry.CONTENT_URI,
                new String[]{"_id", "tipsEarned", "mileageEarned", "earningsTotal", "orderCount", "tipsEarnedOnCash",
                        "tipsEarnedOnCredit", "adjustmentsTotal", "startTime"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Earnings total = tips 10.5 + mileage 3.5 + adjustments 1.25 = 15.25.
            assertEquals(10.5, c.getDouble(1), 0.001);
            assertEquals(3.5, c.getDouble(2), 0.001);
            assertEquals(15.25, c.getDouble(3), 0.001);
            assertEquals(2, c.getInt(4));
            // Payment type 0 counts as cash (4.0) and type 1 as credit (6.5).
            assertEquals(4.0, c.getDouble(5), 0.001);
            assertEquals(6.5, c.getDouble(6), 0.001);
            assertEquals(1.25, c.getDouble(7), 0.001);
            assertEquals(1_000_000, c.getLong(8));
            // After saving, the next shift id is the id of the summary row just written plus one.
            assertEquals(c.getLong(0) + 1, prefs.getLong("current-shift-id", 0));
        }

        // Because the last reminder was 15 days ago, the backup reminder follows the save; its
        // neutral button opens ManageDataActivity.
        assertTrue(latestDialog().isShowing());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(ManageDataActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endShiftGuardsAPartialBatchAsksForShiftDetailsWhenHoursAreTrackedAndDiscardKeepsNoHistory()
            throws Exception {
        // Two of three batched orders are taken, so ending the shift first warns about the
        // unfinished batch; the positive button reads "Proceed", and the negative one cancels.
        prefs.edit().putLong("current-shift-id", 4).putInt("orders-taken-at-once-current-value", 2)
                .putInt("orders-taken-at-once-total-value", 3).commit();
        MainActivity[] holder = new MainActivity[1];
        insertTwoOrders(holder);
        MainActivity main = holder[0];
        View endShift = main.findViewById(R.id.drawer_end_shift_text_view);

        endShift.performClick();
        assertEquals("Proceed", latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);

        // The batch is now complete and hours worked are tracked, so saving goes to the shift
        // details screen instead of finishing at once.
        prefs.edit().putInt("orders-taken-at-once-current-value", 1).putInt("orders-taken-at-once-total-value", 1)
                .putBoolean("tracking-hours-worked", true).commit();
        endShift.performClick();
        // Saving with hours tracked starts ShiftDetailsActivity for result with request code 1438,
        // records the order count of 2, and leaves the orders in place until that screen returns.
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ShiftDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals("endingShift", details.intent.getStringExtra("startingOrEndingShift"));
        assertEquals(1438, details.requestCode);
        assertEquals(2, prefs.getInt("order-count-at-shift-end", 0));
        assertEquals(2, count("orders"));

        endShift.performClick();
        // The neutral button discards the shift: the orders are deleted without any history or
        // summary row, and the shift id stays at 4.
        press(DialogInterface.BUTTON_NEUTRAL);
        await(() -> count("orders") == 0);
        assertEquals(0, count("order_history"));
        assertEquals(0, count("shift_metadata"));
        assertEquals(4, prefs.getLong("current-shift-id", 0));
    }

    @Test
    public void deniedLocationPermissionOffersToTurnLocationAwarenessOffAndThatIsRemembered() {
        // With location awareness on and no permissions granted, the mic asks for location and
        // microphone together with request code 35.
        prefs.edit().putBoolean("location-awareness-enabled", true).commit();
        MainActivity main = start();
        main.findViewById(R.id.primary_microphone_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(35, request.requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, RECORD_AUDIO}, request.requestedPermissions);

        // Denying both shows a dialog whose negative button turns location awareness off.
        main.onRequestPermissionsResult(35, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Disable Location awareness",
                latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("location-awareness-enabled", true));

        // On the next start the mic asks for the microphone only.
        MainActivity again = start();
        // Once awareness is off, the mic asks for the microphone permission only.
        again.findViewById(R.id.primary_microphone_button).performClick();
        assertArrayEquals(new String[]{RECORD_AUDIO}, shadowOf(again).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void declinedLocationSettingsOfferTheDisableSnackbar() {
        prefs.edit().putBoolean("location-awareness-enabled", true).commit();
        // Both permissions are granted but both location providers are off, so the settings check
        // fails and asks the user to turn location on.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, RECORD_AUDIO);
        LocationManager locationManager = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Binding the service checks the location settings, which asks to turn location on.
        MainActivity main = start();
        ShadowActivity.IntentSenderRequest resolution = shadowOf(main).getLastIntentSenderRequest();
        // The location settings request uses request code 1431, which the test answers below as
        // cancelled.
        assertEquals(1431, resolution.requestCode);

        // Cancelling that request shows a snackbar whose action turns location awareness off.
        main.onActivityResult(1431, Activity.RESULT_CANCELED, null);
        snackbarAction(main, "you should disable Location Awareness.").performClick();
        assertFalse(prefs.getBoolean("location-awareness-enabled", true));
    }

    @Test
    public void drawerRowsOpenTheirScreensAndTheCrashSnackbarReEnablesBackgroundTasks() {
        ContentValues store = new ContentValues();
        store.put("storeAddressText", "1 Store Rd");
        store.put("storeAddressLatitude", 40.0);
        store.put("storeAddressLongitude", -75.0);
        // The new row id is the last path segment of the URI the insert returns.
        long storeId = Long.parseLong(app.getContentResolver()
                .insert(TipContract.StoreAddressEntry.CONTENT_URI, store).getLastPathSegment());
        // The crash flag makes startup show the crash snackbar, and the stored row id makes the
        // navigate-to-store row use the inserted address.
        prefs.edit().putBoolean("app-has-just-crashed", true).putLong("current-store-row-id", storeId)
                .putString("current-store-latitude", "40.0").commit();
        MainActivity main = start();

        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        int[] rows = {R.id.drawer_transactions_text_view, R.id.drawer_shift_details_linear_layout,
                R.id.drawer_order_history_linear_layout, R.id.drawer_customer_search_linear_layout,
                R.id.drawer_settings_text_view, R.id.drawer_about_text_view};
        Class<?>[] screens = {TransactionActivity.class, ShiftDetailsActivity.class,
                OrderHistoryMetadataActivity.class, SearchActivity.class, SettingsActivity.class, AboutActivity.class};
        // The rows and screens arrays are paired by index; getNextStartedActivity takes each
        // intent off the queue, so every check sees only the intent from its own click.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.drawer_navigate_to_store_text_view).performClick();
        // The store's address becomes the destination parameter, with spaces encoded as "+".
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("destination=1+Store+Rd"));

        snackbarAction(main, "The app crashed during the previous session.").performClick();
        // The crash snackbar's action clears the crash flag.
        assertFalse(prefs.getBoolean("app-has-just-crashed", true));
    }
}
