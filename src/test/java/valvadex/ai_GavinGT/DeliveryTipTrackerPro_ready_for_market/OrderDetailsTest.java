/*
 * Robolectric tests for the order details screen. Fixtures are written first: live order rows go
 * through the content resolver, and order_history rows go straight into the database. The screen
 * is then opened with a "rowId" extra, and its tap-to-edit dialogs are driven one at a time
 * through the latest shown dialog. Because the screen fills itself from loaders running off the
 * main thread, every open and every dialog button press is followed by settle(), which keeps
 * pumping the main looper. Results are checked on the screen's fields and by reading the saved
 * rows back through the resolver.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
    /**
     * Used both to insert fixture orders and customers and to read saved values back.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds a complete orders row. kv alternates key and value, so the loop steps by two. Every
     * value is stored as a String via String.valueOf, e.g. tip 4.0 becomes "4.0", and the database
     * converts it by column type. The tip is also used as the cash part with 0.0 credit. Latitude
     * and longitude of -999 are what the tests pass for an order with no location.
     */
    private static ContentValues order(double tip, double lat, double lng, long timestamp) {
        ContentValues v = new ContentValues();
        Object[] kv = {"shiftID", 1, "timestamp", timestamp, "formattedTimeAndDate", "t" + timestamp, "tipAmount", tip,
                "mileage", 0.5, "address", "1 Elm St", "addressUnitNumber", "#", "milesDriven", 2.0, "tipPaymentType", 0,
                "ordersTakenAtOnceCurrentValue", 1, "ordersTakenAtOnceTotalValue", 1, "milesDrivenFetchMethod", 1,
                "earningsPerMilesDriven", 2.0, "customerId", -3333, "customerPhoneNumber", "(987)654-3210",
                "orderPriceAmountPaidInCash", -8888.0, "orderPriceAmountPaidInCredit", -8888.0, "latitude", lat,
                "longitude", lng, "needsLocationUpdate", 0, "geocodeStatus", 0, "needsReverseGeocoding", 0,
                "lastUserEditTimestamp", 0, "mileageOptionData", "pay_per_delivery,0.5", "tipAmountPaidInCash", tip,
                "tipAmountPaidInCredit", 0.0};
        for (int i = 0; i < kv.length; i += 2) v.put((String) kv[i], String.valueOf(kv[i + 1]));
        return v;
    }

    private long insertOrder(ContentValues v) {
        // parseId takes the numeric last path segment of the Uri returned by the insert, which is
        // the new row's id.
        return ContentUris.parseId(resolver.insert(TipContract.OrderEntry.CONTENT_URI, v));
    }

    private long insertHistory(ContentValues v) {
        // Writes directly into the order_history table with a fresh helper. SQLiteDatabase.insert
        // returns the new row id, or -1 if the insert fails.
        return new TipTrackerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("order_history", null, v);
    }

    /** Lets the loaders' background queries finish and deliver. */
    private static void settle() {
        // 40 rounds of idling plus a 15 ms sleep give roughly 600 ms for the loaders' worker
        // threads to finish. The final idle delivers results posted during the last sleep.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(15); } catch (InterruptedException ignored) { }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The history flag adds a "timePeriodString" extra of "All-time". The last test uses it to
     * open an order from order history rather than from the live shift.
     */
    private static OrderDetailsActivity open(long rowId, boolean history) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("rowId", rowId);
        if (history) intent.putExtra("timePeriodString", "All-time");
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Always the most recently shown dialog, so each helper call acts on whichever dialog the last
     * click opened.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a button on the latest dialog, then settles so that any reload or save it triggers
     * finishes before the next assertion.
     */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        settle();
    }

    /**
     * Fails the test if the row is missing. Returns the column as a String whatever its stored
     * type, and the try-with-resources closes the cursor.
     */
    private String read(Uri uri, String column) {
        try (Cursor c = resolver.query(uri, new String[]{column}, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    // The main screen's edit button opens the newest order (-966); tip split, address and
    // phone are edited and saved into the orders row and a new customer row.
    @Test
    public void editTipAddressAndPhoneThenSave() {
        // Two live orders; the second has the larger timestamp (2000) and is the one the -966 row
        // id is expected to open.
        insertOrder(order(2.0, -999, -999, 1000));
        long newest = insertOrder(order(4.0, -999, -999, 2000));
        OrderDetailsActivity a = open(-966, false);
        assertEquals("4.00", text(a.getWindow().getDecorView(), R.id.tip_amount_value_text_view));

        // Cash 3 plus credit 2.5 gives a 5.50 total. With both parts non-zero, the pay-method text
        // is shown and the saved tipPaymentType is "2".
        a.tipAmountValue.performClick();
        ((EditText) dialog().findViewById(R.id.enter_cash_amount_alert_dialog_edit_text)).setText("3");
        ((EditText) dialog().findViewById(R.id.enter_credit_amount_alert_dialog_edit_text)).setText("2.5");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("5.50", a.tipAmountValue.getText().toString());
        assertEquals(View.VISIBLE, a.tipPayMethodValue.getVisibility());

        a.deliveryAddressValue.performClick();
        ((EditText) dialog().findViewById(R.id.autocomplete_places)).setText("12 Oak Street");
        ((EditText) dialog().findViewById(R.id.enter_address_unit_number_alert_dialog_edit_text)).setText("4");
        // The typed "Street" is expected back as "St" in both the order row and the customer row.
        press(DialogInterface.BUTTON_POSITIVE);

        a.customerPhoneValue.performClick();
        ((EditText) dialog().findViewById(R.id.enter_phone_number_alert_dialog_edit_text)).setText("2015550123");
        press(DialogInterface.BUTTON_POSITIVE);
        // Ten digits typed become the "(201) 555-0123" format, and that formatted string is what
        // gets saved.
        assertEquals("(201) 555-0123", a.customerPhoneValue.getText().toString());

        a.findViewById(R.id.save_tip_button).performClick();
        // Settled so the save finishes writing before the rows are read.
        settle();
        assertTrue(a.isFinishing());
        Uri row = ContentUris.withAppendedId(TipContract.OrderEntry.CONTENT_URI, newest);
        assertEquals(5.5, Double.parseDouble(read(row, "tipAmount")), 0);
        assertEquals("2", read(row, "tipPaymentType"));
        assertEquals("12 Oak St", read(row, "address"));
        assertEquals("4", read(row, "addressUnitNumber"));
        assertEquals("(201) 555-0123", read(row, "customerPhoneNumber"));
        // The saved order's customerId points at the newly created customer row, which holds the
        // same phone and address.
        Uri customer = ContentUris.withAppendedId(TipContract.CustomerEntry.CONTENT_URI, Long.parseLong(read(row, "customerId")));
        assertEquals("(201) 555-0123", read(customer, "phoneNumber"));
        assertEquals("12 Oak St", read(customer, "mostRecentAddress"));
    }

    // Save in the unsaved-changes dialog stores the edit and moves to the next order instead of
    // asking again.
    @Test
    public void unsavedDialogSaveMovesToNextOrder() {
        long first = insertOrder(order(2.0, -999, -999, 1000));
        insertOrder(order(4.0, -999, -999, 2000));
        OrderDetailsActivity a = open(first, false);
        // Editing a field without saving makes the next-order button raise the unsaved-changes
        // dialog.
        a.mileageValue.setText("0.75");
        a.nextTipButton.performClick();
        AlertDialog guard = dialog();
        press(DialogInterface.BUTTON_POSITIVE);
        // The latest dialog is still the guard itself, which shows no second prompt was raised
        // after saving.
        assertEquals(guard, dialog());
        // The screen has moved on to the second order (tip 4.00), and the first order's row keeps
        // the 0.75 mileage.
        assertEquals("4.00", a.tipAmountValue.getText().toString());
        assertEquals(0.75, Double.parseDouble(read(ContentUris.withAppendedId(TipContract.OrderEntry.CONTENT_URI, first), "mileage")), 0);
    }

    // The warning icon's Retry marks the address for geocoding, and Save raises the flag the
    // background work reads.
    @Test
    public void addressWarningRetryFlagsGeocoding() {
        // A real location combined with geocodeStatus 2 is what makes the warning icon visible.
        ContentValues v = order(3.0, 40.0, -75.0, 1000);
        v.put("geocodeStatus", 2);
        OrderDetailsActivity a = open(insertOrder(v), false);
        View warning = a.findViewById(R.id.order_info_card_warning_image_button);
        // The icon is checked after settle() has run, since it depends on the loaded row.
        assertEquals(View.VISIBLE, warning.getVisibility());
        warning.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        a.findViewById(R.id.save_tip_button).performClick();
        // Save writes this flag into the default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("order-entry-needs-geocoding", false));
    }

    // Nearby orders within 0.25 miles, nearest first with their distance; a history row that
    // only shares the live order's id is not dropped. A customer-history row opens that order.
    @Test
    public void nearbyAndCustomerHistoryCards() {
        // The live order sits at 40.0, -75.0. At about 69 miles per degree of latitude, the
        // history rows lie about 0.14, 0.07 and 3.45 miles away. Only the first two fall within
        // 0.25 miles.
        long liveId = insertOrder(order(3.0, 40.0, -75.0, 5000));
        ContentValues sameId = order(9.0, 40.002, -75.0, 100);
        // The history row reuses the live order's _id, so it is told apart from the live order
        // only by table, not by id.
        sameId.put("_id", liveId);
        sameId.put("customerId", 1);
        insertHistory(sameId);
        insertHistory(order(1.0, 40.001, -75.0, 200));
        insertHistory(order(5.0, 40.05, -75.0, 300));
        OrderDetailsActivity a = open(liveId, false);

        // Both nearby history rows are listed. The nearest (0.001 degrees, 0.069 miles, shown as
        // "0.07") comes first, and the average of their tips, (9 + 1) / 2, is $5.00.
        assertEquals(2, a.nearbyOrdersDisplay.size());
        assertEquals(1.0, a.nearbyOrdersDisplay.get(0).getTipAmount(), 0);
        ListView list = a.findViewById(R.id.edit_tip_activity_nearby_orders_list_view);
        View first = a.nearbyOrdersAdapter.getView(0, null, list);
        assertEquals("0.07 miles away", text(first, R.id.nearby_orders_distance_away_text_view));
        assertEquals("$5.00", text(a.getWindow().getDecorView(), R.id.average_tip_value_text_view));

        // kv alternates key and value as in order(), and every value is stored as a String.
        ContentValues customer = new ContentValues();
        Object[] kv = {"phoneNumber", "(201) 555-0123", "phoneNumberNumbersOnly", "2015550123", "name", "Bo", "notes", "n",
                "mostRecentAddress", "1 Elm St", "mostRecentAddressUnitNumber", "#", "mostRecentOrderTimestamp", 1};
        for (int i = 0; i < kv.length; i += 2) customer.put((String) kv[i], String.valueOf(kv[i + 1]));
        resolver.insert(TipContract.CustomerEntry.CONTENT_URI, customer);
        ContentValues own = order(3.0, -999, -999, 9000);
        own.put("customerPhoneNumber", "(201) 555-0123");
        // This live order has the customer's phone number, so its customer card lists that
        // customer's history.
        OrderDetailsActivity b = open(insertOrder(own), false);
        // One past order is counted: the history row given customerId 1, whose timestamp of 100
        // gives the time text "t100".
        assertEquals("1", text(b.getWindow().getDecorView(), R.id.customer_orders_value_textview));
        ListView history = b.findViewById(R.id.edit_tip_activity_customer_order_history_list_view);
        View historyRow = history.getAdapter().getView(0, null, history);
        assertEquals("t100", text(historyRow, R.id.customer_order_history_time_text_view));
        historyRow.performClick();
        Intent started = shadowOf(b).getNextStartedActivity();
        // The tapped history row carries the shared _id, so the started intent's rowId equals the
        // live order's id.
        assertEquals(liveId, started.getLongExtra("rowId", 0));
        // The opened order comes from order history: its shift's rows, no previous/next.
        OrderDetailsActivity c = open(liveId, true);
        assertEquals("9.00", c.tipAmountValue.getText().toString());
        assertEquals(View.GONE, c.nextTipButton.getVisibility());
    }
}
