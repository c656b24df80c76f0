package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.CustomBottomSheetBehavior;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static int pageSize = 1000;
    boolean customerLookupEnabled;
    SharedPreferences prefs;
    MediaPlayer mediaPlayer;
    private ImageView imageView;
    Animation animation;
    MainActivity.BottomSheetAdapter adapter;
    CustomBottomSheetBehavior bottomSheetBehavior;
    RecyclerView recyclerView;
    final String logTag = MainActivity.class.getSimpleName();
    ForegroundService foregroundService = null;
    private boolean sortAscending = true;
    private boolean pendingShiftEnd = false;


    /**
     * Runs the end-of-shift database work off the UI thread. The Boolean argument picks the mode:
     * true archives the shift into the history tables, and false just discards the current orders
     * and adjustments.
     */
    private class ShiftEndTask extends AsyncTask<Boolean, Integer, Void> {
        boolean endingShift;
        /**
         * -1 matches what SQLiteDatabase.insert returns on failure. onPostExecute treats -1
         * together with endingShift as a failed shift end, and the discard mode always leaves it
         * at -1.
         */
        long insertedRowId = -1;
        boolean transactionSucceeded = false;

        @Override protected Void doInBackground(Boolean... booleans) {
            endingShift = booleans[0];
            if (endingShift) {
                ContentValues cv = TrackerHelpers.buildShiftSummaryValues(
                        MainActivity.this,
                        prefs,
                        TrackerContract.OrdersTable.contentUri,
                        -1L);
                // Stores the mileage setting with the summary, so the history row keeps the value
                // in effect when the shift ended.
                cv.put("mileageOptionData", prefs.getString("mileage-option-data", "configure_later"));

                SQLiteDatabase db = new TipTrackerDbHelper(MainActivity.this).getWritableDatabase();

                try {
                    db.beginTransaction();
                    // Insert shift summary into the shift_metadata table and keep the row id in case a problem occurs.
                    insertedRowId = db.insert("shift_metadata", null, cv);
                    if (insertedRowId == -1) {
                        // Returning here skips setTransactionSuccessful, so the finally block
                        // rolls the transaction back and leaves transactionSucceeded false. The
                        // shift id is then not advanced.
                        return null;
                    }

                    // Carry pending update flags of the current orders over to the order history entries
                    if (prefs.getBoolean("order-entry-needs-location-update", false)) {
                        prefs.edit().putBoolean("order-history-entry-needs-location-update", true).apply();
                    }
                    if (prefs.getBoolean("order-entry-needs-reverse-geocoding", false)) {
                        prefs.edit().putBoolean("order-history-entry-needs-reverse-geocoding", true).apply();
                    }
                    if (prefs.getBoolean("order-entry-needs-geocoding", false)) {
                        prefs.edit().putBoolean("order-history-entry-needs-geocoding", true).apply();
                    }
                    if (prefs.getBoolean("order-entry-needs-driving-distance", false)) {
                        prefs.edit().putBoolean("order-history-entry-needs-driving-distance", true).apply();
                    }

                    // Copy the current shift's entries to the order_history and adjustment_history tables.
                    db.execSQL("INSERT INTO order_history SELECT * FROM orders");
                    db.execSQL("INSERT INTO adjustment_history SELECT * FROM adjustments");
                    // Remove all rows from the current orders and current adjustments tables.
                    db.execSQL("DELETE FROM orders");
                    db.execSQL("DELETE FROM adjustments");

                    db.setTransactionSuccessful();
                    // Set only after setTransactionSuccessful, so an exception in any earlier step
                    // leaves it false.
                    transactionSucceeded = true;
                } finally {
                    // End the transaction
                    db.endTransaction();
                    // Close database
                    db.close();
                    if (transactionSucceeded) {
                        // The next shift id is the new summary row id plus one. For example, if
                        // row 7 was inserted, current-shift-id becomes 8.
                        prefs.edit().putLong("current-shift-id", insertedRowId + 1).apply();
                    }
                }
            } else {
                // Discard mode writes no summary or history and leaves current-shift-id unchanged.
                SQLiteDatabase db = new TipTrackerDbHelper(MainActivity.this).getWritableDatabase();

                try {
                    db.beginTransaction();
                    // Remove all rows from the current orders table.
                    db.execSQL("DELETE FROM orders");
                    // Remove all rows from the current adjustments table.
                    db.execSQL("DELETE FROM adjustments");
                    db.setTransactionSuccessful();
                } finally {
                    // End the transaction
                    db.endTransaction();
                    // Close database
                    db.close();
                }

            }
            return null;
        }

        @Override protected void onPostExecute(Void aVoid) {
            // Restart the loader so the list shows the emptied tables
            getLoaderManager().restartLoader(8001, null, MainActivity.this);

            // The error path applies only when ending a shift. A discard always takes the reset
            // branch, even though insertedRowId stays -1.
            if (insertedRowId == -1 && endingShift) {
                TrackerHelpers.reportError(
                        "Failed to insert a new row into ShiftMetadataEntry table.",
                        new Exception(),
                        "");
                CharSequence message =
                        "Something went wrong while trying to end the shift. Please try again. " +
                        "If these keeps happening, let me know about it at support@mail.example.";
                TrackerHelpers.showSnackbar(
                        MainActivity.this,
                        (CoordinatorLayout) findViewById(R.id.snackbar_coordinator_layout),
                        -2,
                        true,
                        new SpannableString(message),
                        "DISMISS",
                        null);
            } else {
                // Update values stored in SharedPreferences.
                prefs.edit()
                        .putInt("orders-taken-at-once-current-value", 1)
                        .apply();
                prefs.edit()
                        .putInt("orders-taken-at-once-total-value", 1)
                        .apply();
                prefs.edit()
                        .putInt("orders-taken-at-once-previous-current-value", 1)
                        .putInt("orders-taken-at-once-previous-total-value", 1)
                        .putString("current-earnings-adjustments-value", "0")
                        .putString("current-cash-drops-value", "0")
                        .remove("shift-start-timestamp")
                        .remove("shift-end-timestamp")
                        .remove("timestamp-of-first-tip-of-shift")
                        .remove("shift-wages-earned")
                        .apply();

                // Update UI to reflect no orders are present
                adapter.notifyDataSetChanged();
                updateStartShiftButton();

                // Scroll RecyclerView to top
                recyclerView.h(0);

                // Collapse bottom sheet (state 4)
                bottomSheetBehavior.c(4);

                // Update bottom sheet views
                updateBottomSheetVisibility(1, 1);

                if (customerLookupEnabled && endingShift && !prefs.getString("mileage-option-data", "configure_later")
                        .split(",")[0].equals("use_odometer_readings")) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Defaulting to the current time makes a missing key detectable as an exact
                    // match on the next line.
                    long lastReminderTimestamp = prefs.getLong("last-backup-reminder-timestamp", currentTimeMillis);
                    // No reminder recorded yet: start counting from now
                    if (lastReminderTimestamp == currentTimeMillis) {
                        prefs.edit().putLong("last-backup-reminder-timestamp", currentTimeMillis).apply();
                    }
                    // Remind about backups roughly every two weeks
                    if (currentTimeMillis - lastReminderTimestamp > 1210000000L) {
                        prefs.edit().putLong("last-backup-reminder-timestamp", currentTimeMillis).apply();
                        showBackupReminderDialog();
                    }
                }

                if (!customerLookupEnabled) {
                    int shiftCount = prefs.getInt("shifts-since-last-review-prompt", 0);

                    // A value of -1 means the shift count is no longer tracked.
                    if (shiftCount != -1) {
                        // The count grows by one per completed shift end or discard while it is
                        // not -1.
                        shiftCount++;
                        prefs.edit()
                                .putInt("shifts-since-last-review-prompt", shiftCount)
                                .apply();
                    }

                    // Show the review prompt
                    if (shiftCount == 2) {
                        // This fires only when the count becomes exactly 2. Later shifts push it
                        // past 2 and do not prompt again.
                        showRatePrompt();
                    }
                }
            }
        }
    }

}
