/*
 * Covers the customer search screen, the customer profile and the nearby-orders screen against
 * data seeded before each test. The seed step inserts one customer through the content provider
 * and writes order history rows straight through the database helper: three for that customer and
 * one farther away under another customer id. Each activity is started with setup() and then
 * settle(), which pumps the main looper with short sleeps so loaders and filters can deliver. The
 * tests then click rows, headers and dialog buttons, and check list contents, highlighted spans,
 * started intents and what was written back to the customer table.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.OrderDetailsActivity;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest {
    /**
     * This is the provider-assigned id, used as the intent extra for the profile screen and to
     * read the row back.
     */
    private long customerId;
    /**
     * Holds the history row ids in seeding order, which lets the tests check which order a tapped
     * row opens.
     */
    private final long[] orderIds = new long[3];

    /** One customer with three past orders (tips 3, 4, 5) a few metres apart, and one order 2 km away. */
    @Before
    public void seed() {
        customerId = customer("(555) 123-4567", "5551234567", "Maria Gonzalez");
        // This gives tips 3, 4 and 5 at latitudes 40.0, 40.0003 and 40.0006 (steps of about 0.02
        // mi) and timestamps 1000, 2000 and 3000.
        for (int i = 0; i < 3; i++) orderIds[i] = history(3 + i, 40.0 + i * 0.0003, customerId, 1000 * (i + 1));
        // A tip of 50 at latitude 40.02, about 1.4 mi north, under a customer id that is not the
        // seeded customer's. It matches the address search but stays out of the profile and the
        // nearby list.
        history(50, 40.02, -3333, 4000);
    }

    private static long customer(String phoneNumber, String digits, String name) {
        ContentValues c = new ContentValues();
        Object[] kv = {"phoneNumber", phoneNumber, "phoneNumberNumbersOnly", digits, "name", name,
                "notes", "Gate code 12", "mostRecentAddress", "9 Oak Ave", "mostRecentAddressUnitNumber", "#",
                "mostRecentOrderTimestamp", 3000};
        // Keys and values alternate in the array, and each value is stored as its String form.
        for (int i = 0; i < kv.length; i += 2) c.put((String) kv[i], String.valueOf(kv[i + 1]));
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(TipContract.CustomerEntry.CONTENT_URI, c));
    }

    private static long history(double tip, double lat, long customer, long timestamp) {
        ContentValues v = new ContentValues();
        Object[] kv = {"shiftID", 1, "timestamp", timestamp, "formattedTimeAndDate", "6:35 PM\n3/24/19", "tipAmount", tip,
                "mileage", 0.5, "address", "9 Oak Ave", "addressUnitNumber", "#", "milesDriven", 2.0, "tipPaymentType", 0,
                "ordersTakenAtOnceCurrentValue", 1, "ordersTakenAtOnceTotalValue", 1, "milesDrivenFetchMethod", 1,
                "earningsPerMilesDriven", 2.0, "customerId", customer, "customerPhoneNumber", "(555) 123-4567",
                "orderPriceAmountPaidInCash", -8888.0, "orderPriceAmountPaidInCredit", -8888.0, "latitude", lat,
                "longitude", -75.0, "needsLocationUpdate", 0, "geocodeStatus", 0, "needsReverseGeocoding", 0,
                "lastUserEditTimestamp", 0, "mileageOptionData", "pay_per_delivery,0.5", "tipAmountPaidInCash", tip,
                "tipAmountPaidInCredit", 0.0};
        for (int i = 0; i < kv.length; i += 2) v.put((String) kv[i], String.valueOf(kv[i + 1]));
        try (TipTrackerDbHelper helper = new TipTrackerDbHelper(RuntimeEnvironment.getApplication())) {
            // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails; the helper
            // is closed once the id is returned.
            return helper.getWritableDatabase().insert("order_history", null, v);
        }
    }

    private static void settle() {
        // Uses a fixed 40 rounds of 15 ms, about 0.6 s, instead of waiting on a condition, so
        // every caller gets the same settling time.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(15); } catch (InterruptedException ignored) { }
        }
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass changes the caller's intent to target cls, so callers can pass a bare Intent
        // carrying only extras.
        T activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        settle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // A zero measure spec means unspecified, and laying out at 1000 by 2000 gives the list a
        // size before rows are built against it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getAdapter().getView(position, null, list);
    }

    private static void chooseType(SearchActivity a, int radioId) {
        a.findViewById(R.id.choose_search_type_image_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(radioId).performClick();
        settle();
    }

    // The search screen finds the customer by part of the name and by phone digits, bolds the match,
    // finds orders by address and opens what is tapped.
    @Test
    public void searchFindsCustomerByNameAndPhoneAndOrdersByAddress() {
        SearchActivity a = open(SearchActivity.class, new Intent());
        ListView list = a.findViewById(R.id.find_customer_list_view);
        EditText field = a.findViewById(R.id.search_edit_text);

        // With the default search type, "oak" matches the address "9 Oak Ave" of all four history
        // rows, including the one under the other customer.
        field.setText("oak");
        settle();
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(row(list, 0), 0, list.getAdapter().getItemId(0));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The tapped row's adapter id is passed as rowId to the order details screen.
        assertEquals(list.getAdapter().getItemId(0), started.getLongExtra("rowId", -1));

        chooseType(a, R.id.search_option_customer_name_radio_button);
        field.setText("gonz");
        settle();
        assertEquals(1, list.getAdapter().getCount());
        TextView name = row(list, 0).findViewById(R.id.search_list_item_second_line_text_view);
        Spanned shown = (Spanned) name.getText();
        // "gonz" begins after "Maria " in "Maria Gonzalez", that is, at index 6, so the first span
        // starts there.
        assertEquals(6, shown.getSpanStart(shown.getSpans(0, shown.length(), Object.class)[0]));

        chooseType(a, R.id.search_option_customer_phone_number_radio_button);
        // "1234" is matched against the digits-only column "5551234567".
        field.setText("1234");
        settle();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(row(list, 0), 0, list.getAdapter().getItemId(0));
        started = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(customerId, started.getLongExtra("customerId", -1));
        // The chosen search type is saved in preferences under its label text.
        assertEquals("Find customer by phone number", a.preferences.getString("search-activity-search-type-chosen", ""));
    }

    // Typed digits that run across the number's ") " are bolded from where they start in it.
    @Test
    public void phoneSearchBoldsDigitsThatRunAcrossASeparator() {
        // Digits-only "1234512345" holds "23451" at digit positions 1 to 5, which sit at
        // characters 2 to 8 of "(123) 451-2345". The highlighted span therefore reads "23) 451".
        customer("(123) 451-2345", "1234512345", "Lee Park");
        SearchActivity a = open(SearchActivity.class, new Intent());
        chooseType(a, R.id.search_option_customer_phone_number_radio_button);
        ((EditText) a.findViewById(R.id.search_edit_text)).setText("23451");
        settle();
        ListView list = a.findViewById(R.id.find_customer_list_view);
        assertEquals(1, list.getAdapter().getCount());
        Spanned shown = (Spanned) ((TextView) row(list, 0).findViewById(R.id.search_list_item_first_line_text_view)).getText();
        Object bold = shown.getSpans(0, shown.length(), Object.class)[0];
        assertEquals("23) 451", shown.subSequence(shown.getSpanStart(bold), shown.getSpanEnd(bold)).toString());
    }

    // The profile shows the three orders and their average tip; an edited name is saved to the row.
    @Test
    public void profileShowsOrdersAndSavesEditedName() {
        CustomerProfileActivity a = open(CustomerProfileActivity.class, new Intent().putExtra("customerId", customerId));
        assertEquals("(555) 123-4567", text(a, R.id.customer_phone_number_text_view));
        // Only the customer's three orders count, so the average tip is (3 + 4 + 5) / 3 = 4.00;
        // the tip of 50 belongs to another customer id.
        assertEquals("3", text(a, R.id.customer_orders_value_textview));
        assertTrue(text(a, R.id.customer_average_tip_value_textview).endsWith("4.00"));
        ListView list = a.findViewById(R.id.customer_profile_activity_order_history_list_view);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("6:35 PM\n3/24/19", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.customer_order_history_time_text_view)).getText().toString());

        a.findViewById(R.id.customer_name_value_text_view).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.enter_customer_name_alert_dialog_edit_text)).setText("ana lopez");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The typed "ana lopez" is shown with each word capitalized.
        assertEquals("Ana Lopez", text(a, R.id.customer_name_value_text_view));

        a.findViewById(R.id.save_customer_profile_button).performClick();
        assertTrue(a.isFinishing());
        try (Cursor c = a.getContentResolver().query(ContentUris.withAppendedId(TipContract.CustomerEntry.CONTENT_URI, customerId),
                new String[]{"name", "notes"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("Ana Lopez", c.getString(0));
            // Saving writes the edited name while leaving the untouched notes as they were seeded.
            assertEquals("Gate code 12", c.getString(1));
        }
    }

    // Sorting by tip, the unsaved-changes guard on Back (Discard keeps the row), and a row opening its order.
    @Test
    public void profileSortsGuardsUnsavedChangesAndOpensOrder() {
        CustomerProfileActivity a = open(CustomerProfileActivity.class, new Intent().putExtra("customerId", customerId));
        ListView list = a.findViewById(R.id.customer_profile_activity_order_history_list_view);
        // The first tap on the tip header sorts tips high to low, putting 5 first; the second tap
        // reverses the order, putting 3 first.
        a.findViewById(R.id.customer_order_history_tip_header_relative_layout).performClick();
        assertTrue(((TextView) row(list, 0).findViewById(R.id.customer_order_history_tip_amount_text_view)).getText().toString().startsWith("5"));
        a.findViewById(R.id.customer_order_history_tip_header_relative_layout).performClick();
        assertTrue(((TextView) row(list, 0).findViewById(R.id.customer_order_history_tip_amount_text_view)).getText().toString().startsWith("3"));

        row(list, 0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // After the ascending sort, the top row is the tip-3 order, which was seeded first.
        assertEquals(orderIds[0], started.getLongExtra("rowId", -1));

        // A fresh profile screen is opened, so the unsaved-changes check sees only the notes edit.
        CustomerProfileActivity b = open(CustomerProfileActivity.class, new Intent().putExtra("customerId", customerId));
        ((TextView) b.findViewById(R.id.customer_notes_value_text_view)).setText("Back door");
        b.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The neutral button discards: the activity finishes without writing the edited notes.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        assertTrue(b.isFinishing());
        // Only the seeded customer exists in this test, so the first row is that customer.
        try (Cursor c = b.getContentResolver().query(TipContract.CustomerEntry.CONTENT_URI, new String[]{"notes"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("Gate code 12", c.getString(0));
        }
    }

    // Only the orders within 0.25 mi are listed, with their distance and average tip; sorting and opening.
    @Test
    public void nearbyOrdersListsOnlyCloseOrders() {
        // The search centre equals the first order's position, while the order at 40.02 (about 1.4
        // mi away) lies outside the radius, leaving three rows that average 4.00.
        NearbyOrdersActivity a = open(NearbyOrdersActivity.class, new Intent().putExtra("latitude", 40.0).putExtra("longitude", -75.0));
        ListView list = a.findViewById(R.id.nearby_orders_list_view);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(text(a, R.id.average_tip_value_text_view).endsWith("4.00"));
        assertEquals("0.00 miles away", ((TextView) row(list, 0).findViewById(R.id.nearby_orders_distance_away_text_view)).getText().toString());
        // Rows are ordered by distance: 0.0006 degrees of latitude, about 0.041 mi, is shown as
        // "0.04 miles away".
        assertEquals("0.04 miles away", ((TextView) row(list, 2).findViewById(R.id.nearby_orders_distance_away_text_view)).getText().toString());

        a.findViewById(R.id.tip_header_text_view).performClick();
        assertTrue(((TextView) row(list, 0).findViewById(R.id.nearby_orders_tip_amount_text_view)).getText().toString().startsWith("5"));
        row(list, 0).performClick();
        // After sorting by tip, the top row is the tip-5 order, the third one seeded.
        assertEquals(orderIds[2], shadowOf(a).getNextStartedActivity().getLongExtra("rowId", -1));
    }
}
