/*
 * Deletes one store address from the store address list and then repairs the related preferences.
 * After the row is removed through the content resolver, the remaining rows are counted straight
 * from SQLite and the count is saved. The row with the lowest _id then becomes the current store,
 * and its id and coordinates are written to preferences. The base class is given the debounce
 * interval in milliseconds, and the work is done in onSafeClick.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

class StoreAddressDeleteClickListener extends DebouncedClickListener {
    final StoreAddressActivity.StoreAddressAdapter outer;
    final long storeAddressId;

    StoreAddressDeleteClickListener(StoreAddressActivity.StoreAddressAdapter outer,
                                    long debounceTimeInMs,
                                    long storeAddressId) {
        super(debounceTimeInMs);
        this.outer = outer;
        this.storeAddressId = storeAddressId;
    }

    @Override
    public void onSafeClick(View v) {
        // The id is a long, so concatenating it gives a plain numeric condition. For example,
        // storeAddressId 7 gives "_id=7".
        String whereClause = "_id=" + storeAddressId;

        outer.activity
                .getContentResolver().delete(TipContract.StoreAddressEntry.CONTENT_URI, whereClause, null);

        TipTrackerDbHelper dbh = new TipTrackerDbHelper(outer.activity);
        SQLiteDatabase db = dbh.getWritableDatabase();
        // Counted after the delete, so the stored number already excludes the removed row. For
        // example, three addresses with one deleted gives 2.
        int storeAddressCount = (int) DatabaseUtils.queryNumEntries(db, "store_address");
        // The helper is closed right after counting because it was opened only for this query.
        dbh.close();

        outer.activity
                .prefs
                .edit()
                .putInt("number-of-store-addresses", storeAddressCount)
                .apply();

        String[] storeAddressProjection = {
                "_id",
                "storeAddressLatitude",
                "storeAddressLongitude"
        };

        // The subquery chooses the surviving row with the smallest _id. For example, if ids 3 and
        // 9 remain, row 3 is chosen.
        String storeAddressTableWhereClause = "_id = (SELECT MIN(_id) FROM store_address)";

        long newStoreAddressId;
        double newStoreAddressLatitude;
        double newStoreAddressLongitude;

        try (Cursor storeAddressCursor = outer.activity
                .getContentResolver()
                .query(TipContract.StoreAddressEntry.CONTENT_URI,
                        storeAddressProjection,
                        storeAddressTableWhereClause,
                        null,
                        null)) {
            // When no rows remain, the cursor is empty and the current-store preferences are left
            // unchanged.
            if (storeAddressCursor != null && storeAddressCursor.moveToFirst()) {
                newStoreAddressId = storeAddressCursor.getLong(
                        storeAddressCursor.getColumnIndex("_id"));

                newStoreAddressLatitude = storeAddressCursor.getDouble(
                        storeAddressCursor.getColumnIndex(
                                "storeAddressLatitude"));

                newStoreAddressLongitude = storeAddressCursor.getDouble(
                        storeAddressCursor.getColumnIndex(
                                "storeAddressLongitude"));

                // Make the new active store the first one in the table
                outer.activity
                        .prefs.edit()
                        .putLong("current-store-row-id", newStoreAddressId)
                        .putString("current-store-latitude", newStoreAddressLatitude + "")
                        .putString("current-store-longitude", newStoreAddressLongitude + "")
                        .apply();
            }
        }
    }
}
