/*
 * Tests StatisticsActivity and the TipMapActivity it opens, over three orders that setUp inserts
 * through the order content provider before each test. Card values are read as text once the
 * activity's loaders deliver. await polls a condition while idling the main looper, because those
 * loaders finish off the main thread. Most tests view the live shift with no extras.
 * savedShiftTakesHoursAndWagesFromItsMetadata instead moves the orders into order history under a
 * saved shift and passes that shift's id. The rest cover the formula and warning dialogs, the
 * stat-type choice, an adjustment added while open, sharing a snapshot through MediaStand, and the
 * map.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;

/** Statistics of the live shift, sharing a snapshot and the tip map. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private Application app;
    private String money;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every timestamp is relative to now, so the orders fall inside the live shift whenever
        // the test runs.
        long now = System.currentTimeMillis();
        // a two-hour live shift paid no wages, with three located orders: 3.00 cash, 4.00 credit, 5.00 cash
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tracking-hours-worked", true)
                .putLong("shift-start-timestamp", now - 7_200_000L).putBoolean("wages-earned-calculated-automatically", false)
                .putString("currency", "$").commit();
        // Each pair is cash then credit. The tips total 3 + 4 + 5 = 12, with 8 in cash and 4 in
        // credit: the figures the cards and the pie show.
        double[][] tips = {{3, 0}, {0, 4}, {5, 0}};
        for (int i = 0; i < 3; i++) {
            ContentValues v = new ContentValues();
            v.put("shiftID", 1);
            // Orders start an hour ago, one minute apart, inside a shift that began two hours ago.
            v.put("timestamp", now - 3_600_000L + i * 60_000L);
            v.put("formattedTimeAndDate", "");
            // Only one side of each pair is non-zero, so the total equals that side.
            v.put("tipAmount", tips[i][0] + tips[i][1]);
            v.put("mileage", 0.0);
            v.put("address", "Street " + i);
            v.put("addressUnitNumber", "");
            // Two miles per order makes 6 miles, so 12.00 / 6 gives the $2.00 per-mile card.
            v.put("milesDriven", 2.0);
            // Type 0 goes to rows with a cash tip, 1 to the rest, matching the non-zero side.
            v.put("tipPaymentType", tips[i][0] > 0 ? 0 : 1);
            for (String k : new String[]{"ordersTakenAtOnceCurrentValue", "ordersTakenAtOnceTotalValue", "geocodeStatus"}) v.put(k, 1);
            for (String k : new String[]{"milesDrivenFetchMethod", "customerPhoneNumber", "needsLocationUpdate", "needsReverseGeocoding", "lastUserEditTimestamp"}) v.put(k, 0);
            v.put("earningsPerMilesDriven", 0.0);
            v.put("customerId", -1);
            // With this value in both order-price columns, the screen counts all three orders as
            // missing prices.
            v.put("orderPriceAmountPaidInCash", -8888.0);
            v.put("orderPriceAmountPaidInCredit", -8888.0);
            // Latitudes step by 0.01 per order, giving the map three separate positions.
            v.put("latitude", 40.0 + i / 100.0);
            v.put("longitude", -75.0);
            v.put("mileageOptionData", "configure_later,0");
            v.put("tipAmountPaidInCash", tips[i][0]);
            v.put("tipAmountPaidInCredit", tips[i][1]);
            app.getContentResolver().insert(TipContract.OrderEntry.CONTENT_URI, v);
        }
    }

    /** Idles the main looper until the loaders (which work on a background thread) have delivered. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Tries up to 500 times, sleeping 20 ms before each idle, so it waits roughly ten seconds.
        // The final check repeats the condition, so a timeout fails with a message instead of
        // passing.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }

    private StatisticsActivity openStatistics() throws Exception {
        final StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class,
                new Intent(app, StatisticsActivity.class)).setup().get();
        // The orders card showing 3 marks the order loader as delivered; the tests read the other
        // cards right after.
        await(() -> text(activity, R.id.orders_value_text_view).equals("3"));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Reads the dialog's own message_text_view, not the standard AlertDialog message.
        return ((TextView) dialog.findViewById(R.id.message_text_view)).getText().toString();
    }

    @Test
    public void liveShiftCardsAndPie() throws Exception {
        StatisticsActivity activity = openStatistics();
        assertEquals("$12.00", text(activity, R.id.tips_value_text_view));
        // With no wages and no adjustments, earnings equal tips: 12.00 / 3 orders = 4.00, and
        // 12.00 / 6 miles = 2.00.
        assertEquals("$12.00", text(activity, R.id.earnings_value_text_view));
        assertEquals("$4.00", text(activity, R.id.earnings_per_order_value_text_view));
        // the hours run on to now, so the rate is a hair under 12.00 / 2
        assertEquals(6.0, Double.parseDouble(text(activity, R.id.earnings_per_hour_value_text_view).substring(1)), 0.05);
        assertEquals("$2.00", text(activity, R.id.earnings_per_mile_value_text_view));
        assertEquals("cash:\n$8.00", text(activity, R.id.tip_amounts_by_payment_type_cash_textview));
        assertEquals("credit:\n$4.00", text(activity, R.id.tip_amounts_by_payment_type_credit_textview));
        // no order has a price, so the cash-control warning explains it
        View warning = activity.findViewById(R.id.cash_control_card_warning_image_button);
        assertEquals(View.VISIBLE, warning.getVisibility());
        warning.performClick();
        // All three orders lack prices, hence the count of 3.
        assertEquals("3 orders are missing order prices. Statistics that rely upon order prices will be affected.", dialogMessage());
        // the formula dialog of a card shows its operands
        activity.findViewById(R.id.earnings_per_order_linear_layout).performClick();
        assertTrue(dialogMessage().endsWith("Earnings per order = $12.00 / 3"));
    }

    @Test
    public void savedShiftTakesHoursAndWagesFromItsMetadata() throws Exception {
        // the three orders saved under a two-hour Monday shift that earned 20.00 in wages
        Calendar start = Calendar.getInstance();
        // Calendar.set clears seconds but keeps the current milliseconds; only the two-hour span
        // to endTime matters below.
        start.set(2026, Calendar.DECEMBER, 14, 10, 0, 0);
        ContentValues shift = new ContentValues();
        for (String k : new String[]{"thisRowNeedsRefresh", "firstOrderTimestamp", "startOdometerReading", "endOdometerReading",
                "orderCountWithValidMilesDriven", "mileageOptionData", "adjustmentsTotal", "mileageEarned", "milesDriven",
                "earningsWithValidMilesDriven", "tipsEarnedOnCredit", "tipsEarnedOnCash"}) shift.put(k, 0);
        shift.put("startTime", start.getTimeInMillis());
        shift.put("endTime", start.getTimeInMillis() + 7_200_000L);
        // The stored totals agree: 2 hours at 10.0 makes 20.0 wages, and 20.0 + 12.0 tips makes
        // the 32.0 the earnings card shows.
        shift.put("hourlyPayRate", 10.0);
        shift.put("wagesEarned", 20.0);
        shift.put("tipsEarned", 12.0);
        shift.put("earningsTotal", 32.0);
        shift.put("orderCount", 3);
        // The new row's id as a string, used both as the SQL argument and as the shift id extra.
        String id = app.getContentResolver().insert(TipContract.ShiftMetadataEntry.CONTENT_URI, shift).getLastPathSegment();
        SQLiteDatabase db = new TipTrackerDbHelper(app).getWritableDatabase();
        // INSERT ... SELECT * needs order_history and orders to have the same number of columns.
        // The copied rows are then tied to the new shift, and orders is emptied, so the live shift
        // has none left.
        db.execSQL("INSERT INTO order_history SELECT * FROM orders");
        db.execSQL("UPDATE order_history SET shiftID = ?", new Object[]{id});
        db.execSQL("DELETE FROM orders");

        Intent intent = new Intent(app, StatisticsActivity.class).putExtra("timePeriodString", "Today")
                .putExtra("shiftIdsArray", new String[]{id});
        final StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        // Waits on the wages card, since wages come from the shift metadata rather than from the
        // orders.
        await(() -> text(activity, R.id.wages_value_text_view).equals("$20.00"));
        assertEquals("3", text(activity, R.id.orders_value_text_view));
        assertEquals("$32.00", text(activity, R.id.earnings_value_text_view));
        // 7,200,000 ms between startTime and endTime is 2.0 hours, and 32.00 / 2.0 = 16.00 per
        // hour.
        assertEquals("2.0", text(activity, R.id.hours_worked_value_text_view));
        assertEquals("$16.00", text(activity, R.id.earnings_per_hour_value_text_view));
        // a single day shows the weekday breakdown and hides the cash rows
        assertEquals(View.GONE, activity.findViewById(R.id.cash_drops_linear_layout).getVisibility());
        // The weekday dialog fills the shift's weekday row with the same hours and rate.
        activity.findViewById(R.id.day_of_week_chart_card_view).performClick();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.mon_hours_worked_text_view)).getText().toString());
        assertEquals("$16.00", ((TextView) dialog.findViewById(R.id.mon_earnings_per_hour_text_view)).getText().toString());
    }

    @Test
    public void statTypeDialogSavesTheChoice() throws Exception {
        StatisticsActivity activity = openStatistics();
        activity.findViewById(R.id.stat_type_image_button).performClick();
        // the pre-wage option carries the literal id the code checks and listens on
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(2131297278).performClick();
        // The choice is saved as soon as the option is clicked, with no confirm step.
        assertEquals("stat-type-pre-wage-earnings", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("current-stat-type-value-chosen", ""));
    }

    @Test
    public void adjustmentAddedWhileOpenIsCounted() throws Exception {
        final StatisticsActivity activity = openStatistics();
        ContentValues v = new ContentValues();
        // Shift id 1 matches the setUp orders, so the adjustment belongs to the live shift.
        v.put("shiftID", 1);
        v.put("timestamp", System.currentTimeMillis());
        v.put("adjustmentAmount", 2.5);
        v.put("category", "0");
        app.getContentResolver().insert(TipContract.AdjustmentEntry.CONTENT_URI, v);
        // the redelivered adjustments reload the lists already trimmed for the chart
        await(() -> text(activity, R.id.earnings_adjustments_total_value_text_view).equals("$2.50"));
        // Earnings now add the adjustment to the tips: 12.00 + 2.50 = 14.50.
        assertEquals("$14.50", text(activity, R.id.earnings_value_text_view));
    }

    @Test
    public void shareButtonOpensChooserWithTheSnapshot() throws Exception {
        StatisticsActivity activity = openStatistics();
        activity.findViewById(R.id.share_button).performClick();
        // Sharing first requests storage permission with request code 1500; the snapshot is
        // written in the result callback.
        assertEquals(1500, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the permission request
        // Registers MediaStand under the media authority, so inserts into media store URIs reach
        // it.
        Robolectric.buildContentProvider(MediaStand.class).create("media");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // Robolectric's content resolver returns this stream when the image URI is opened for
        // output, so the JPEG bytes land in the byte array.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), image);
        // Robolectric shows no prompt, so a grant is delivered by calling the callback directly.
        activity.onRequestPermissionsResult(1500, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // The shared stream is the URI MediaStand.insert returned: row 1 appended to the images
        // URI.
        assertEquals("content://media/external/images/media/1", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Non-empty bytes show the snapshot was actually written, not only its URI passed on.
        assertTrue(image.size() > 0);
    }

    /** The device's media store: the image gets row 1, whose content goes to a registered stream. */
    public static class MediaStand extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every insert gets id 1 appended, matching the one URI the test registered a stream for.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 1; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }

    @Test
    public void mapButtonOpensTipMapWithTheShiftsTips() throws Exception {
        StatisticsActivity statistics = openStatistics();
        statistics.findViewById(R.id.show_delivery_map_image_button).performClick();
        // The map button uses plain startActivity; its intent then builds the map screen as it
        // stands.
        Intent intent = shadowOf(statistics).getNextStartedActivity();
        assertEquals(TipMapActivity.class.getName(), intent.getComponent().getClassName());
        final TipMapActivity map = Robolectric.buildActivity(TipMapActivity.class, intent).setup().get();
        // Waits for both the loaded tip list and the map's markers, three of each, one per order.
        await(() -> map.tipItems.size() == 3 && map.map.getMarkers().size() == 3);
        map.findViewById(R.id.tip_map_legend_image_button).performClick();
        // The legend dialog uses the same message view that dialogMessage reads.
        assertTrue(dialogMessage().startsWith("Each marker is an order"));
    }
}
