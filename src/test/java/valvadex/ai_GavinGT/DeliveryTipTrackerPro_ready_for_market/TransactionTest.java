/*
 * Exercises the transaction screen, which lists earnings adjustments and cash drops in two tabs of
 * a view pager. The first test adds and edits entries through the dialog and checks that the
 * running totals, kept as strings in default preferences, follow along and that the rows are
 * stored under the current shift id. The second test writes history rows directly and opens the
 * screen for a past period, where the add button is hidden and only the listed shift ids appear.
 * The await helper pumps the main looper until a list reaches the expected count, then lays it out
 * so its row views exist.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class TransactionTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static TransactionActivity open(Intent intent) {
        return Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
    }

    /** Lets the activity's loader deliver until the list holds the expected count. */
    private static RecyclerView await(TransactionActivity a, int listId, int count) {
        RecyclerView list = a.findViewById(listId);
        // Runs up to 200 rounds of 10 ms, giving the loader about two seconds to deliver the rows.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != count; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        assertEquals(count, list.getAdapter().getItemCount());
        // A fixed 1000 by 1000 pixel measure and layout makes the RecyclerView bind its rows, so
        // getChildAt returns real row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static void submit(TransactionActivity a, String amount, String notes) {
        ((EditText) a.dialog.findViewById(R.id.transaction_amount_edit_text)).setText(amount);
        ((EditText) a.dialog.findViewById(R.id.transaction_notes_edit_text)).setText(notes);
        // The idle after the click runs any work the click posts before the caller checks
        // preferences or lists.
        a.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addAndEditKeepTheRunningTotalsInPrefs() {
        // commit() writes synchronously, so the activity already sees shift 5 and a starting total
        // of 2.5 when it is created.
        prefs.edit().putLong("current-shift-id", 5).putString("current-earnings-adjustments-value", "2.5").commit();
        TransactionActivity a = open(new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class));

        a.findViewById(R.id.transaction_activity_fab).performClick();
        submit(a, "10", "tolls");
        // The add increments the stored total: 2.5 + 10 = 12.5.
        assertEquals(12.5, Double.parseDouble(prefs.getString("current-earnings-adjustments-value", null)), 0.001);
        RecyclerView list = await(a, R.id.earnings_adjustments_recycler_view, 1);
        assertEquals("tolls", ((TextView) list.getChildAt(0).findViewById(R.id.notes_text_view)).getText().toString());

        // Edit through the row's long-press popup: the total is recomputed from the shift's rows.
        list.getChildAt(0).performLongClick();
        // The row's long press shows a popup, and clicking its content view picks the edit entry.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        submit(a, "20", "tolls and parking");
        // The shift's only row now holds 20, so the total becomes "20.00" rather than 12.5 − 10 +
        // 20 = 22.5; the seeded 2.5 disappears because no row backs it.
        assertEquals("20.00", prefs.getString("current-earnings-adjustments-value", null));

        // A cash drop from the second tab goes to its own total and list.
        a.viewPager.setCurrentItem(1);
        a.findViewById(R.id.transaction_activity_fab).performClick();
        submit(a, "40", "");
        assertEquals(40.0, Double.parseDouble(prefs.getString("current-cash-drops-value", null)), 0.001);
        await(a, R.id.cash_drops_recycler_view, 1);
        // Both entries land in the one adjustments table under shift 5; the category tells them
        // apart.
        try (Cursor c = a.getContentResolver().query(TipContract.AdjustmentEntry.CONTENT_URI, null, "shiftID=5", null, "_id")) {
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void historyPeriodListsOnlyItsShiftsAndHidesAdd() {
        // History rows are written with the helper's database directly, bypassing the provider.
        SQLiteDatabase db = new TipTrackerDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (long shift : new long[]{3, 7}) {
            ContentValues v = new ContentValues();
            v.put("shiftID", shift);
            v.put("timestamp", 1000L);
            // Each amount equals its shift id, so an amount of 3.0 identifies shift 3's row.
            v.put("adjustmentAmount", shift);
            v.put("category", 0);
            db.insert("adjustment_history", null, v);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class)
                .putExtra("timePeriodString", "Week of\n12/7").putExtra("shiftIdsArray", new String[]{"3"});
        TransactionActivity a = open(intent);
        assertEquals(View.GONE, a.findViewById(R.id.transaction_activity_fab).getVisibility());
        assertEquals("Week of 12/7", a.getTitle().toString());
        await(a, R.id.earnings_adjustments_recycler_view, 1);
        assertEquals(3.0, a.earningsAdapter.transactions.get(0).getAmount(), 0.001);
    }
}
