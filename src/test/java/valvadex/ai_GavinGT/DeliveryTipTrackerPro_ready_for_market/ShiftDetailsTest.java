/*
 * Tests ShiftDetailsActivity in three modes: starting a shift, ending one, and editing a saved
 * shift picked by id. Start and end talk to each other through the default shared preferences,
 * where the start screen leaves odometer readings, tracking flags and a start timestamp for the
 * end screen to read, so the first test runs both screens in order. The edit test inserts a shift
 * metadata row through the content provider, waits for the screen to load it, changes wages by
 * hand and checks the row after saving. A successful save ends with RESULT_OK and finishing; a
 * refused save stays open and writes nothing.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.SublimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

@RunWith(RobolectricTestRunner.class)
public class ShiftDetailsTest {
    /**
     * Shared with the activities under test, which use the default preferences of the same
     * application.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Extras after the first come as key, value pairs; an odd count makes more[i + 1] throw
     * ArrayIndexOutOfBoundsException. For example, open("shiftId", "7", "timePeriodString", "x")
     * puts both extras.
     */
    private static ShiftDetailsActivity open(String extra, String value, String... more) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiftDetailsActivity.class).putExtra(extra, value);
        for (int i = 0; i < more.length; i += 2) intent.putExtra(more[i], more[i + 1]);
        return Robolectric.buildActivity(ShiftDetailsActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startThenEndShiftStoresOdometerReadingsAndHours() {
        ShiftDetailsActivity start = open("startingOrEndingShift", "startingShift");
        // Both switches on make the screen track hours and odometer readings, which the save
        // stores as the two tracking flags checked below.
        start.findViewById(R.id.hours_worked_switch).performClick();
        start.findViewById(R.id.odometer_readings_switch).performClick();
        ((EditText) start.findViewById(R.id.start_odometer_reading_edit_text)).setText("12345");
        // While a shift is starting, a typed start reading is copied into the end reading field.
        assertEquals("12345", text(start, R.id.end_odometer_reading_edit_text));

        // Start time three hours back, through the picker the start time opens.
        Calendar earlier = Calendar.getInstance();
        // Using Calendar.add rolls the date back too when the current hour is below three.
        earlier.add(Calendar.HOUR_OF_DAY, -3);
        start.findViewById(R.id.start_time_edit_text).performClick();
        // Showing the picker is a fragment transaction; idling the main looper commits it, so
        // getView is not null on the next line.
        ShadowLooper.idleMainLooper();
        // The picker's children are read by position: 0 is the date picker, 1 the time picker, and
        // 3 the button row, whose child at index 1 confirms.
        SublimePicker picker = (SublimePicker) start.startTimePicker.getView();
        ((DatePicker) picker.getChildAt(0)).updateDate(earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH), earlier.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.getChildAt(1)).setCurrentHour(earlier.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) picker.getChildAt(1)).setCurrentMinute(earlier.get(Calendar.MINUTE));
        ((LinearLayout) picker.getChildAt(3)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // The confirm click dismisses the picker fragment, so it is no longer added.
        assertFalse(start.startTimePicker.isAdded());

        start.findViewById(R.id.save_shift_details_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(start).getResultCode());
        assertTrue(start.isFinishing());
        // The reading is stored as the text of a parsed double, so 12345 comes back as 12345.0.
        assertEquals("12345.0", prefs.getString("starting-odometer-reading", null));
        assertTrue(prefs.getBoolean("tracking-hours-worked", false));
        assertTrue(prefs.getBoolean("tracking-odometer-readings", false));
        // The picker has minute resolution, so the stored start has zero seconds and milliseconds.
        // Clearing them here makes the comparison exact.
        earlier.set(Calendar.SECOND, 0);
        earlier.set(Calendar.MILLISECOND, 0);
        assertEquals(earlier.getTimeInMillis(), prefs.getLong("shift-start-timestamp", 0));

        ShiftDetailsActivity end = open("startingOrEndingShift", "endingShift");
        // The end screen fills its start field from the saved reading without the trailing .0.
        assertEquals("12345", text(end, R.id.start_odometer_reading_edit_text));
        ((EditText) end.findViewById(R.id.end_odometer_reading_edit_text)).setText("12410");
        // 12410 - 12345 = 65.0 miles. Hours run from the stored start to now, about three, shown
        // to one decimal place.
        assertEquals("65.0 miles driven", text(end, R.id.odometer_readings_summary_text_view));
        assertEquals("3.0 hours worked", text(end, R.id.hours_worked_summary_text_view));
        end.findViewById(R.id.save_shift_details_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
        assertEquals("12410.0", prefs.getString("ending-odometer-reading", null));
        // The end timestamp is taken at save time. The gap is therefore at least three hours, plus
        // under two minutes: the seconds cut from the start time and the test's own run time.
        long hours = prefs.getLong("shift-end-timestamp", 0) - prefs.getLong("shift-start-timestamp", 0);
        assertTrue(hours >= 3 * 3600000L && hours < 3 * 3600000L + 120000L);
    }

    @Test
    public void endReadingBelowStartIsRefused() {
        // Sets up a shift in progress with odometer tracking on and a start reading of 500, the
        // state a start screen would leave.
        prefs.edit().putBoolean("tracking-odometer-readings", true).putString("starting-odometer-reading", "500").commit();
        ShiftDetailsActivity end = open("startingOrEndingShift", "endingShift");
        ((EditText) end.findViewById(R.id.end_odometer_reading_edit_text)).setText("450");
        end.findViewById(R.id.save_shift_details_button).performClick();
        // 450 is below 500, so the save is refused: the activity stays open and no ending reading
        // is written.
        assertFalse(end.isFinishing());
        assertFalse(prefs.contains("ending-odometer-reading"));
    }

    @Test
    public void editingPastShiftWithManualWagesUpdatesItsRow() {
        long t = 1700000000000L;
        ContentValues v = new ContentValues();
        // Each listed column is given 0 so the row has a value in it; the columns set below are
        // the ones the assertions depend on.
        for (String c : new String[]{"thisRowNeedsRefresh", "adjustmentsTotal", "tipsEarned", "mileageEarned", "earningsTotal", "orderCount",
                "milesDriven", "orderCountWithValidMilesDriven", "earningsWithValidMilesDriven", "tipsEarnedOnCredit", "tipsEarnedOnCash"}) v.put(c, 0);
        v.put("firstOrderTimestamp", t);
        v.put("startTime", t);
        v.put("endTime", t + 4 * 3600000L);
        v.put("startOdometerReading", 100);
        v.put("endOdometerReading", 160);
        v.put("mileageOptionData", "pay_per_delivery,1.50");
        v.put("hourlyPayRate", 12.5);
        v.put("wagesEarned", 50);
        // The row starts with automatic wages: 4 hours at 12.5 gives the 50 stored in wagesEarned.
        v.put("wagesAreEarnedAutomatically", 1);
        // The provider returns a URI ending in the new row's id, which parseId reads back.
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(TipContract.ShiftMetadataEntry.CONTENT_URI, v);

        // The id is passed as a string. The newline in the period string becomes a space in the
        // activity title.
        ShiftDetailsActivity edit = open("shiftId", "" + ContentUris.parseId(row), "timePeriodString", "Tue\n11/14/23");
        // The activity clears isInitializing once the row has loaded. The loop idles the main
        // looper to deliver results and sleeps so background work can progress, stopping after 200
        // rounds of about 10 ms.
        for (int i = 0; i < 200 && edit.isInitializing; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        assertEquals("Tue 11/14/23", edit.getTitle().toString());
        // 160 - 100 gives 60.0 miles. endsWith skips the currency sign in front of the wages.
        assertEquals("60.0 miles driven", text(edit, R.id.odometer_readings_summary_text_view));
        assertTrue(text(edit, R.id.wages_earned_summary_text_view).endsWith("50.00 in wages earned"));

        // Manual wages of 80 over the 4 hours give a rate of 20.
        edit.findViewById(R.id.wages_earned_calculation_button).performClick();
        // The calculation dialog and the wages-entry dialog both appear in the activity's
        // currentDialog field, one after the other.
        edit.currentDialog.findViewById(R.id.wages_earned_calculation_manual).performClick();
        edit.findViewById(R.id.wages_earned_edit_text).performClick();
        ((EditText) edit.currentDialog.findViewById(R.id.enter_wages_earned_alert_dialog_edit_text)).setText("80");
        edit.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the positive button posted run before the save click.
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.save_shift_details_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Saving an edit also sets shift-metadata-row-needs-refresh in preferences.
        assertTrue(prefs.getBoolean("shift-metadata-row-needs-refresh", false));
        // Reads the row by its id through the same provider; try-with-resources closes the cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(TipContract.ShiftMetadataEntry.CONTENT_URI, null,
                "_id=" + ContentUris.parseId(row), null, null)) {
            c.moveToFirst();
            assertEquals(80.0, c.getDouble(c.getColumnIndex("wagesEarned")), 0.001);
            assertEquals(20.0, c.getDouble(c.getColumnIndex("hourlyPayRate")), 0.001);
            // The manual choice clears wagesAreEarnedAutomatically, and the untouched end reading
            // of 160 is written back unchanged.
            assertEquals(0, c.getInt(c.getColumnIndex("wagesAreEarnedAutomatically")));
            assertEquals(160, c.getInt(c.getColumnIndex("endOdometerReading")));
        }
    }
}
