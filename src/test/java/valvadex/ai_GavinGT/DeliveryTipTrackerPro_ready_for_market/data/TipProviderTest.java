/*
 * Checks the app's content provider through the application's ContentResolver: insert, query,
 * update and delete for orders, adjustments, store addresses, customers and shifts. It also checks
 * the side effects some updates have on shift rows and default preferences, and the validation
 * failures that throw IllegalArgumentException. order() and shift() build full value sets for an
 * insert, and order() varies only the shift id and the tip. History tables are written straight
 * through TipTrackerDbHelper and then read, updated and deleted through the provider. The small
 * readDouble and count helpers wrap a query and close its cursor.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipProviderTest {
    private ContentResolver resolver;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The tip is all cash, one order is taken at once and the payment type is 0; the validation
     * test changes single fields of this set to trigger rejections.
     */
    static ContentValues order(long shiftId, double tip) {
        ContentValues v = new ContentValues();
        v.put("shiftID", shiftId);
        v.put("timestamp", 1000L);
        v.put("formattedTimeAndDate", "Mon 10:00");
        v.put("tipAmount", tip);
        v.put("mileage", 0.5);
        v.put("address", "12 Main Street");
        v.put("addressUnitNumber", "");
        v.put("milesDriven", 2.0);
        v.put("tipPaymentType", 0);
        v.put("ordersTakenAtOnceCurrentValue", 1);
        v.put("ordersTakenAtOnceTotalValue", 1);
        v.put("milesDrivenFetchMethod", 0);
        v.put("earningsPerMilesDriven", 2.5);
        v.put("customerId", -1);
        v.put("customerPhoneNumber", "(987)654-3210");
        v.put("orderPriceAmountPaidInCash", 0.0);
        v.put("orderPriceAmountPaidInCredit", 20.0);
        v.put("latitude", 40.0);
        v.put("longitude", -75.0);
        v.put("needsLocationUpdate", 0);
        v.put("geocodeStatus", 1);
        v.put("needsReverseGeocoding", 0);
        v.put("lastUserEditTimestamp", 1000L);
        v.put("mileageOptionData", "pay_per_order,0.5");
        v.put("tipAmountPaidInCash", tip);
        v.put("tipAmountPaidInCredit", 0.0);
        return v;
    }

    /**
     * Every shift column is zero; a start time of 0 is accepted, while the validation test shows
     * that -5 is rejected.
     */
    static ContentValues shift() {
        ContentValues v = new ContentValues();
        for (String k : new String[]{"thisRowNeedsRefresh", "firstOrderTimestamp", "startTime", "endTime",
                "startOdometerReading", "endOdometerReading", "orderCount", "orderCountWithValidMilesDriven", "mileageOptionData"}) {
            v.put(k, 0);
        }
        for (String k : new String[]{"adjustmentsTotal", "tipsEarned", "mileageEarned", "earningsTotal", "milesDriven",
                "earningsWithValidMilesDriven", "tipsEarnedOnCredit", "tipsEarnedOnCash"}) {
            v.put(k, 0.0);
        }
        return v;
    }

    private double readDouble(Uri uri, String column) {
        try (Cursor c = resolver.query(uri, new String[]{column}, null, null, null)) {
            // The assertion fails the test when the URI matches no row, instead of letting
            // getDouble throw.
            assertTrue(c.moveToFirst());
            return c.getDouble(0);
        }
    }

    private double readDouble(Uri table, long id, String column) {
        // Selects a row by _id on a table URI, for callers holding only the table URI and the id.
        try (Cursor c = resolver.query(table, new String[]{column}, "_id=?", new String[]{String.valueOf(id)}, null)) {
            assertTrue(c.moveToFirst());
            return c.getDouble(0);
        }
    }

    private int count(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void ordersInsertQueryUpdateDelete() {
        Uri row = resolver.insert(TipContract.OrderEntry.CONTENT_URI, order(1, 4.0));
        assertNotNull(row);
        assertEquals(4.0, readDouble(row, "tipAmount"), 0);
        ContentValues tip = new ContentValues();
        tip.put("tipAmount", 6.5);
        assertEquals(1, resolver.update(row, tip, null, null));
        assertEquals(6.5, readDouble(row, "tipAmount"), 0);
        assertEquals(1, resolver.delete(row, null, null));
        // After the delete, the orders table is empty again.
        assertEquals(0, count(TipContract.OrderEntry.CONTENT_URI));
    }

    @Test
    public void historyRowsReadAndFlagTheirShiftForRefresh() {
        // The shift row is inserted first so its id can be stored on the history rows.
        long shiftId = ContentUris.parseId(resolver.insert(TipContract.ShiftMetadataEntry.CONTENT_URI, shift()));
        // The history tables are filled by the shift end with direct SQL, as the app does.
        TipTrackerDbHelper helper = new TipTrackerDbHelper(RuntimeEnvironment.getApplication());
        long orderId = helper.getWritableDatabase().insert("order_history", null, order(shiftId, 3.0));
        ContentValues adjustment = new ContentValues();
        adjustment.put("shiftID", shiftId);
        adjustment.put("timestamp", 5L);
        adjustment.put("adjustmentAmount", -2.0);
        adjustment.put("category", "cash_drop");
        long adjustmentId = helper.getWritableDatabase().insert("adjustment_history", null, adjustment);
        // A current-shift order must not answer for a history row of the same id.
        resolver.insert(TipContract.OrderEntry.CONTENT_URI, order(shiftId, 9.0));

        Uri historyRow = ContentUris.withAppendedId(TipContract.OrderHistoryEntry.CONTENT_URI, orderId);
        Uri adjustmentRow = ContentUris.withAppendedId(TipContract.AdjustmentHistoryEntry.CONTENT_URI, adjustmentId);
        // Reading 3.0 rather than 9.0 shows that the history URI reads the history table.
        assertEquals(3.0, readDouble(historyRow, "tipAmount"), 0);
        assertEquals(-2.0, readDouble(adjustmentRow, "adjustmentAmount"), 0);

        ContentValues tip = new ContentValues();
        tip.put("tipAmount", 5.0);
        assertEquals(1, resolver.update(historyRow, tip, null, null));
        Uri shiftRow = ContentUris.withAppendedId(TipContract.ShiftMetadataEntry.CONTENT_URI, shiftId);
        // Updating a history row marks its shift for refresh in the shift table and also sets a
        // flag in preferences.
        assertEquals(1.0, readDouble(TipContract.ShiftMetadataEntry.CONTENT_URI, shiftId, "thisRowNeedsRefresh"), 0);
        assertTrue(prefs.getBoolean("shift-metadata-row-needs-refresh", false));

        assertEquals(1, resolver.delete(historyRow, null, null));
        // The history URI also accepts a delete by selection, which here removes the one
        // adjustment row.
        assertEquals(1, resolver.delete(TipContract.AdjustmentHistoryEntry.CONTENT_URI, "shiftID=?", new String[]{String.valueOf(shiftId)}));
        assertEquals(1, resolver.delete(shiftRow, null, null));
    }

    @Test
    public void adjustmentsAndStoreAddresses() {
        ContentValues adjustment = new ContentValues();
        adjustment.put("shiftID", 1);
        adjustment.put("timestamp", 5L);
        adjustment.put("adjustmentAmount", 10.0);
        adjustment.put("category", "earnings_adjustment");
        Uri adjustmentRow = resolver.insert(TipContract.AdjustmentEntry.CONTENT_URI, adjustment);
        ContentValues amount = new ContentValues();
        amount.put("adjustmentAmount", 12.0);
        assertEquals(1, resolver.update(adjustmentRow, amount, null, null));
        assertEquals(12.0, readDouble(adjustmentRow, "adjustmentAmount"), 0);
        // A delete on the table URI with no selection removes every row; only one exists here.
        assertEquals(1, resolver.delete(TipContract.AdjustmentEntry.CONTENT_URI, null, null));

        ContentValues store = new ContentValues();
        store.put("storeAddressText", "1 Store Road");
        store.put("storeAddressLatitude", 40.0);
        store.put("storeAddressLongitude", -75.0);
        Uri storeRow = resolver.insert(TipContract.StoreAddressEntry.CONTENT_URI, store);
        ContentValues latitude = new ContentValues();
        latitude.put("storeAddressLatitude", 41.0);
        assertEquals(1, resolver.update(storeRow, latitude, null, null));
        assertEquals(41.0, readDouble(TipContract.StoreAddressEntry.CONTENT_URI, ContentUris.parseId(storeRow), "storeAddressLatitude"), 0);
        assertEquals(1, resolver.delete(TipContract.StoreAddressEntry.CONTENT_URI, null, null));
    }

    @Test
    public void customerNotesMarkTheOrderSlotsOfThatCustomer() {
        ContentValues customer = new ContentValues();
        customer.put("phoneNumber", "(555) 123-4567");
        customer.put("phoneNumberNumbersOnly", 5551234567L);
        customer.put("name", "Pat");
        customer.put("notes", "");
        customer.put("mostRecentAddress", "12 Main Street");
        customer.put("mostRecentAddressUnitNumber", "");
        customer.put("mostRecentOrderTimestamp", 1L);
        Uri row = resolver.insert(TipContract.CustomerEntry.CONTENT_URI, customer);
        long id = ContentUris.parseId(row);
        // With two orders taken at once, slot 2 holds this customer's id, and slot 1 is left
        // unset.
        prefs.edit().putInt("orders-taken-at-once-total-value", 2).putLong("customer-id-for-user-selected-phone-number2", id).apply();

        ContentValues notes = new ContentValues();
        notes.put("notes", "Gate code 42");
        assertEquals(1, resolver.update(row, notes, null, null));
        // The notes update marks slot 2 only, because that slot holds this customer; the
        // has-notes1 key is never written.
        assertTrue(prefs.getBoolean("has-notes2", false));
        assertFalse(prefs.contains("has-notes1"));
        assertEquals(1, resolver.delete(row, null, null));
    }

    @Test
    public void validationErrorsAndUnsupportedUris() {
        ContentValues negativeTip = order(1, -1.0);
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(TipContract.OrderEntry.CONTENT_URI, negativeTip));
        ContentValues thirteenAtOnce = order(1, 1.0);
        thirteenAtOnce.put("ordersTakenAtOnceTotalValue", 13);
        // Thirteen orders taken at once is out of range.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(TipContract.OrderEntry.CONTENT_URI, thirteenAtOnce));
        ContentValues badPayment = new ContentValues();
        badPayment.put("tipPaymentType", 3);
        // Validation also runs on updates against the table URI, where payment type 3 is rejected.
        assertThrows(IllegalArgumentException.class, () -> resolver.update(TipContract.OrderEntry.CONTENT_URI, badPayment, null, null));
        ContentValues badShift = shift();
        badShift.put("startTime", -5L);
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(TipContract.ShiftMetadataEntry.CONTENT_URI, badShift));
        ContentValues placeholderPhone = new ContentValues();
        placeholderPhone.put("phoneNumber", RuntimeEnvironment.getApplication().getString(
                valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R.string.enter_phone_number_default_text));
        // The phone-number placeholder text from resources is not accepted as a customer's phone
        // number.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(TipContract.CustomerEntry.CONTENT_URI, placeholderPhone));
        // None of the rejected inserts left an order row behind.
        assertEquals(0, count(TipContract.OrderEntry.CONTENT_URI));

        // The order history URI refuses inserts through the provider.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(TipContract.OrderHistoryEntry.CONTENT_URI, order(1, 1.0)));
        // A delete on the whole customer table URI is refused.
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(TipContract.CustomerEntry.CONTENT_URI, null, null));
        // An update on the store-address table URI, with no id, throws as well.
        assertThrows(IllegalArgumentException.class, () -> resolver.update(TipContract.StoreAddressEntry.CONTENT_URI, order(1, 1.0), null, null));
    }
}
