/*
 * Geocodes one pending delivery address per run for ForegroundService. It takes the first row with
 * geocodeStatus=1 from the given content URI, or else the first of twelve numbered order slots in
 * the service's preferences whose status is 1. It searches Geocoder inside a box around the store
 * and writes the coordinates and cleaned address back to that row or slot. geocodingPending is
 * held true while a run is in progress. A row update sets a needs-driving-distance flag, and a run
 * with nothing pending clears the needs-geocoding flag for the URI.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.util.Log;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

class GeocodeRunnable implements Runnable {

    /**
     * Supplies the preferences, content resolver, strings, active flag and pickBestAddress used
     * below.
     */
    final ForegroundService service;
    /**
     * The table queried and updated; comparing it with OrdersTable.contentUri picks which flag
     * keys get written.
     */
    final Uri uri;

    GeocodeRunnable(ForegroundService fgService, Uri forUri) {
        service = fgService;
        uri = forUri;
    }

    /**
     * Uses Geocoder.getFromLocationName() to get the latitude and longitude of the tip
     * destination address. The address comes either from the first row of the given table
     * whose geocodeStatus is 1, or from the first order slot in SharedPreferences whose
     * geocode status is 1.
     * <p>
     * The search is bounded by a box around the store, built from the store coordinates and
     * the store radius. The best Address is picked by the service from the results.
     * <p>
     * If no address is found, or the row was last edited more than five minutes ago, the row's
     * mileage values are set to -5558 and its geocodeStatus to 2; for an order slot in
     * SharedPreferences, its geocode status is set to 2. If the Geocoder fails with an
     * IOException, nothing is saved.
     */
    @Override
    public void run() {
        // Both the early return inside the search and the normal end of run clear this flag again.
        service.geocodingPending = true;
        String[] projectionGeocode = new String[]{"_id", "timestamp", "lastUserEditTimestamp", "address", "addressUnitNumber", "milesDrivenFetchMethod", "customerId", "mileageOptionData"};
        String placeholderAddress = service.getString(R.string.enter_address_default_text);
        // Try-with-resources closes the cursor; the query may return null, and only the first
        // matching row is handled per run.
        try (Cursor geocodeCursor = service.getContentResolver().query(uri, projectionGeocode, "geocodeStatus=1", null, null)) {
            boolean isCursorRow = geocodeCursor != null && geocodeCursor.moveToFirst();
            // This stays 1 when a table row is used, so the possible-address list read below then
            // comes from slot 1.
            int prefsSlotIndex = 1;
            boolean needsGeocode = false;
            String addressPrefsRow = placeholderAddress;
            if (!isCursorRow) {
                // Slots are scanned in order 1 to 12, and the first with status 1 wins, keeping
                // its address in addressPrefsRow.
                for (int i = 1; i <= 12; i++) {
                    addressPrefsRow = service.prefs.getString("user-selected-address" + i, service.getString(R.string.enter_address_default_text));
                    needsGeocode = service.prefs.getInt("user-selected-geocode-status" + i, 0) == 1;
                    if (needsGeocode) {
                        prefsSlotIndex = i;
                        break;
                    }
                }
            }
            // With no break, the loop leaves slot 12's address here, so it is reset to the
            // placeholder.
            if (!needsGeocode) {
                addressPrefsRow = placeholderAddress;
            }
            // An inactive service also falls to the else branch, which clears the needs-geocoding
            // flag even if a row was pending.
            if (service.active && (isCursorRow || needsGeocode)) {
                String addressInput;
                ContentValues updateValues = new ContentValues();
                if (isCursorRow) {
                    addressInput = geocodeCursor.getString(geocodeCursor.getColumnIndex("address"));
                } else {
                    addressInput = service.prefs.getString("user-selected-address" + prefsSlotIndex, service.getString(R.string.enter_address_default_text));
                }
                Geocoder geocoder = new Geocoder(service, Locale.getDefault());
                // Store coordinates and radius are kept as strings; the defaults are -999 and
                // 40000.
                double storeLat = Double.parseDouble(service.prefs.getString("current-store-latitude", "-999"));
                double storeLng = Double.parseDouble(service.prefs.getString("current-store-longitude", "-999"));
                double radius = Double.parseDouble(service.prefs.getString("store-radius", "40000"));
                // These two points fill the lower-left and upper-right bound arguments of
                // getFromLocationName.
                LatLng bottomLeftBoundsPoint = TrackerHelpers.offsetLatLng(new LatLng(storeLat, storeLng), radius, 225);
                LatLng topRightBoundsPoint = TrackerHelpers.offsetLatLng(new LatLng(storeLat, storeLng), radius, 45);
                List<Address> possibleAddresses = new ArrayList<>();
                String tipAddressesString = service.prefs.getString("user-selected-possible-addresses-list" + prefsSlotIndex, "");
                List<String> uniqueAddressStrings = new ArrayList<>();
                // Pattern.quote is needed because an unquoted "|" is regex alternation. Duplicates
                // are dropped in first-seen order, so "A||B||A" gives [A, B]. An empty preference
                // still yields one empty string, so get(0) below does not fail.
                for (String possibleAddress : tipAddressesString.split(Pattern.quote("||"))) {
                    if (!uniqueAddressStrings.contains(possibleAddress)) {
                        uniqueAddressStrings.add(possibleAddress);
                    }
                }
                Address geocodeAddress = null;
                boolean geocodeTimedOut = false;
                try {
                    // The entered address is searched on its own unless it is the first of the possible addresses
                    if (!addressInput.equals(uniqueAddressStrings.get(0))) {
                        // Asks for at most four matches inside the bounds.
                        List<Address> candidateAddresses = geocoder.getFromLocationName(addressInput,
                                4, bottomLeftBoundsPoint.latitude,
                                bottomLeftBoundsPoint.longitude, topRightBoundsPoint.latitude, topRightBoundsPoint.longitude);
                        if (candidateAddresses != null) {
                            geocodeAddress = service.pickBestAddress(addressInput, candidateAddresses, storeLat, storeLng);
                        }
                        // Give up if the order slot's address changed during the search
                        if (needsGeocode && !addressPrefsRow.equals(service.prefs.getString("user-selected-address" + prefsSlotIndex, service.getString(R.string.enter_address_default_text)))) {
                            service.geocodingPending = false;
                            return;
                        }
                    } else {
                        // Each unique candidate is searched on its own and the results are pooled,
                        // so pickBestAddress can choose among up to four per candidate.
                        for (String address : uniqueAddressStrings) {
                            List<Address> found = geocoder.getFromLocationName(address,
                                    4, bottomLeftBoundsPoint.latitude, bottomLeftBoundsPoint.longitude, topRightBoundsPoint.latitude, topRightBoundsPoint.longitude);
                            if (found != null) possibleAddresses.addAll(found);
                        }
                        if (possibleAddresses.size() > 0) {
                            geocodeAddress = service.pickBestAddress(addressInput, possibleAddresses, storeLat, storeLng);
                        }
                    }
                } catch (IOException e) {
                    // A Geocoder I/O failure leaves the row or slot at status 1, so a later run
                    // takes it up again.
                    geocodeTimedOut = true;
                } catch (IllegalArgumentException e) {
                    // Geocoder raises this for out-of-range bounds; geocodeAddress stays null, so
                    // the not-found branch below runs.
                    TrackerHelpers.reportError(ForegroundService.TAG, e, "");
                }

                // 300000 ms is five minutes. Only table rows can expire, and an expired row takes
                // the not-found branch even when a match or a timeout occurred.
                boolean editExpired = false;
                if (isCursorRow) {
                    editExpired = System.currentTimeMillis() - geocodeCursor.getLong(geocodeCursor.getColumnIndex("lastUserEditTimestamp")) > 300000;
                }
                // On success the stored address becomes the match's premises field, trimmed and
                // normalized, and geocodeStatus 0 marks it done.
                if (geocodeAddress != null && !editExpired) {
                    addressInput = geocodeAddress.getPremises();
                    addressInput = TrackerHelpers.normalizeAddress(addressInput.trim(), false);
                    updateValues.put("latitude", geocodeAddress.getLatitude());
                    updateValues.put("longitude", geocodeAddress.getLongitude());
                    updateValues.put("geocodeStatus", 0);
                    updateValues.put("address", addressInput);
                    // The slot is written only if its address still equals the one read at the
                    // start; otherwise it keeps status 1.
                    if (needsGeocode && addressPrefsRow.equals(service.prefs.getString("user-selected-address" + prefsSlotIndex, service.getString(R.string.enter_address_default_text)))) {
                        service.prefs.edit().putString("user-selected-latitude" + prefsSlotIndex, geocodeAddress.getLatitude() + "").putString("user-selected-longitude" + prefsSlotIndex, geocodeAddress.getLongitude() + "").putString("user-selected-address" + prefsSlotIndex, addressInput).putInt("user-selected-geocode-status" + prefsSlotIndex, 0).apply();
                    }
                } else if (geocodeTimedOut && !editExpired) {
                    // A null address skips the table write below, leaving the row pending.
                    addressInput = null;
                } else {
                    Log.d(ForegroundService.TAG, "No address found using Geocoder. Either the user-selected address returned zero results, a geocode attempt on a SQlite cursor row timed out, or there was an iaException (unlikely).");
                    if (!isCursorRow) {
                        // The slot's address is written back unchanged, and status 2 keeps the
                        // scan above from choosing it again.
                        service.prefs.edit().putString("user-selected-address" + prefsSlotIndex, addressInput).putInt("user-selected-geocode-status" + prefsSlotIndex, 2).apply();
                    } else {
                        updateValues.put("milesDriven", -5558.0);
                        updateValues.put("earningsPerMilesDriven", -5558.0);
                        updateValues.put("milesDrivenFetchMethod", 3);
                        updateValues.put("geocodeStatus", 2);
                        // mileageOptionData is comma-separated with the selected option first;
                        // mileage gets -5558 only when that option is "pay_per_mile".
                        String mileageOptionSelectedInitial = geocodeCursor.getString(geocodeCursor.getColumnIndex("mileageOptionData")).split(",")[0];
                        if (mileageOptionSelectedInitial.equals("pay_per_mile")) {
                            updateValues.put("mileage", -5558.0);
                        }
                    }
                }
                // Slot results were already saved through preferences, so only table rows reach
                // the resolver.
                if (addressInput != null && isCursorRow) {
                    ContentResolver resolver = service.getContentResolver();
                    // Appending _id limits the update to the one row read.
                    Uri updateUri = ContentUris.withAppendedId(uri, geocodeCursor.getInt(geocodeCursor.getColumnIndex("_id")));
                    int rowsUpdated = resolver.update(updateUri, updateValues, null, null);
                    long customerId = geocodeCursor.getLong(geocodeCursor.getColumnIndex("customerId"));
                    // Rows whose customerId is -3333 skip the recent-address update; the others
                    // get it even when the geocode failed.
                    if (customerId != -3333L) {
                        TrackerHelpers.updateRecentAddress(service, geocodeCursor.getLong(geocodeCursor.getColumnIndex("timestamp")), customerId, addressInput, geocodeCursor.getString(geocodeCursor.getColumnIndex("addressUnitNumber")));
                    }
                    if (rowsUpdated == 0) {
                        Log.d("GeocodeThread", "Failed to update tip");
                    } else {
                        // This is also set after a failed geocode, since that path updates the row
                        // too.
                        service.prefs.edit().putBoolean(uri.equals(TrackerContract.OrdersTable.contentUri) ? "order-entry-needs-driving-distance" : "order-history-entry-needs-driving-distance", true).apply();
                    }
                }
            } else {
                service.prefs.edit().putBoolean(uri.equals(TrackerContract.OrdersTable.contentUri) ? "order-entry-needs-geocoding" : "order-history-entry-needs-geocoding", false).apply();
            }
        }
        service.geocodingPending = false;
    }
}
