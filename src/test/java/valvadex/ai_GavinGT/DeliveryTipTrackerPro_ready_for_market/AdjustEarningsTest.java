/*
 * Drives the earnings-adjustment keypad through Robolectric and checks that Done both adds the
 * entered amount to the running adjustments total kept in default preferences and inserts one
 * adjustment row for the current shift. A second test only checks that the adjustments list screen
 * opens without finishing.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

@RunWith(RobolectricTestRunner.class)
public class AdjustEarningsTest {

    @Test
    public void keypadEntryAndDoneInsertAnAdjustment() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes shift id 4 and the running total 1.5 synchronously, so both are in place
        // before the activity is built and reads them in setup().
        prefs.edit().putLong("current-shift-id", 4).putString("current-earnings-adjustments-value", "1.5").commit();
        AdjustEarningsActivity a = Robolectric.buildActivity(AdjustEarningsActivity.class).setup().get();
        TextView amount = a.findViewById(R.id.earnings_adjustment_edittext);

        // A leading zero is ignored and a fifth whole digit is refused.
        for (int id : new int[]{R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5}) {
            a.findViewById(id).performClick();
        }
        assertEquals("1234", amount.getText().toString());
        // Delete turns 1234 into 123, the first decimal and the 5 give 123.5, the second decimal
        // is expected to change nothing, and plus/minus negates the value to -123.5.
        for (int id : new int[]{R.id.button_delete, R.id.button_decimal, R.id.button_5, R.id.button_decimal, R.id.button_plus_minus}) {
            a.findViewById(id).performClick();
        }
        assertEquals("-123.5", amount.getText().toString());

        a.findViewById(R.id.button_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // The stored total is the earlier 1.5 plus the new -123.5, which is -122.0.
        assertEquals(-122.0, Double.parseDouble(prefs.getString("current-earnings-adjustments-value", null)), 0.001);
        // Robolectric gives each test a fresh database, so a count of exactly one proves that Done
        // inserted a single row.
        try (Cursor c = a.getContentResolver().query(TipContract.AdjustmentEntry.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(4, c.getLong(c.getColumnIndex("shiftID")));
            assertEquals(-123.5, c.getDouble(c.getColumnIndex("adjustmentAmount")), 0.001);
            assertEquals(0, c.getInt(c.getColumnIndex("category")));
        }
    }

    @Test
    public void viewAdjustmentsOpens() {
        Activity a = Robolectric.buildActivity(ViewAdjustmentsActivity.class).setup().get();
        assertFalse(a.isFinishing());
    }
}
