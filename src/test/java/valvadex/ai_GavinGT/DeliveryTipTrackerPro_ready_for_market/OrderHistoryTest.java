/*
 * Robolectric tests for the order-history screen, which summarises finished shifts. saveShift
 * builds each fixture shift: it inserts orders and one adjustment through the provider, sets the
 * shift-time preferences, and stores the summary computed by
 * TrackerHelpers.buildShiftSummaryValues in shift_metadata. It then moves the live rows into the
 * history tables and advances "current-shift-id". Because the screen loads its lists
 * asynchronously, tests poll with waitFor until the adapter holds the expected rows. They then
 * read cells from the six swipeable pages, switch the grouping through the time-period dialog,
 * sort by tapping a header, and delete through the long-press popup.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    /**
     * GregorianCalendar months are zero-based, so 2 and 3 select the third and fourth months. The
     * first two constants fall in the same Monday-to-Sunday week and month, and the third falls in
     * a later month. All three are at 18:00 local time.
     */
    static final long MON_MAR_2 = new GregorianCalendar(2026, 2, 2, 18, 0).getTimeInMillis();
    static final long WED_MAR_4 = new GregorianCalendar(2026, 2, 4, 18, 0).getTimeInMillis();
    static final long MON_APR_6 = new GregorianCalendar(2026, 3, 6, 18, 0).getTimeInMillis();

    /** Saves a two-hour shift the way MainActivity's end-shift task does; returns its id. */
    static long saveShift(long start, double... tips) {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ContentResolver resolver = app.getContentResolver();
        // Defaults to 1 when unset. On an empty table the first shift_metadata row also gets id 1,
        // and the id + 1 written at the end keeps later orders' shiftID equal to their shift's row
        // id.
        long shiftId = prefs.getLong("current-shift-id", 1);
        for (int i = 0; i < tips.length; i++) {
            ContentValues v = new ContentValues();
            // Every column listed here is set to 0 before the specific values below are filled in.
            for (String k : new String[]{"tipPaymentType", "milesDrivenFetchMethod", "needsLocationUpdate",
                    "geocodeStatus", "needsReverseGeocoding", "orderPriceAmountPaidInCash", "tipAmountPaidInCredit",
                    "earningsPerMilesDriven", "latitude", "longitude"}) {
                v.put(k, 0);
            }
            v.put("shiftID", shiftId);
            // Orders are one minute apart. The time text "6:0" + i is only well-formed for fewer
            // than ten orders.
            v.put("timestamp", start + i * 60000L);
            v.put("lastUserEditTimestamp", start);
            v.put("formattedTimeAndDate", "6:0" + i + " PM");
            v.put("tipAmount", tips[i]);
            v.put("tipAmountPaidInCash", tips[i]);
            v.put("mileage", 0.5);
            v.put("milesDriven", 2.0);
            v.put("address", "12 Main Street, Apt " + i);
            v.put("addressUnitNumber", "#");
            v.put("ordersTakenAtOnceCurrentValue", 1);
            v.put("ordersTakenAtOnceTotalValue", 1);
            v.put("customerId", -1);
            v.put("customerPhoneNumber", "(987)654-3210");
            v.put("orderPriceAmountPaidInCredit", 20.0);
            v.put("mileageOptionData", "pay_per_order,0.5");
            resolver.insert(TipContract.OrderEntry.CONTENT_URI, v);
        }
        ContentValues adjustment = new ContentValues();
        adjustment.put("shiftID", shiftId);
        adjustment.put("timestamp", start);
        adjustment.put("adjustmentAmount", 1.0);
        adjustment.put("category", "0");
        resolver.insert(TipContract.AdjustmentEntry.CONTENT_URI, adjustment);
        // commit() writes synchronously, and it must run before buildShiftSummaryValues, which
        // works out the shift's hours from these preferences.
        prefs.edit().putBoolean("tracking-hours-worked", true).putLong("shift-start-timestamp", start)
                .putLong("shift-end-timestamp", start + 2 * 3600000L).commit();
        // The summary is computed from the live orders table, so it has to be built before those
        // rows are moved out.
        ContentValues summary = TrackerHelpers.buildShiftSummaryValues(app, prefs, TrackerContract.OrdersTable.contentUri, -1L);
        summary.put("mileageOptionData", "configure_later");
        SQLiteDatabase db = new TipTrackerDbHelper(app).getWritableDatabase();
        long id = db.insert("shift_metadata", null, summary);
        // SELECT * copies rows column by column, so this relies on order_history having the same
        // column layout as orders; the same holds for the adjustment tables.
        db.execSQL("INSERT INTO order_history SELECT * FROM orders");
        db.execSQL("INSERT INTO adjustment_history SELECT * FROM adjustments");
        // Emptying the live tables keeps the next saveShift call's summary from counting this
        // shift's orders.
        db.execSQL("DELETE FROM orders");
        db.execSQL("DELETE FROM adjustments");
        db.close();
        // The id returned by insert becomes the base for the next shift's id.
        prefs.edit().putLong("current-shift-id", id + 1).commit();
        return id;
    }

    static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds with a "timed out" failure. Each round idles the main looper
        // before testing the condition, then sleeps 20 ms so worker threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    static int count(android.net.Uri uri, String selection) {
        // Uses a null projection and takes the selection verbatim, with no arguments, so callers
        // build it as a string such as "shiftID=" + id.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Opening the screen loads its list asynchronously, so this waits until page 1's adapter holds
     * expectedRows rows.
     */
    private OrderHistoryMetadataActivity start(int expectedRows) {
        OrderHistoryMetadataActivity activity = Robolectric.buildActivity(OrderHistoryMetadataActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.order_history_metadata_page_1_list_view);
        waitFor(() -> list.getAdapter().getCount() == expectedRows);
        return activity;
    }

    private static ListView page(OrderHistoryMetadataActivity activity, int n) {
        // Looks up the list's resource id by name from the page number; the tests use pages 1 to
        // 6.
        return activity.findViewById(activity.getResources().getIdentifier(
                "order_history_metadata_page_" + n + "_list_view", "id", activity.getPackageName()));
    }

    private static String cell(ListView list, int position, int id) {
        // Builds a fresh row view with no recycled view, so the text reflects the adapter's
        // current data.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void chooseTimePeriod(OrderHistoryMetadataActivity activity, int radioId) {
        activity.findViewById(R.id.open_time_period_selection_linear_layout).performClick();
        // Lets the time-period dialog show so its radio buttons can be found on timePeriodDialog.
        ShadowLooper.idleMainLooper();
        activity.timePeriodDialog.findViewById(radioId).performClick();
    }

    private static Intent tap(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // Goes through the list's item-click listener, then returns the last intent started from
        // the application context, or null if none was.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dayViewListsEachShiftAndATapOpensItOnTheMainScreen() {
        long first = saveShift(MON_MAR_2, 4, 6);
        saveShift(WED_MAR_4, 5);
        OrderHistoryMetadataActivity activity = start(2);
        ListView list = page(activity, 1);
        // Row 0 is the first shift: tips 4 and 6 plus 0.5 mileage each give 11.00. Row 1 is 5 plus
        // 0.5, giving 5.50.
        assertEquals("11.00", cell(list, 0, R.id.order_history_metadata_earnings_list_item_text_view));
        assertEquals("2", cell(list, 0, R.id.order_history_metadata_orders_list_item_text_view));
        assertEquals("5.50", cell(list, 1, R.id.order_history_metadata_earnings_list_item_text_view));

        Intent intent = tap(list, 0);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // A daily row opens the main screen on exactly one shift id, passed as a string array.
        assertArrayEquals(new String[]{"" + first}, intent.getStringArrayExtra("shiftIdsArray"));
        assertEquals("Mon, Mar 2\n2026", intent.getStringExtra("timePeriodString"));
        assertTrue(intent.getBooleanExtra("dailyView", false));
    }

    @Test
    public void pagesShowTheComputedColumnsInMilesOrKilometres() {
        saveShift(MON_MAR_2, 4, 6);
        OrderHistoryMetadataActivity activity = start(1);
        // No wage data was saved, so the wages cell shows "-" while pre-wage earnings show the
        // full 11.00.
        assertEquals("-", cell(page(activity, 2), 0, R.id.order_history_metadata_wages_earned_list_item_text_view));
        assertEquals("11.00", cell(page(activity, 2), 0, R.id.order_history_metadata_pre_wage_earnings_list_item_text_view));
        // Miles are 2 orders × 2.0 = 4.0, per order 2.0. Earnings per order are 11 / 2 = 5.50 and
        // per mile 11 / 4 = 2.75. Hours are 2.0, so orders per hour are 2 / 2 = 1.0 and earnings
        // per hour are 5.50.
        assertEquals("4.0", cell(page(activity, 3), 0, R.id.order_history_metadata_miles_list_item_text_view));
        assertEquals("2.0", cell(page(activity, 3), 0, R.id.order_history_metadata_miles_per_order_list_item_text_view));
        assertEquals("5.50", cell(page(activity, 4), 0, R.id.order_history_metadata_earnings_per_order_list_item_text_view));
        assertEquals("2.75", cell(page(activity, 4), 0, R.id.order_history_metadata_earnings_per_mile_list_item_text_view));
        assertEquals("2.0", cell(page(activity, 5), 0, R.id.order_history_metadata_hours_worked_list_item_text_view));
        assertEquals("1.0", cell(page(activity, 5), 0, R.id.order_history_metadata_orders_per_hour_list_item_text_view));
        assertEquals("5.50", cell(page(activity, 6), 0, R.id.order_history_metadata_earnings_per_hour_list_item_text_view));
        assertEquals("-", cell(page(activity, 6), 0, R.id.order_history_metadata_odometer_miles_driven_list_item_text_view));

        // Switching to kilometres only takes effect on a newly started screen: 4 miles × 1.609 ≈
        // 6.4 km, and 11 / 6.437 ≈ 1.71 per km.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("using-miles", false).commit();
        activity = start(1);
        assertEquals("Km\ndriven", ((TextView) activity.findViewById(R.id.order_history_metadata_miles_header_text_view)).getText().toString());
        assertEquals("6.4", cell(page(activity, 3), 0, R.id.order_history_metadata_miles_list_item_text_view));
        assertEquals("1.71", cell(page(activity, 4), 0, R.id.order_history_metadata_earnings_per_mile_list_item_text_view));
    }

    @Test
    public void groupingSumsShiftsByWeekMonthAndYearAndAllTimeOpensTheMainScreen() {
        long first = saveShift(MON_MAR_2, 4, 6);
        long second = saveShift(WED_MAR_4, 5);
        saveShift(MON_APR_6, 3);
        OrderHistoryMetadataActivity activity = start(3);
        ListView list = page(activity, 1);

        // The first two shifts share a week and are summed: 11.00 + 5.50 = 16.50, 2 + 1 = 3
        // orders, 2 + 2 = 4.0 hours. The later shift is a second row.
        chooseTimePeriod(activity, R.id.time_period_selection_week_radio_button);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("16.50", cell(list, 0, R.id.order_history_metadata_earnings_list_item_text_view));
        assertEquals("3", cell(list, 0, R.id.order_history_metadata_orders_list_item_text_view));
        assertEquals("4.0", cell(page(activity, 5), 0, R.id.order_history_metadata_hours_worked_list_item_text_view));
        Intent intent = tap(list, 0);
        // A grouped row passes every shift id in its group to the main screen.
        assertArrayEquals(new String[]{"" + first, "" + second}, intent.getStringArrayExtra("shiftIdsArray"));
        assertEquals("Mar 2 - Mar 8\n2026", intent.getStringExtra("timePeriodString"));

        chooseTimePeriod(activity, R.id.time_period_selection_month_radio_button);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("March\n2026", cell(list, 0, R.id.order_history_metadata_time_period_list_item_text_view));

        chooseTimePeriod(activity, R.id.time_period_selection_year_radio_button);
        // All three shifts fall in one year: 4 orders and 11.00 + 5.50 + 3.50 = 20.00.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("4", cell(list, 0, R.id.order_history_metadata_orders_list_item_text_view));
        assertEquals("20.00", cell(list, 0, R.id.order_history_metadata_earnings_list_item_text_view));

        chooseTimePeriod(activity, R.id.time_period_selection_all_time_radio_button);
        // All-time has no list of its own and goes straight to the main screen, so the intent is
        // read right after the radio click.
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("All-time", intent.getStringExtra("timePeriodString"));
    }

    @Test
    public void goingBackToDayViewAfterAGroupedViewShowsTheDayRowsAgain() {
        saveShift(MON_MAR_2, 4, 6);
        saveShift(WED_MAR_4, 5);
        OrderHistoryMetadataActivity activity = start(2);
        ListView list = page(activity, 1);
        // Both shifts share a week and a month, so either grouping collapses them into one row.
        // Returning to day view must bring back both rows with the second shift's 5.50.
        for (int grouped : new int[]{R.id.time_period_selection_week_radio_button, R.id.time_period_selection_month_radio_button}) {
            chooseTimePeriod(activity, grouped);
            waitFor(() -> list.getAdapter().getCount() == 1);
            chooseTimePeriod(activity, R.id.time_period_selection_day_radio_button);
            waitFor(() -> list.getAdapter().getCount() == 2);
            assertEquals("5.50", cell(list, 1, R.id.order_history_metadata_earnings_list_item_text_view));
        }
    }

    @Test
    public void tappingAHeaderSortsByThatColumnInDayAndGroupedViews() {
        saveShift(MON_MAR_2, 4, 6);
        saveShift(WED_MAR_4, 5);
        saveShift(MON_APR_6, 3);
        OrderHistoryMetadataActivity activity = start(3);
        ListView list = page(activity, 1);
        View earningsHeader = activity.findViewById(R.id.order_history_metadata_earnings_header_relative_layout);

        // The first tap puts the lowest earnings first (the later-month shift, 3 + 0.5 = 3.50).
        // The second tap reverses the order, so the highest, 11.00, comes first.
        earningsHeader.performClick();
        waitFor(() -> cell(list, 0, R.id.order_history_metadata_earnings_list_item_text_view).equals("3.50"));
        earningsHeader.performClick();
        waitFor(() -> cell(list, 0, R.id.order_history_metadata_earnings_list_item_text_view).equals("11.00"));

        chooseTimePeriod(activity, R.id.time_period_selection_month_radio_button);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("March\n2026", cell(list, 0, R.id.order_history_metadata_time_period_list_item_text_view));
        // In month view, one more tap puts the later month (3.50) ahead of the earlier one
        // (16.50).
        earningsHeader.performClick();
        assertEquals("April\n2026", cell(list, 0, R.id.order_history_metadata_time_period_list_item_text_view));
    }

    @Test
    public void longPressDeletesADayShiftWithItsOrdersAndAdjustmentsOnly() {
        long first = saveShift(MON_MAR_2, 4, 6);
        long second = saveShift(WED_MAR_4, 5);
        OrderHistoryMetadataActivity activity = start(2);
        ListView list = page(activity, 1);

        View row = list.getAdapter().getView(0, null, list);
        // The listener is called directly with the first shift's id as the item id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, first);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.delete_shift_popup_window_root).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Deletion removes the shift_metadata row and its order and adjustment history rows, but
        // leaves the other shift's order intact.
        assertEquals(0, count(TrackerContract.ShiftMetadataTable.contentUri, "_id=" + first));
        assertEquals(0, count(TrackerContract.OrderHistoryTable.contentUri, "shiftID=" + first));
        assertEquals(0, count(TrackerContract.AdjustmentHistoryTable.contentUri, "shiftID=" + first));
        assertEquals(1, count(TrackerContract.OrderHistoryTable.contentUri, "shiftID=" + second));
        waitFor(() -> list.getAdapter().getCount() == 1);

        chooseTimePeriod(activity, R.id.time_period_selection_week_radio_button);
        // Waits for the grouped view's ArrayAdapter so the long press lands on a grouped row,
        // which is refused with a toast.
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getAdapter() instanceof android.widget.ArrayAdapter);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("You can only delete when viewing by day", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyHistoryShowsTheEmptyViewInsteadOfThePages() {
        OrderHistoryMetadataActivity activity = Robolectric.buildActivity(OrderHistoryMetadataActivity.class).setup().get();
        // A ViewStub is removed from the hierarchy when it is inflated, so a null lookup means the
        // empty view has been shown.
        waitFor(() -> activity.findViewById(R.id.order_history_metadata_activity_empty_view_stub) == null);
        assertEquals(View.GONE, activity.findViewById(R.id.order_history_metadata_activity_viewpager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.order_history_metadata_tab_layout).getVisibility());
        assertNull(activity.findViewById(R.id.order_history_metadata_activity_empty_view_stub));
    }
}
