/*
 * Reverse-geocodes one order row per run. It queries the given URI for rows flagged
 * needsReverseGeocoding, takes the first, looks up an address from its latitude and longitude, and
 * writes back the normalized address with the flag cleared. It shares state with
 * ForegroundService: reverseGeocodingPending is true while the task runs. When no rows match or
 * the service is inactive, it clears the preference flag for the orders or order-history table
 * instead. A failed lookup stores error text in place of an address, or leaves the row flagged so
 * a later run retries it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

class ReverseGeocodeTask implements Runnable {

    final ForegroundService service;
    final Uri uri;

    ReverseGeocodeTask(ForegroundService service, Uri uri) {
        this.service = service;
        this.uri = uri;
    }

    @Override
    public void run() {
        // Cleared again on the early return and after the row is handled.
        service.reverseGeocodingPending = true;

        // Query for rows that need reverse geocoding.
        final String[] projection = {BaseColumns._ID,
                "latitude",
                "longitude",
                "addressUnitNumber",
                "customerId",
                "timestamp",
                "lastUserEditTimestamp"};

        try (Cursor ordersCursor = service.getContentResolver().query(uri, projection,
                "needsReverseGeocoding= 1",
                null, null)) {
            // Nothing left to geocode (or the service isn't active): clear the pending flag.
            if (ordersCursor == null || !ordersCursor.moveToFirst() || !service.active) {
                // The key is chosen by reference identity with OrdersTable.contentUri; any other
                // Uri object clears the order-history key.
                service.prefs.edit().putBoolean(uri == TrackerContract.OrdersTable.contentUri
                            ? "order-entry-needs-reverse-geocoding"
                            : "order-history-entry-needs-reverse-geocoding", false).apply();
                service.reverseGeocodingPending = false;
                return;
            }

            ContentValues values = new ContentValues();
            Geocoder gc = new Geocoder(service, Locale.US);
            String errorMessage = "";
            List<Address> addresses = null;
            String code = null;
            try {
                double lat = ordersCursor.getDouble(ordersCursor.getColumnIndex("latitude"));
                double lng = ordersCursor.getDouble(ordersCursor.getColumnIndex("longitude"));
                // -999.0 is the value treated as "no coordinate" (UnitNumberClickListener uses it
                // as the default too); throwing sends it to the same handler that catches
                // Geocoder's own out-of-range errors.
                if (lat == -999.0 || lng == -999.0) {
                    throw new IllegalArgumentException();
                }
                // Asks for at most one result.
                addresses = gc.getFromLocation(lat, lng, 1);
            } catch (IOException e) {
                // If the row was last edited more than 300000 ms (5 minutes) ago, the timeout text
                // is stored. Otherwise code stays null, the address ends up null and nothing is
                // written, so the row stays flagged for a retry. E.g. edited 2 minutes ago: 120000
                // ≤ 300000, so it retries.
                long lastUserEditTimestamp = ordersCursor.getLong(
                        ordersCursor.getColumnIndex("lastUserEditTimestamp"));
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUserEditTimestamp > 5 * 60 * 1000) {
                    code = "Address search timeout";
                }
                errorMessage = "No internet access";
                Log.e(ForegroundService.TAG, errorMessage, e);
            } catch (IllegalArgumentException e) {
                // Catch invalid latitude or longitude values.
                Crashlytics.log(Log.ERROR, ForegroundService.TAG, "Lat/lng are bad but we're trying to reverse geocode from them.");
                errorMessage = "Invalid latitude/longitude used";
                Log.e(ForegroundService.TAG, errorMessage + ". Latitude = " +
                        ordersCursor.getDouble(ordersCursor.getColumnIndex("latitude")) +
                        ", Longitude = " +
                        ordersCursor.getDouble(ordersCursor.getColumnIndex("longitude")), e);
                code = "Invalid lat/long";
            }

            String address;
            // With no results and no error, "No address found" is stored; after an error, the code
            // text (possibly null) is stored.
            if (addresses == null || addresses.size() == 0) {
                if (errorMessage.isEmpty()) {
                    Log.e(ForegroundService.TAG, "No address found using reverse geocoder");
                    address = "No address found";
                } else {
                    address = code;
                }
            } else {
                Address fetchedAddress = addresses.get(0);

                // Joins house number and street, e.g. "123" and "Main St" give "123 Main St". If
                // only one part is present, trim drops the extra space; if both are null, the
                // first address line is used instead.
                address = (fetchedAddress.getSubThoroughfare() == null ? "" : fetchedAddress.getSubThoroughfare()) + " " +
                        (fetchedAddress.getThoroughfare() == null ? "" : fetchedAddress.getThoroughfare());
                if (fetchedAddress.getThoroughfare() == null && fetchedAddress.getSubThoroughfare() == null) {
                    address = fetchedAddress.getAddressLine(0);
                }
                address = address.trim();

            }
            values.put("address", address);

            // Update the database once there is an address or a final error text to store.
            if (address != null) {
                String normalizedAddress = TrackerHelpers.normalizeAddress(address, false);
                values.put("address", normalizedAddress);
                values.put("needsReverseGeocoding", 0);
                // Targets only the row read from the cursor, by appending its _ID to the table
                // URI.
                Uri valueUri = ContentUris.withAppendedId(uri,
                        ordersCursor.getInt(ordersCursor.getColumnIndex(BaseColumns._ID)));
                int rows = service.getContentResolver().update(valueUri, values, null, null);

                long customerId = ordersCursor.getLong(
                        ordersCursor.getColumnIndex("customerId"));
                // When the customer id is -3333, the recent-address update is skipped.
                if (customerId != -3333L) {
                    TrackerHelpers.updateRecentAddress(service,
                            ordersCursor.getLong(ordersCursor.getColumnIndex("timestamp")),
                            customerId,
                            normalizedAddress,
                            ordersCursor.getString(ordersCursor.getColumnIndex("addressUnitNumber")));
                }
                // If no row was updated, its flag stays set and the same row is selected again on
                // the next run.
                if (rows == 0) {
                    Log.d("ReverseGeocodeThread", "Failed to update tip");
                }
            }
        }
        // Reached after a successful write and also when a null address skipped the update.
        service.reverseGeocodingPending = false;
    }
}
