/*
 * Recomputes the driving distance for one group of orders taken at once, stored under the given
 * content uri. It reads rows whose milesDriven is -5555.0 or -5556.0 and builds a location list
 * that starts at the current store. The total comes from TrackerHelpers.totalDistanceMiles.
 * Results are written back row by row through the content resolver. The ForegroundService supplies
 * the resolver and preferences, and its drivingDistancePending flag is raised at the start and
 * lowered on every normal exit.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RecalculateDistanceTask implements Runnable
{
    RecalculateDistanceTask(ForegroundService service, Uri uri)
    {
        this.service = service;
        this.uri = uri;
    }

    @Override
    public void run()
    {
        // Each return below clears this flag again before leaving.
        service.drivingDistancePending = true;
        final String[] columnNamesToQuery = new String[]{
                "_id", "tipAmount", "mileage", "latitude", "longitude",
                "address", "lastUserEditTimestamp", "ordersTakenAtOnceTotalValue",
                "ordersTakenAtOnceCurrentValue", "geocodeStatus", "mileageOptionData"};
        final String whereClause = "milesDriven=-5555.0 OR milesDriven=-5556.0";
        
        /*First search for a row that has invalid milesDriven data*/
        try(Cursor rowToFix = service.getContentResolver().query(uri,
                columnNamesToQuery, whereClause, null, null);)
        {
            double totalTipsForOrdersTakenAtOnce;
            final ContentValues values = new ContentValues();
            // These defaults apply when the first row gives no option. pay_per_mile then never
            // matches, and mileageOptionData stays empty.
            String mileageOption = "configure_later";
            String[] mileageOptionData = new String[0];
            if (rowToFix != null && rowToFix.moveToFirst())
            {
                if (rowToFix.isFirst())
                {
                    // The option data is read from the first row only. Element 0 is the option
                    // name, and for pay_per_mile element 1 is later parsed as the rate.
                    mileageOptionData = rowToFix.getString(rowToFix.getColumnIndex("mileageOptionData")).split(",");
                    mileageOption = mileageOptionData[0];
                }

                List<Location> listOfStoreAndOrderAddresses = new ArrayList<>();
                List<Location> rotatedStoreAndOrderAddresses;
                String milesDrivenAsString;
                Location currentAddress;
                String currentAddressAddress;
                double mileageAmount;
                int currentAddressID, addressNumber = 1, mismatchedPageCount = 0;
                final List<Integer> rowIDs;
                int numberOfAddresses, currentAddressAddressGeocodeStatus;
                long currentAddressTimestamp;
                //When set, the rows get the fetch error values instead of a distance
                boolean markAsFetchError = false;
                totalTipsForOrdersTakenAtOnce = 0.d;
                // The store is always element 0. Missing store coordinates default to "0", which
                // parses to 0.0.
                final Location pickupLocation = TrackerHelpers.makeLocation(Double.parseDouble(
                        service.prefs.getString("current-store-latitude", "0")),
                        Double.parseDouble(service.prefs.getString("current-store-longitude", "0")));
                listOfStoreAndOrderAddresses.add(pickupLocation);
                rowIDs = new ArrayList<>();
                // The bound is re-read from whichever row is current. addressNumber counts rows
                // consumed, starting at 1.
                while(addressNumber <= rowToFix.getInt(rowToFix.getColumnIndex("ordersTakenAtOnceTotalValue")))
                {
                    currentAddressTimestamp = rowToFix.getLong(rowToFix.getColumnIndex(
                            "lastUserEditTimestamp"));
                    currentAddressAddress = rowToFix.getString(rowToFix.getColumnIndex("address"));
                    currentAddressAddressGeocodeStatus = rowToFix.getInt(rowToFix.getColumnIndex("geocodeStatus"));
                    int currentAddressPage = rowToFix.getInt(rowToFix.getColumnIndex("ordersTakenAtOnceCurrentValue"));
                    numberOfAddresses = rowToFix.getInt(rowToFix.getColumnIndex("ordersTakenAtOnceTotalValue"));
                    if (currentAddressPage != addressNumber)
                    {
                        ++mismatchedPageCount;
                        markAsFetchError = true;
                    }

                    if (!mileageOption.equals("pay_per_mile")) //pay per mile mileage is added once the distance is known
                    {
                        // For options other than pay_per_mile, the group total is the sum of tip
                        // plus mileage over every row read.
                        totalTipsForOrdersTakenAtOnce += rowToFix.getDouble(rowToFix.getColumnIndex("tipAmount"))
                                + rowToFix.getDouble(rowToFix.getColumnIndex("mileage"));
                    }

                    currentAddressID = rowToFix.getInt(rowToFix.getColumnIndex("_id"));
                    rowIDs.add(currentAddressID);
                    currentAddress = TrackerHelpers.makeLocation(rowToFix.getDouble(rowToFix.getColumnIndex("latitude")),
                    rowToFix.getDouble(rowToFix.getColumnIndex("longitude")));
                    listOfStoreAndOrderAddresses.add(currentAddress);

                    boolean geocodedAddressNeeded = System.currentTimeMillis() - currentAddressTimestamp > 5 * 6 * 10000 //greater than 5 minutes
                            && currentAddress.getLatitude() == -999;

                    // Any of these marks the group as a fetch error: a placeholder address text,
                    // geocode status 2, no stored store addresses, or a row older than five
                    // minutes still at latitude -999.
                    geocodedAddressNeeded = (currentAddressAddress.equals("Location search timeout")
                            || currentAddressAddress.equals("Location awareness off")
                            || currentAddressAddressGeocodeStatus == 2
                            || service.prefs.getInt("number-of-store-addresses", 0) <= 0) || geocodedAddressNeeded;
                    if (geocodedAddressNeeded)
                    {
                        markAsFetchError = true;
                    }
                    // A row at latitude -999 without the error flag ends the run. Nothing is
                    // written, and the needs-distance preference is left unchanged.
                    if (rowToFix.getDouble(rowToFix.getColumnIndex("latitude")) == -999 && !markAsFetchError)
                    {
                        service.drivingDistancePending = false;
                        return;
                    }

                    // The cursor moves only when the first three tests fail, because ||
                    // short-circuits. On the last row it is therefore not pushed past the end.
                    // Example with total 2: row 1 (page 1) fails the first three tests and
                    // moveToNext moves on. Row 2 (page 2) passes 2 >= 2, so addressNumber becomes
                    // 3 and the loop exits.
                    if (addressNumber >= numberOfAddresses || mismatchedPageCount + addressNumber == numberOfAddresses
                            || currentAddressPage == numberOfAddresses || rowToFix.moveToNext())
                    {
                        ++addressNumber;
                    }
                    else
                    {
                        // This runs when there are fewer rows than the group total, for example
                        // total 3 with only 2 rows. The needs-distance flag is cleared and nothing
                        // is written.
                        service.prefs.edit().putBoolean(uri == TrackerContract.OrdersTable.contentUri   ? "order-entry-needs-driving-distance"
                                       : "order-history-entry-needs-driving-distance",
                               false).apply();
                        service.drivingDistancePending = false;
                        return;
                    }
                }

                rotatedStoreAndOrderAddresses = new ArrayList<>(listOfStoreAndOrderAddresses);
                //The rotated copy pairs each location with the next one, forming the legs of the trip
                Collections.rotate(rotatedStoreAndOrderAddresses, -1);
                // Method 2 goes with a computed distance. The error write below replaces it with
                // 3.
                values.put("milesDrivenFetchMethod", 2);
                milesDrivenAsString = TrackerHelpers.totalDistanceMiles(listOfStoreAndOrderAddresses, rotatedStoreAndOrderAddresses, service.prefs);
                if (!milesDrivenAsString.contains("error: ")) //if there's an error, milesDrivenAsString will contain "error: "
                {
                    double oldMilesDriven = Double.parseDouble(milesDrivenAsString);
                    final boolean using_miles = service.prefs.getBoolean("using-miles", true);
                    values.put("milesDriven", oldMilesDriven);
                    if (mileageOption.equals("pay_per_mile"))
                    {
                        // Example: 10 km with using-miles false becomes 16.0934. A rate of "0.5"
                        // then gives 8.0467, and negative products are clamped to 0.
                        mileageAmount = using_miles ? oldMilesDriven : 1.60934 * oldMilesDriven;
                        mileageAmount = Double.parseDouble(mileageOptionData[1]) * mileageAmount;
                        if (mileageAmount < 0)
                        {
                            mileageAmount = 0;
                        }
                        values.put("mileage", mileageAmount);

                        // A second pass rewinds the cursor and adds each row's tip, up to the
                        // group total, stopping at the last row. The computed mileage is then
                        // added once.
                        if (rowToFix.moveToFirst())
                        {
                            currentAddressID = rowToFix.getInt(rowToFix.getColumnIndex("ordersTakenAtOnceTotalValue"));
                            for (addressNumber = 1; addressNumber <= currentAddressID; ++addressNumber)
                            {
                                if (!rowToFix.isAfterLast())
                                {
                                    totalTipsForOrdersTakenAtOnce += rowToFix.getDouble(rowToFix.getColumnIndex("tipAmount"));
                                    rowToFix.moveToNext();
                                }
                            }

                            //need to account for mileage for orders taken at once as well
                            totalTipsForOrdersTakenAtOnce += mileageAmount;
                        }
                    }
                    // The earnings value is the group total divided by the fetched distance.
                    values.put("earningsPerMilesDriven", totalTipsForOrdersTakenAtOnce / oldMilesDriven);
                }
                else
                {
                    // A missing connection writes nothing. INVALID_REQUEST is recorded as a fetch
                    // error. Any other error switches to the local method and writes nothing.
                    if (milesDrivenAsString.contains("NO_INTERNET_CONNECTION"))
                    {
                        service.drivingDistancePending = false;
                        return;
                    }
                    else if (milesDrivenAsString.contains("INVALID_REQUEST"))
                    {
                        markAsFetchError = true;
                    }
                    else //switch to the local distance method
                    {
                        service.prefs.edit().putBoolean("using-google-distance-matrix", false).putLong("time-we-switched-to-local-distance-method",
                        System.currentTimeMillis()).apply();
                        service.drivingDistancePending = false;
                        return;
                    }
                }

                if (values.size() > 0)
                {                    
                    // The walk runs backwards because values is changed in place. The last row
                    // read gets the computed values first, before the -5557.0 markers overwrite
                    // them for the earlier rows.
                    for(int x = rowIDs.size() - 1; x >= 0; --x)
                    {
                        // Once -5558.0 is stored in values, every later row also takes this
                        // branch.
                        if ((values.containsKey("milesDriven") && values.getAsDouble("milesDriven") == -5558.0) || markAsFetchError)
                        {
                            values.put("milesDriven", -5558.0);
                            if (mileageOption.equals("pay_per_mile"))
                            {
                                values.put("mileage", -5558.0);
                            }
                            values.put("earningsPerMilesDriven", -5558.0);
                            values.put("milesDrivenFetchMethod", 3);
                            currentAddressID = service.getContentResolver().update(ContentUris.withAppendedId(uri,
                                    rowIDs.get(x)), values, null, null);
                        }
                        else
                        {
                            // Only the last row keeps the real distance. Every other row in the
                            // group is marked -5557.0.
                            if (x != rowIDs.size() - 1)
                            {
                                values.put("milesDriven", -5557.0);
                                if (mileageOption.equals("pay_per_mile"))
                                {
                                    values.put("mileage", -5557.0);
                                }
                                values.put("earningsPerMilesDriven", -5557.0);
                                currentAddressID = service.getContentResolver().update(ContentUris.withAppendedId(uri,
                                    rowIDs.get(x)), values, null, null);
                            }
                            else
                            {
                                currentAddressID = service.getContentResolver().update(ContentUris.withAppendedId(uri,
                                    rowIDs.get(x)), values, null, null);
                            }
                        }
                        // currentAddressID is reused here for the update count. A zero count ends
                        // the run and leaves the remaining earlier rows untouched.
                        if (currentAddressID == 0) //stop when no row was updated
                        {
                            service.drivingDistancePending = false;
                            return;
                        }
                    }
                }
            }
            else
            {
                // If no row matches the query, the needs-distance flag for this table is cleared.
                service.prefs.edit().putBoolean(uri == TrackerContract.OrdersTable.contentUri   ? "order-entry-needs-driving-distance"
                                                   : "order-history-entry-needs-driving-distance",
                                       false).apply();
            }
        }
        service.drivingDistancePending = false;
    }

    final ForegroundService service;
    final Uri uri;
}
