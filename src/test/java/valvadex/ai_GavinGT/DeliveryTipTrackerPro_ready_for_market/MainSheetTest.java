/*
 * Robolectric tests cover the orders-in-progress sheet on the main screen. Each open order is kept
 * in numbered SharedPreferences slots such as "user-selected-address1", and the sheet shows one
 * row per slot. Tests fill those slots through preferences or the sheet's dialogs and popups, then
 * return a tip amount as the keypad activity's result. They check the row saved through the
 * content provider and how the remaining slots shift afterwards. setUp mirrors MainActivityTest
 * and borrows its helpers, so the service binder is handed over before any activity resumes.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;

/** Adding a tip, the orders-in-progress sheet, navigating and dialling, removing the latest order. */
@RunWith(RobolectricTestRunner.class)
public class MainSheetTest {
    /**
     * Seeded before each activity is built and read back to check slot keys after actions.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("user-completed-welcome-flow", true)
                .putBoolean("user-has-already-updated_5-1-19", true).putString("currency", "$").commit();
        MainActivityTest.handServiceBinderToMainScreen();
    }

    /**
     * A polling loop like awaitRows, but for any condition: up to 500 tries of 10 ms, idling the
     * main looper between them. It fails if the condition is still false at the end.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The sheet's row for an order, laid out as the sheet shows it. */
    private static MainActivity.BottomSheetAdapter.OrderViewHolder row(MainActivity main, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView sheet = main.findViewById(R.id.bottom_sheet);
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1900, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1900);
        return (MainActivity.BottomSheetAdapter.OrderViewHolder) sheet.findViewHolderForAdapterPosition(position);
    }

    /**
     * Every dialog helper works on the most recently shown dialog, so it must be called after the
     * action that opens it.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the click runs work the button handler posts to the main thread.
     */
    private static void submit(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    /**
     * Reaches into the activity's popupWindow field directly, so the popup must already be open
     * from a prior click.
     */
    private static void popupOption(MainActivity main, int id) {
        main.popupWindow.getContentView().findViewById(id).performClick();
    }

    /**
     * Rows are sorted by _id ascending, so moving to the last one gives the most recently inserted
     * order. Callers close the cursor and check its count.
     */
    private static Cursor orders() {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(TipContract.OrderEntry.CONTENT_URI, null, null, null, "_id ASC");
        c.moveToLast();
        return c;
    }

    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static double number(Cursor c, String column) {
        return c.getDouble(c.getColumnIndexOrThrow(column));
    }

    /** Presses Enter tip, checks the keypad screen is asked for, and hands back its amount. */
    private static void enterTip(MainActivity main, double amount) {
        main.findViewById(R.id.enter_tip_amount_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EnterTipAmountActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1432, started.requestCode);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("mTipAmount", amount));
        ShadowLooper.idleMainLooper();
    }

    /** An order row of a batch of two, as saveTip writes it. */
    private static ContentValues orderValues(int n, double tip) {
        return MainActivityTest.order(1, 1000L * n, tip, n + " Main St", "#", n, 2, 3.0, 1.0, 0.0, 0, -8888, -8888);
    }

    @Test
    public void enteredTipSavesTheNextOrdersSlotAndAdvancesTheBatch() {
        // Slot 1 is fully filled, and its payment switch flag set true should save the tip as
        // credit. Slot 2 only has an address, so after the shift only that value comes along.
        prefs.edit().putInt("orders-taken-at-once-total-value", 2)
                .putString("user-selected-address1", "12 Main St").putString("user-selected-unit-number1", "4B")
                .putString("user-selected-latitude1", "40.5").putString("user-selected-longitude1", "-74.25")
                .putString("user-selected-phone-number1", "(555) 123-4567")
                .putString("user-selected-order-price-cash1", "20").putString("user-selected-mileage-amount1", "1.5")
                .putBoolean("user_selected-payment-switch-checked1", true)
                .putString("user-selected-address2", "9 Oak Ave").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        enterTip(main, 5.0);

        try (Cursor c = orders()) {
            assertEquals(1, c.getCount());
            assertEquals("12 Main St", text(c, "address"));
            assertEquals("4B", text(c, "addressUnitNumber"));
            assertEquals("(555) 123-4567", text(c, "customerPhoneNumber"));
            // Because a phone number was given, the saved order refers to a customer row and not
            // to the -3333 default.
            assertNotEquals(-3333, c.getLong(c.getColumnIndexOrThrow("customerId")));
            assertEquals(20.0, number(c, "orderPriceAmountPaidInCash"), 0);
            assertEquals(-8888.0, number(c, "orderPriceAmountPaidInCredit"), 0);
            assertEquals(1.5, number(c, "mileage"), 0);
            assertEquals(5.0, number(c, "tipAmountPaidInCredit"), 0);
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("tipPaymentType")));
            assertEquals(40.5, number(c, "latitude"), 0);
            // The column is written as a number but read back here with getString.
            assertEquals("1", text(c, "ordersTakenAtOnceCurrentValue"));
            assertEquals("2", text(c, "ordersTakenAtOnceTotalValue"));
        }
        // The second order moved up into slot 1; its unset mileage stays "none" (no override).
        assertEquals(2, prefs.getInt("orders-taken-at-once-current-value", 1));
        // The slots shifted up, and slot 2 had no mileage set, so slot 1's mileage became "none".
        assertEquals("none", prefs.getString("user-selected-mileage-amount1", ""));
        MainActivity.BottomSheetAdapter.OrderViewHolder next = row(main, 0);
        assertEquals("9 Oak Ave", next.addressButton.getText().toString());
        assertEquals("2 of 2", next.ordersSpinnerButton.getText().toString());
    }

    // A tip ignored as a repeat (within 300 ms of the last) keeps the new customer row for the next try.
    @Test
    public void tipIgnoredAsARepeatDoesNotLeaveADuplicateCustomer() {
        prefs.edit().putString("user-selected-phone-number1", "(555) 123-4567").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.enter_tip_amount_button).performClick();
        Intent keypad = shadowOf(main).getNextStartedActivityForResult().intent;
        // Delivers the same keypad result twice. The first time the last tip is stamped now, so it
        // counts as a repeat and is ignored. The second time the stamp is 0, so the tip is saved.
        for (long lastTip : new long[]{System.currentTimeMillis(), 0}) {
            prefs.edit().putLong("most-recent-tip-timestamp", lastTip).commit();
            shadowOf(main).receiveResult(keypad, Activity.RESULT_OK, new Intent().putExtra("mTipAmount", 5.0));
        }

        long customerId;
        try (Cursor c = main.getContentResolver().query(TipContract.CustomerEntry.CONTENT_URI, null, null, null, null)) {
            // Only one customer row may exist, and the single saved order must point at it, so the
            // customer created on the ignored try was reused.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            customerId = c.getLong(c.getColumnIndexOrThrow("_id"));
        }
        try (Cursor c = orders()) {
            assertEquals(1, c.getCount());
            assertEquals(customerId, c.getLong(c.getColumnIndexOrThrow("customerId")));
        }
    }

    @Test
    public void prepaidTipTapExplainsAndLongPressSavesItAtTheChosenDualRate() {
        // The mileage option holds two rates, 1.25 and 2.75. A cash prepaid tip of 3 in slot 1
        // changes the tip button to its prepaid label.
        prefs.edit().putString("mileage-option-data", "dual_rates,1.25,2.75").putString("prepaid-tip-cash1", "3").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called only for its side effects: idling the looper and laying out the sheet before the
        // button text is read.
        row(main, 0);
        Button tip = main.findViewById(R.id.enter_tip_amount_button);
        assertEquals(main.getString(R.string.enter_tip_button_prepaid_text), tip.getText().toString());

        // A plain tap must not open the keypad. It only shows a hint to press and hold.
        tip.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Press and hold"));

        tip.performLongClick();
        // The long-rate button of the dual-rate dialog saves the prepaid tip at once, with mileage
        // 2.75.
        dialog().findViewById(R.id.dual_mileage_rates_long_dialog_button).performClick();
        try (Cursor c = orders()) {
            assertEquals(1, c.getCount());
            assertEquals(3.0, number(c, "tipAmount"), 0);
            assertEquals(3.0, number(c, "tipAmountPaidInCash"), 0);
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("tipPaymentType")));
            assertEquals(2.75, number(c, "mileage"), 0);
        }
        // Saving clears the slot's prepaid tip to an empty string.
        assertEquals("", prefs.getString("prepaid-tip-cash1", "x"));
    }

    @Test
    public void sheetActionsFillTheSlotsThatTheNextTipSaves() throws Exception {
        // One store location is given so the address dialog can offer nearby suggestions. Quick
        // actions are turned on for phone numbers, and the existing-customer alert is turned off.
        prefs.edit().putInt("number-of-store-addresses", 1).putString("current-store-latitude", "40.0")
                .putString("current-store-longitude", "-74.0").putBoolean("existing_customer_alert-enabled", false)
                .putString("quick-actions-option-chosen", "Enabled for phone numbers").commit();
        long customerId;
        // A customer with notes, plus two past orders tipping 4 and 6, make up the known customer
        // whose average (4 + 6) / 2 = 5.00 is shown when its phone number is entered.
        try (SQLiteDatabase db = new TipTrackerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            ContentValues customer = new ContentValues();
            customer.put("name", "Ann");
            customer.put("notes", "Gate code 12");
            customer.put("mostRecentAddress", "7 Elm St");
            customer.put("mostRecentAddressUnitNumber", "");
            customer.put("mostRecentOrderTimestamp", 1000L);
            customer.put("phoneNumber", "(555) 123-4567");
            customer.put("phoneNumberNumbersOnly", "5551234567");
            customerId = db.insert("customers", null, customer);
            for (double pastTip : new double[]{4.0, 6.0}) {
                ContentValues v = orderValues(1, pastTip);
                v.put("customerId", customerId);
                db.insert("order_history", null, v);
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sheet = main.findViewById(R.id.bottom_sheet);

        // Orders taken at once: the list counts down from 12, so position 9 is 3 orders.
        row(main, 0).ordersSpinnerButton.performClick();
        ListView choices = dialog().findViewById(R.id.orders_taken_at_once_listview);
        choices.performItemClick(choices.getAdapter().getView(9, null, choices), 9, 9);
        // Choosing 3 rebuilds the sheet with three rows, which arrives through the looper, so the
        // test waits.
        await(() -> sheet.getAdapter().getItemCount() == 3);
        assertEquals("1 of 3", row(main, 0).ordersSpinnerButton.getText().toString());

        // Address: the dialog offers store-area suggestions; a typed address and unit are kept.
        row(main, 0).addressButton.performClick();
        AutoCompleteTextView address = dialog().findViewById(R.id.autocomplete_places);
        assertNotNull(address.getAdapter());
        address.setText("12 Main St");
        // The unit entered here is later shown after the street as "#4B" and saved into its own
        // column.
        type(R.id.enter_address_unit_number_alert_dialog_edit_text, "4B");
        submit(DialogInterface.BUTTON_POSITIVE);
        assertEquals("12 Main St #4B", row(main, 0).addressButton.getText().toString());

        // Phone of a known customer: formatted, the last address comes back, average tip shown.
        row(main, 1).phoneButton.performClick();
        type(R.id.enter_phone_number_alert_dialog_edit_text, "5551234567");
        submit(DialogInterface.BUTTON_POSITIVE);
        // Row position 1 is slot 2, so the looked-up customer id lands in the key ending in 2. The
        // lookup finishes asynchronously.
        await(() -> prefs.getLong("customer-id-for-user-selected-phone-number2", -3333) == customerId);
        await(() -> main.findViewById(R.id.snackbar_text) != null);
        assertTrue(((TextView) main.findViewById(R.id.snackbar_text)).getText().toString()
                .startsWith("Customer's average tip: $5.00"));
        assertEquals("(555) 123-4567", row(main, 1).phoneButton.getText().toString());
        // The customer's most recent address fills slot 2's address.
        assertEquals("7 Elm St", row(main, 1).addressButton.getText().toString());

        // Order price, mileage, prepaid tip, cash/credit.
        row(main, 0).orderPriceButton.performClick();
        type(R.id.enter_order_total_cash_alert_dialog_edit_text, "12.5");
        submit(DialogInterface.BUTTON_POSITIVE);
        // The cash total "12.5" is shown with two decimals.
        assertEquals("12.50", row(main, 0).orderPriceButton.getText().toString());
        row(main, 0).mileageButton.performClick();
        type(R.id.enter_wages_earned_alert_dialog_edit_text, "2");
        submit(DialogInterface.BUTTON_POSITIVE);
        row(main, 1).prepaidTipButton.performClick();
        type(R.id.enter_prepaid_tip_credit_alert_dialog_edit_text, "4");
        submit(DialogInterface.BUTTON_POSITIVE);
        assertEquals("4.00", row(main, 1).prepaidTipButton.getText().toString());
        // Turning on slot 1's switch makes the later tip save as credit, tipPaymentType 1.
        row(main, 0).cashCreditSwitch.setChecked(true);

        // Move order 1 down: every slot key, the notes mark and the unset mileage go with it.
        row(main, 0).overflowButton.performClick();
        popupOption(main, R.id.move_order_down_popup_window_option);
        ShadowLooper.idleMainLooper();
        MainActivity.BottomSheetAdapter.OrderViewHolder first = row(main, 0);
        assertEquals("7 Elm St", first.addressButton.getText().toString());
        assertEquals(R.drawable.ic_person_with_notes_24dp,
                shadowOf(first.phoneButton.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals("none", prefs.getString("user-selected-mileage-amount1", ""));
        assertEquals("12 Main St #4B", row(main, 1).addressButton.getText().toString());

        // Remove order 1: the rest move up and the batch shrinks to 2.
        row(main, 0).overflowButton.performClick();
        popupOption(main, R.id.remove_order_popup_window_option);
        ShadowLooper.idleMainLooper();
        assertEquals(2, sheet.getAdapter().getItemCount());
        assertEquals("12 Main St #4B", row(main, 0).addressButton.getText().toString());

        // The tip saves everything set earlier on the 12 Main St order: unit, price 12.5, mileage
        // 2, credit, and the reduced total of 2.
        enterTip(main, 2.0);
        try (Cursor c = orders()) {
            assertEquals("12 Main St", text(c, "address"));
            assertEquals("4B", text(c, "addressUnitNumber"));
            assertEquals(12.5, number(c, "orderPriceAmountPaidInCash"), 0);
            assertEquals(2.0, number(c, "mileage"), 0);
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("tipPaymentType")));
            assertEquals("2", text(c, "ordersTakenAtOnceTotalValue"));
        }
    }

    @Test
    public void addressPopupAndLongPressNavigateAndPhonePopupDials() {
        prefs.edit().putString("user-selected-address1", "12 Main St")
                .putString("user-selected-phone-number1", "(555) 123-4567").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        row(main, 0).addressButton.performClick();
        popupOption(main, R.id.start_navigation_popup_window_option);
        Intent maps = shadowOf(main).getNextStartedActivity();
        // Spaces in the address are encoded as "+" in the maps URL.
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("https://www.google.com/maps/dir/?api=1&dir_action=navigate&destination=12+Main+St&travelmode=driving",
                maps.getDataString());

        // With the Google Maps preference off, the long press navigates with Waze instead. A true
        // return means the long press was handled.
        prefs.edit().putBoolean("navigate-using-google-maps", false).commit();
        assertTrue(row(main, 0).addressButton.performLongClick());
        assertEquals("https://www.waze.com/ul?q=12+Main+St&navigate=yes", shadowOf(main).getNextStartedActivity().getDataString());

        row(main, 0).phoneButton.performClick();
        popupOption(main, R.id.dial_phone_number_window_option);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialling uses the number as stored, parentheses and space included.
        assertEquals(Uri.parse("tel:(555) 123-4567"), dial.getData());
    }

    @Test
    public void removeLatestOrderDeletesTheNewestRowAndRestoresItsBatch() throws Exception {
        // Two saved orders form one batch, slots 1 and 2 of 2, with tips 2 and 4.
        for (int n = 1; n <= 2; n++) {
            ContentValues v = orderValues(n, 2.0 * n);
            RuntimeEnvironment.getApplication().getContentResolver().insert(TipContract.OrderEntry.CONTENT_URI, v);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.main_activity_tip_page_1_list_view);
        await(() -> list.getAdapter().getCount() == 2);

        // Deletes the newest order row, the one for slot 2.
        main.findViewById(R.id.drawer_remove_latest_order_text_view).performClick();
        try (Cursor c = orders()) {
            assertEquals(1, c.getCount());
            assertEquals("1 Main St", text(c, "address"));
            // The remaining order's milesDriven is rewritten to -5556, the value the list shows as
            // a down arrow.
            assertEquals(-5556.0, number(c, "milesDriven"), 0);
        }
        // The batch position goes back to slot 2, and the sheet again shows "2 of 2" for the
        // restored order.
        assertEquals(2, prefs.getInt("orders-taken-at-once-current-value", 1));
        assertEquals("2 of 2", row(main, 0).ordersSpinnerButton.getText().toString());
        // The list reloads in the background and drops to the single remaining row.
        await(() -> list.getAdapter().getCount() == 1);
    }
}
