/*
 * Robolectric tests drive the main screen through three cases: a first-run redirect, the four list
 * pages for the live shift, and history mode with its page selector. Each test seeds default
 * SharedPreferences and hands over a service binder before the activity is built. It then inserts
 * rows through the content provider or straight into the order_history table. The list loads on a
 * background thread, so the helpers poll while idling the main looper until the expected rows
 * appear. `order` and `handServiceBinderToMainScreen` are package-level statics that MainSheetTest
 * reuses.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow.WelcomeFlowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Written in setUp and in tests before any activity is built, so the activity reads these
     * values at creation.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the keys are in place before setUp returns. The "$"
        // currency is what gives the "$15.25" earnings text its prefix.
        prefs.edit().putBoolean("user-completed-welcome-flow", true)
                .putBoolean("user-has-already-updated_5-1-19", true).putString("currency", "$").commit();
        // Must run before any activity resumes, because resuming is when the main screen binds the
        // service.
        handServiceBinderToMainScreen();
    }

    /**
     * The main screen binds the background service on resume; as the system would, the host hands
     * its connection the real binder of a created service, which is returned.
     */
    static ForegroundService handServiceBinderToMainScreen() {
        // The service is created first so that onBind returns the binder a real bound service
        // would hand out.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        // Robolectric delivers this binder to any bindService call for this component, which
        // stands in for the system connecting the service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForegroundService.class), service.onBind(new Intent()));
        return service;
    }

    /**
     * Builds one complete row for the orders or order_history table. It fills every column the
     * list reads, so a test only passes the values it cares about. Fixed values such as -3333,
     * -999.0 and -8888 are carried through as given; a -5556 milesDriven is shown on page 2 as a
     * down arrow.
     */
    static ContentValues order(long shiftId, long time, double tip, String address, String unit, int current,
                       int total, double miles, double perMile, double mileage, int payType, double priceCash,
                       double priceCredit) {
        ContentValues v = new ContentValues();
        v.put("shiftID", shiftId);
        v.put("timestamp", time);
        v.put("lastUserEditTimestamp", time);
        // Derives the display time from the timestamp. For example, 1000 % 12 = 4 gives "5:00
        // PM\n1/2/26"; the live list shows only the time line, while history keeps both lines.
        v.put("formattedTimeAndDate", (time % 12 + 1) + ":00 PM\n1/2/26");
        v.put("tipAmount", tip);
        // payType 0 puts the whole tip in the cash column and any other value puts it in credit,
        // so the two columns always add up to tip.
        v.put("tipAmountPaidInCash", payType == 0 ? tip : 0.0);
        v.put("tipAmountPaidInCredit", payType == 0 ? 0.0 : tip);
        v.put("tipPaymentType", payType);
        v.put("address", address);
        v.put("addressUnitNumber", unit);
        v.put("ordersTakenAtOnceCurrentValue", current);
        v.put("ordersTakenAtOnceTotalValue", total);
        v.put("milesDriven", miles);
        v.put("earningsPerMilesDriven", perMile);
        v.put("milesDrivenFetchMethod", 1);
        v.put("mileage", mileage);
        v.put("mileageOptionData", "configure_later");
        v.put("orderPriceAmountPaidInCash", priceCash);
        v.put("orderPriceAmountPaidInCredit", priceCredit);
        v.put("customerId", -3333);
        v.put("customerPhoneNumber", "(987)654-3210");
        v.put("latitude", -999.0);
        v.put("longitude", -999.0);
        v.put("geocodeStatus", 0);
        v.put("needsLocationUpdate", 0);
        v.put("needsReverseGeocoding", 0);
        return v;
    }

    /** The loader queries on a background thread; this waits until the first page lists n rows. */
    private static void awaitRows(MainActivity activity, int n) throws InterruptedException {
        ListView list = activity.findViewById(R.id.main_activity_tip_page_1_list_view);
        // Retries up to 500 times with 10 ms sleeps, about 5 seconds in all. Each pass idles the
        // main looper so the loader's result, posted back to the main thread, can reach the
        // adapter.
        for (int i = 0; i < 500 && list.getAdapter().getCount() != n; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if the count never reached n within the retry limit.
        assertEquals(n, list.getAdapter().getCount());
    }

    /**
     * Pages 1 to 3 pick their own list, and any other page number falls through to page 4. getView
     * with a null convertView inflates and binds a fresh row for the given position.
     */
    private static String cell(MainActivity activity, int page, int row, int id) {
        ListView list = activity.findViewById(page == 1 ? R.id.main_activity_tip_page_1_list_view
                : page == 2 ? R.id.main_activity_tip_page_2_list_view
                : page == 3 ? R.id.main_activity_tip_page_3_list_view : R.id.main_activity_tip_page_4_list_view);
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newUserIsSentToTheWelcomeFlowAndReturningUserSeesTheMainScreen() {
        // With the flag cleared, building the activity must start the welcome flow and finish
        // itself instead of showing the main screen.
        prefs.edit().putBoolean("user-completed-welcome-flow", false).commit();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeFlowActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(first.isFinishing());

        prefs.edit().putBoolean("user-completed-welcome-flow", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The database is empty here, so the orders count reads "0".
        assertEquals("0", text(main, R.id.orders_value_text_view));
        assertEquals(View.VISIBLE, main.findViewById(R.id.enter_tip_amount_button).getVisibility());
    }

    @Test
    public void ordersShowOnTheFourPagesWithTotalsSortingAndHeaderHelp() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The first order is paid in cash and has unit "4B", so its address cell joins the two as
        // "12 Main St #4B". The second has unit "#", so only the street is shown.
        resolver.insert(TipContract.OrderEntry.CONTENT_URI,
                order(1, 1000, 4.0, "12 Main St", "4B", 1, 2, -5556, -5556, 1.5, 0, 20.0, -8888));
        resolver.insert(TipContract.OrderEntry.CONTENT_URI,
                order(1, 2000, 6.5, "9 Oak Ave", "#", 2, 2, 3.2, 2.5, 2.0, 1, -8888, 15.0));
        prefs.edit().putString("current-earnings-adjustments-value", "1.25").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRows(main, 2);

        // Totals: tips 10.50 + mileage 3.50 + adjustments 1.25.
        assertEquals("$15.25", text(main, R.id.earnings_value_text_view));
        assertEquals("2", text(main, R.id.orders_value_text_view));

        assertEquals("5:00 PM", cell(main, 1, 0, R.id.tip_time));
        assertEquals("4.00", cell(main, 1, 0, R.id.tip_amount));
        assertEquals("12 Main St #4B", cell(main, 1, 0, R.id.tip_address));
        assertEquals("9 Oak Ave", cell(main, 1, 1, R.id.tip_address));
        // "1 of 2" comes from ordersTakenAtOnceCurrentValue 1 and TotalValue 2.
        assertEquals("1 of 2", cell(main, 2, 0, R.id.tip_orders_taken_at_once));
        assertEquals("\u2193", cell(main, 2, 0, R.id.tip_miles_driven));
        assertEquals("3.20", cell(main, 2, 1, R.id.tip_miles_driven));
        assertEquals("2.50", cell(main, 2, 1, R.id.tip_earnings_per_mile));
        assertEquals("1.50", cell(main, 3, 0, R.id.tip_mileage));
        assertEquals("Cash", cell(main, 3, 0, R.id.tip_payment_type));
        assertEquals("Credit", cell(main, 3, 1, R.id.tip_payment_type));
        // Order 1 has a cash price of 20, so it shows "20.00" and "Cash". Order 2 carries its
        // price in the credit column.
        assertEquals("20.00", cell(main, 4, 0, R.id.tip_order_price));
        assertEquals("Cash", cell(main, 4, 0, R.id.tip_order_pay_method));
        assertEquals("Credit", cell(main, 4, 1, R.id.tip_order_pay_method));

        // A first tap on the tip header sorts ascending and moves the arrow off the time column;
        // a second tap turns it to descending.
        ImageView tipArrow = main.findViewById(R.id.tip_arrow_image_view);
        main.findViewById(R.id.tip_header_text_view).performClick();
        // The row count is still 2, so this wait returns at once and does not prove the re-sort
        // has landed.
        awaitRows(main, 2);
        assertEquals("4.00", cell(main, 1, 0, R.id.tip_amount));
        assertNull(((ImageView) main.findViewById(R.id.time_arrow_image_view)).getDrawable());
        assertEquals(R.drawable.triangle_up, shadowOf(tipArrow.getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.tip_header_text_view).performClick();
        // Re-sorting leaves the row count unchanged, so this waits on the first row's tip text
        // instead of using awaitRows.
        for (int i = 0; i < 500 && !"6.50".equals(cell(main, 1, 0, R.id.tip_amount)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("6.50", cell(main, 1, 0, R.id.tip_amount));
        assertEquals(R.drawable.triangle_down, shadowOf(tipArrow.getDrawable()).getCreatedFromResId());

        // A long press on a header explains the column in a toast rather than sorting it.
        main.findViewById(R.id.tip_header_text_view).performLongClick();
        assertEquals("This is the tip amount in dollars.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyModeListsTheChosenShiftsWithThePageSelector() throws Exception {
        // The provider takes no order_history inserts; the app fills it with SQL at shift end.
        try (SQLiteDatabase db = new TipTrackerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            // All 1003 inserts run in one transaction, so they are committed together instead of
            // one at a time.
            db.beginTransaction();
            // Shift 3 gets 1001 rows and shift 4 gets one, so the two chosen shifts list 1002
            // rows, one more than a 1000-row page. Shift 5 is inserted only to show that it is
            // left out.
            for (int i = 0; i < 1001; i++) {
                db.insert("order_history", null, order(3, 10_000 + i, 1.0, "1 Elm St", "#", 1, 1, 1.0, 1.0, 0, 0, -8888, -8888));
            }
            db.insert("order_history", null, order(4, 5000, 7.0, "2 Pine Rd", "#", 1, 1, 1.0, 1.0, 0, 0, -8888, -8888));
            db.insert("order_history", null, order(5, 6000, 9.0, "3 Ash Ct", "#", 1, 1, 1.0, 1.0, 0, 0, -8888, -8888));
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        // A marker value that the last assertion checks is unchanged after history mode.
        prefs.edit().putInt("orders-taken-at-once-previous-total-value", 3).commit();
        // The time period extra contains a newline, which the title shows as a space. The shift
        // ids are passed as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("timePeriodString", "Week of\n1/1/26").putExtra("shiftIdsArray", new String[]{"3", "4"});
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        awaitRows(main, 1000);

        assertEquals("Week of 1/1/26", text(main, R.id.main_activity_time_period_text_view));
        assertEquals(View.GONE, main.findViewById(R.id.bottom_sheet).getVisibility());
        // Page 1 holds the newest 1000 rows; history rows keep the date line under the time.
        assertEquals("6:00 PM\n1/2/26", cell(main, 1, 0, R.id.tip_time));
        assertEquals("1 Elm St", cell(main, 1, 0, R.id.tip_address));

        // 1002 rows make two pages; the selector counts down from the last one.
        View selector = main.findViewById(R.id.page_selector_button_relative_layout);
        assertEquals(View.VISIBLE, selector.getVisibility());
        assertEquals("2", text(main, R.id.page_selector_button_text_view));
        selector.performClick();
        // The selector opens a dialog, and its previous-page control switches the list to page 1.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.order_history_page_selector_previous_page).performClick();
        // The last page holds the 2 oldest rows of shifts 3 and 4; shift 5 is not listed.
        awaitRows(main, 2);
        assertEquals("2 Pine Rd", cell(main, 1, 0, R.id.tip_address));
        assertEquals("1", text(main, R.id.page_selector_button_text_view));
        // Viewing history leaves the live shift's undo values ("Remove latest order") alone.
        assertEquals(3, prefs.getInt("orders-taken-at-once-previous-total-value", 1));
    }
}
