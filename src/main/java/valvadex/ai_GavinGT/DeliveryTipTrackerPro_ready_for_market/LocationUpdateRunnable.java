/*
 * Fills in coordinates for rows flagged with needsLocationUpdate in the table given by uri, using
 * the last fix the service saved in preferences. A row whose timestamp lies near that fix gets the
 * fix's coordinates, and is queued for reverse geocoding when network access is on. An unmatched
 * row older than five minutes is marked as timed out. Any other row stays flagged for a later run.
 * ServiceStateCheckRunnable starts this task and checks locationUpdatesPending first.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

class LocationUpdateRunnable implements Runnable
{
    final ForegroundService service;
    final Uri uri;

    LocationUpdateRunnable(ForegroundService service, Uri uri) {
        this.service = service;
        this.uri = uri;
    }

    @Override
    public void run()
    {
        service.locationUpdatesPending = true;
        String idColumn = "_id";
        String timestampColumn = "timestamp";
        String[] projection = new String[]{idColumn, timestampColumn};
        String selection = "needsLocationUpdate = 1";
        try (final Cursor cursor = service.getContentResolver().query
                (uri, projection, selection, null, null))
        {
            // The saved fix is time in milliseconds, latitude and longitude joined by ", ", for
            // example "95000, 40.1, -75.2", which splits into the three values parsed below.
            String previousLocationUpdate = service.prefs.getString("location-update-result", "0, 0, 0");
            if (cursor != null && !previousLocationUpdate.equals(""))
            {
                String[] splitLocationUpdate = previousLocationUpdate.split(", ");
                Location savedFix = new Location("");
                savedFix.setTime(Long.parseLong(splitLocationUpdate[0]));
                savedFix.setLatitude(Double.parseDouble(splitLocationUpdate[1]));
                savedFix.setLongitude(Double.parseDouble(splitLocationUpdate[2]));
                int flaggedRowCount = 0;
                while (cursor.moveToNext())
                {
                    flaggedRowCount++;
                    // Example for an order stamped 100000: a fix at 95000 is 5000 ms earlier and
                    // takes the first branch; a fix at 250000 is 150000 ms later and takes the
                    // second; a fix at 500000 matches neither.
                    ContentValues values = new ContentValues();
                    // The fix is used when taken up to 10 s before the order or up to 5 min after it
                    if (cursor.getLong(cursor.getColumnIndex("timestamp")) - savedFix.getTime() < 10000
                            && cursor.getLong(cursor.getColumnIndex("timestamp")) >= savedFix.getTime())
                    {
                        values.put("latitude", savedFix.getLatitude());
                        values.put("longitude", savedFix.getLongitude());
                        if (service.prefs.getBoolean("network-access-enabled", true)) values.put("needsReverseGeocoding", 1);
                    }
                    else if (savedFix.getTime() - cursor.getLong(cursor.getColumnIndex("timestamp")) < 300000
                            && savedFix.getTime() >= cursor.getLong(cursor.getColumnIndex("timestamp")))
                    {
                        values.put("latitude", savedFix.getLatitude());
                        values.put("longitude", savedFix.getLongitude());
                        if (service.prefs.getBoolean("network-access-enabled", true)) values.put("needsReverseGeocoding", 1);
                    }
                    else if (System.currentTimeMillis() - cursor.getLong(cursor.getColumnIndex("timestamp")) > 300000)
                        {
                            // Reached when no fix matched and the order is over 300000 ms old; the
                            // row stops waiting for a location and is kept out of reverse
                            // geocoding.
                            values.put("address", "Location search timeout");
                            values.put("needsReverseGeocoding", 0);
                        }
                    // An unmatched row younger than five minutes gets no values and keeps its flag
                    // for a later run, but still adds to flaggedRowCount.
                    if (values.size() > 0)
                    {
                        values.put("needsLocationUpdate", 0);
                        service.getContentResolver().update(ContentUris.withAppendedId(uri, cursor.getInt(cursor.getColumnIndex("_id"))), values, null, null);
                    }
                }
                // The table flags are switched off only when the query returned no flagged rows.
                if (flaggedRowCount == 0)
                {
                    // The orders-table flags are chosen when uri is the same object as
                    // OrdersTable.contentUri, and the history flags for any other uri; the
                    // follow-up reverse geocoding and driving distance flags are raised together.
                    if (uri == TrackerContract.OrdersTable.contentUri) service.prefs.edit().putBoolean("order-entry-needs-location-update", false).putBoolean("order-entry-needs-reverse-geocoding", true).putBoolean("order-entry-needs-driving-distance", true).apply();
                    else service.prefs.edit().putBoolean("order-history-entry-needs-location-update", false).putBoolean("order-history-entry-needs-reverse-geocoding", true).putBoolean("order-history-entry-needs-driving-distance", true).apply();
                }
            }
        }
        // Cleared after the cursor closes so the next service check may start this task again.
        service.locationUpdatesPending = false;
    }
}
