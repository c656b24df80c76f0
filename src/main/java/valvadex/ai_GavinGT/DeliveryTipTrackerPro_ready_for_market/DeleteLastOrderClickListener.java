/*
 * Removes the newest order when the drawer option is tapped. The row with the highest _id is
 * deleted through the content resolver. If a multi-order batch is in progress, mileage fields on
 * the latest rows are then reset directly in the database. Finally the list is re-sorted by
 * timestamp and the drawer closes.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

class DeleteLastOrderClickListener implements View.OnClickListener {
    final MainActivity activity;
    final DrawerLayout drawerLayout;

    DeleteLastOrderClickListener(MainActivity activity, DrawerLayout layout) {
        this.activity = activity;
        drawerLayout = layout;
    }

    public void onClick(View v) {
        // With no orders listed, nothing is deleted and the drawer stays open.
        if (activity.addressAdapter.getCount() == 0) {
            TrackerHelpers.showToastAtView(v, activity, "You can't remove an order if you haven't added any yet!", Toast.LENGTH_SHORT);
            return;
        }
        // This call comes before the delete and before the preference reads below, so any counter
        // changes it makes are what those reads see.
        activity.setOrdersTakenAtOnceValues(9205);
        // Delete the most recent order only
        activity.getContentResolver().delete(TrackerContract.OrdersTable.contentUri, "_id = (SELECT MAX(_id) FROM orders)", null);
        TipTrackerDbHelper dbHelper = new TipTrackerDbHelper(activity);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int currentValue = activity.prefs.getInt("orders-taken-at-once-current-value", 1);
        // A total of 1 means no batch is in progress, so only the delete happens; with a current
        // value of 3, LIMIT 2 resets the two newest remaining rows, and a current value of 1 gives
        // LIMIT 0 and changes nothing.
        if (activity.prefs.getInt("orders-taken-at-once-total-value", 1) != 1) {
            // Reset the mileage fields of the latest (current value - 1) orders
            db.execSQL("UPDATE orders SET milesDriven=-5556.0 WHERE _id IN (SELECT _id FROM orders ORDER BY _id DESC LIMIT " + (currentValue - 1) + ")");
            db.execSQL("UPDATE orders SET earningsPerMilesDriven=-5556.0 WHERE _id IN (SELECT _id FROM orders ORDER BY _id DESC LIMIT " + (currentValue - 1) + ")");
            // The mileage column is reset only under the pay-per-mile option; the other three
            // columns are reset regardless of it.
            if (activity.mileageOption.equals("pay_per_mile")) {
                db.execSQL("UPDATE orders SET mileage=-5556.0 WHERE _id IN (SELECT _id FROM orders ORDER BY _id DESC LIMIT " + (currentValue - 1) + ")");
            }
            db.execSQL("UPDATE orders SET milesDrivenFetchMethod=0 WHERE _id IN (SELECT _id FROM orders ORDER BY _id DESC LIMIT " + (currentValue - 1) + ")");
        }
        // The database is closed before the list is re-sorted.
        db.close();
        activity.selectSortColumn("timestamp", activity.findViewById(R.id.time_arrow_image_view), true, true);
        drawerLayout.closeDrawer(activity.scrollView);
    }
}
