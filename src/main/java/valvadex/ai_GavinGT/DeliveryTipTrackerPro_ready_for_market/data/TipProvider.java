package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

import com.crashlytics.android.Crashlytics;

/**
 * ContentProvider over the tip tracker tables. Each table can be addressed as a whole and, through
 * a trailing numeric id, as a single row. Each operation accepts only some of these URIs and
 * throws for the rest.
 */
public class TipProvider extends ContentProvider {

    // Tag for the log messages
    public static final String LOG_TAG = "TipProvider";
    /**
     * Match codes are shared by query, insert, delete, update and getType. Even codes address a
     * whole table; odd codes address one row by a trailing numeric id, since "#" matches digits
     * only. Changing a number here means changing it in every switch.
     */
    private static final UriMatcher uriMatcher;

    static {
        // Creates a UriMatcher object
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Every entry uses the same authority. A URI with any other authority gets NO_MATCH (-1),
        // and every method throws on it.
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "orders", 100);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "orders/#", 101);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "shift_metadata", 102);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "shift_metadata/#", 103);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "order_history", 104);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "order_history/#", 105);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "adjustments", 106);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "adjustments/#", 107);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "adjustment_history", 108);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "adjustment_history/#", 109);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "store_address", 110);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "store_address/#", 111);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "customers", 112);
        uriMatcher.addURI("valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market", "customers/#", 113);
    }

    // Creates a reference to the database helper class
    private TipTrackerDbHelper databaseHelper;
    /**
     * Read and written only by update(), for the per-position customer notes flags and the shift
     * refresh flag.
     */
    private SharedPreferences preferences;

    // A "projection" defines the columns that will be returned for each row
    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        final SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case 100:
                cursor = database.query("orders",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 102:
                cursor = database.query("shift_metadata",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 104:
                cursor = database.query("order_history",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 101:
                // The id from the URI replaces whatever selection and selectionArgs the caller
                // passed. The same holds in delete and update for every row URI.
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                cursor = database.query("orders",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 105:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                cursor = database.query("order_history",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 106:
                cursor = database.query("adjustments",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 107:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                cursor = database.query("adjustments",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 108:
                cursor = database.query("adjustment_history",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 109:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                cursor = database.query("adjustment_history",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 110:
                cursor = database.query("store_address",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 112:
                cursor = database.query("customers",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 113:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                cursor = database.query("customers",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }

        // Set notification URI on the Cursor,
        // so we know what content URI the Cursor was created for.
        // If the data at this URI changes, then we know we need to update the Cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        // The caller owns the returned cursor and must close it.
        return cursor;
    }

    // When onCreate is called, we should create and initialize any member variables
    // that our app will use.
    @Override
    public boolean onCreate() {

        // Initialize a TipTrackerDbHelper object to gain access to the orders database.
        // Make sure the variable is a global variable, so it can be referenced from other
        // ContentProvider methods.
        databaseHelper = new TipTrackerDbHelper(getContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Returning true reports that the provider loaded. Database handles are requested later,
        // inside each operation.
        return true;
    }

    // Other required methods:

    // Insert a new row
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only whole-table URIs for orders, shift_metadata, adjustments, store_address and
        // customers accept inserts. Row URIs and both history tables throw.
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 100:
                return insertRow(uri, values, "orders");
            case 102:
                return insertRow(uri, values, "shift_metadata");
            case 106:
                return insertRow(uri, values, "adjustments");
            case 110:
                return insertRow(uri, values, "store_address");
            case 112:
                // A missing or null phone number is allowed. Only the exact placeholder string
                // from resources is rejected, compared against the text for the current
                // configuration.
                String customerPhoneNumber = values.getAsString("phoneNumber");
                if (customerPhoneNumber != null) {
                    if (customerPhoneNumber.equals(getContext().getString(R.string.enter_phone_number_default_text))) {
                        throw new IllegalArgumentException("Can't insert " +
                                getContext().getString(R.string.enter_phone_number_default_text) +
                                " as phone number for a customer. Uri: " + uri);
                    }
                }
                return insertRow(uri, values, "customers");
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    /**
     * Validates, inserts, notifies and returns the new row's URI. Validation throws before the
     * database is opened, so rejected values are never written. Only orders and shift_metadata are
     * validated.
     */
    private Uri insertRow(Uri uri, ContentValues values, String tableName) {
        // Sanity checks
        if (tableName.equals("orders")) {
            validateOrderValues(values);
        } else if (tableName.equals("shift_metadata")) {
            validateMetadataValues(values);
        }

        // Gets the database in write mode
        final SQLiteDatabase database = databaseHelper.getWritableDatabase();

        // Now we can insert our values into the table.
        // We pass it our table name and ContentValues to the table.
        // The primary key of the newly added row will be returned
        final long id = database.insert(tableName, null, values);

        // If the ID is -1, then the insertion failed. Log an error and return null.
        if (id == -1) {
            Log.d(LOG_TAG, "Insertion failed on " + tableName);
            // Returns null rather than throwing, so callers must check for null. No change
            // notification is sent in this case.
            return null;
        }

        // Notify all listeners that the data at the given content URI has changed.
        getContext().getContentResolver().notifyChange(uri, null);

        // Once we know the ID of the new row in the table,
        // return the new URI with the row ID appended to the end of it
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Only keys present in values are checked, so partial updates pass. A key present with a null
     * value, or with a value ContentValues cannot convert to the number type, reads back as null
     * and is rejected, so these columns can't be cleared to null here. The first failing check
     * throws, and later checks do not run.
     */
    private void validateOrderValues(ContentValues values) {

        // Check that the shift ID is not null and is greater than 0
        if (values.containsKey("shiftID")) {
            // Fields the app sets itself fail through reportError, which logs to Crashlytics
            // before throwing. The tip amount checks throw directly and are not logged. Both
            // surface to the caller as IllegalArgumentException.
            Integer shiftID = values.getAsInteger("shiftID");
            if (shiftID == null || shiftID <= 0) {
                String errorMsg = "Error: Shift number must be an integer greater " +
                        "than 0. This should never happen, so please let me know about it at developer@mail.example.";
                reportError(errorMsg);
            }
        }

        // Check that the tip amount is not negative
        if (values.containsKey("tipAmount")) {
            Double tipAmount = values.getAsDouble("tipAmount");
            if (tipAmount == null || tipAmount < 0) {
                throw new IllegalArgumentException(
                        "You can't enter a negative number for the tip amount.");
            }
        }

        // Check that the current orders taken at once value is not null and is between 1 and 12
        if (values.containsKey("ordersTakenAtOnceCurrentValue")) {
            // The range is inclusive: 1 and 12 pass, 0 and 13 are rejected.
            Integer value = values.getAsInteger("ordersTakenAtOnceCurrentValue");
            if (value == null ||
                    value < 1 ||
                    value > 12) {
                String errorMsg = "Error: You must enter a valid number for the" +
                        " runs taken at once current value. This should never happen, so please" +
                        " let me know about it at developer@mail.example.";
                reportError(errorMsg);
            }
        }

        // Check that the total orders taken at once value is not null and is between 1 and 12
        if (values.containsKey("ordersTakenAtOnceTotalValue")) {
            Integer value = values.getAsInteger("ordersTakenAtOnceTotalValue");
            if (value == null ||
                    value < 1 ||
                    value > 12) {
                String errorMsg = "Error: You must enter a valid number for the" +
                        " runs taken at once total value. This should never happen, so please" +
                        " let me know about it at developer@mail.example.";
                reportError(errorMsg);
            }
        }

        // Check that the miles driven fetch method is not null and is between 0 and 3
        if (values.containsKey("milesDrivenFetchMethod")) {
            Integer value = values.getAsInteger("milesDrivenFetchMethod");
            if (value == null ||
                    value < 0 ||
                    value > 3) {
                String errorMsg = "Error: Miles Driven fetch method must be either" +
                        " 0, 1, or 2, corresponding to online, offline, or none. This should never happen, so please" +
                        " let me know about it at developer@mail.example.";
                reportError(errorMsg);
            }
        }

        // Check that the tip payment type is either 0, 1, or 2
        if (values.containsKey("tipPaymentType")) {
            Integer value = values.getAsInteger("tipPaymentType");
            if (value == null ||
                    value < 0 ||
                    value > 2) {
                String errorMsg = "Error: Payment type must be either" +
                        " 0, 1, or 2, corresponding to cash, credit, or split payment. This should never happen, so please" +
                        " let me know about it at developer@mail.example.";
                reportError(errorMsg);
            }
        }

        // Check that the needs location update value is either 0 or 1
        if (values.containsKey("needsLocationUpdate")) {
            Integer value = values.getAsInteger("needsLocationUpdate");
            if (value == null ||
                    value < 0 ||
                    value > 1) {
                String errorMsg = "Error: 'Needs location update' value must be either" +
                        " 0 or 1. This should never happen, so please" +
                        " let me know about it at developer@mail.example.";
                reportError(errorMsg);
            }
        }

        // Check that the geocode status is either 0, 1, or 2
        if (values.containsKey("geocodeStatus")) {
            Integer value = values.getAsInteger("geocodeStatus");
            if (value == null ||
                    value < 0 ||
                    value > 2) {
                String errorMsg = "Error: 'geocode status' value must be either" +
                        " 0, 1, or 2. This should never happen, so please" +
                        " let me know about it at developer@mail.example.";
                reportError(errorMsg);
            }
        }

        // Check that the needs reverse geocoding value is either 0 or 1
        if (values.containsKey("needsReverseGeocoding")) {
            Integer value = values.getAsInteger("needsReverseGeocoding");
            if (value == null ||
                    value < 0 ||
                    value > 1) {
                String errorMsg = "Error: 'Needs reverse geocoding' value must be either" +
                        " 0 or 1. This should never happen, so please" +
                        " let me know about it at developer@mail.example.";
                reportError(errorMsg);
            }
        }

        // Check that the cash tip amount is not negative
        if (values.containsKey("tipAmountPaidInCash")) {
            Double amount = values.getAsDouble("tipAmountPaidInCash");
            if (amount == null || amount < 0) {
                throw new IllegalArgumentException(
                        "You can't enter a negative number for the cash tip amount.");
            }
        }

        // Check that the credit tip amount is not negative
        if (values.containsKey("tipAmountPaidInCredit")) {
            Double amount = values.getAsDouble("tipAmountPaidInCredit");
            if (amount == null || amount < 0) {
                throw new IllegalArgumentException(
                        "You can't enter a negative number for the credit tip amount.");
            }
        }
    }

    /**
     * Same rules as the order checks: absent keys pass, null or unconvertible values fail, zero is
     * accepted for every field, and every failure goes through reportError.
     */
    private void validateMetadataValues(ContentValues values) {
        // Check that the first tip timestamp is *not* null and *is* greater than or equal to zero
        if (values.containsKey("firstOrderTimestamp")) {
            Long firstTipTime = values.getAsLong("firstOrderTimestamp");
            if (firstTipTime == null || firstTipTime < 0) {
                reportError("Error: Metadata first tip timestamp is either null" +
                        " or less than 0. This should never happen, so please let me know about it" +
                        " at developer@mail.example.");
            }
        }

        // Check that the start time value is *not* null and *is* greater than or equal to zero
        if (values.containsKey("startTime")) {
            Long startTime = values.getAsLong("startTime");
            if (startTime == null || startTime < 0) {
                reportError("Error: Metadata start time is either null" +
                        " or less than 0. This should never happen, so please let me know about it" +
                        " at developer@mail.example.");
            }
        }

        // Check that the end time value is *not* null and *is* greater than or equal to zero
        if (values.containsKey("endTime")) {
            Long endTime = values.getAsLong("endTime");
            if (endTime == null || endTime < 0) {
                reportError("Error: Metadata end time is either null" +
                        " or less than 0. This should never happen, so please let me know about it" +
                        " at developer@mail.example.");
            }
        }

        // Check that the start odometer value is not negative
        if (values.containsKey("startOdometerReading")) {
            Long start = values.getAsLong("startOdometerReading");
            if (start == null || start < 0) {
                reportError("Error: Metadata start odometer reading is either null" +
                        " or less than 0. This should never happen, so please let me know about it" +
                        " at developer@mail.example.");
            }
        }

        // Check that the end odometer value is not negative
        if (values.containsKey("endOdometerReading")) {
            Long end = values.getAsLong("endOdometerReading");
            if (end == null || end < 0) {
                reportError("Error: Metadata end odometer reading is either null" +
                        " or less than 0. This should never happen, so please let me know about it" +
                        " at developer@mail.example.");
            }
        }

        // Check that the tips earned value is valid
        if (values.containsKey("tipsEarned")) {
            Double total = values.getAsDouble("tipsEarned");
            if (total == null || total < 0.0d) {
                reportError("Error: You must enter a valid number for the metadata" +
                        " tips earned. This should never happen, so please let me know about it" +
                        " at developer@mail.example.");
            }
        }

        // Check that the mileage earned value is valid
        if (values.containsKey("mileageEarned")) {
            Double mileage = values.getAsDouble("mileageEarned");
            if (mileage == null || mileage < 0.0d) {
                reportError("Error: You must enter a valid number for the metadata" +
                        " mileage earned. This should never happen, so please let me know about it" +
                        " at developer@mail.example.");
            }
        }

        // Check that the order count value is valid
        if (values.containsKey("orderCount")) {
            Integer orderCount = values.getAsInteger("orderCount");
            if (orderCount == null || orderCount < 0) {
                reportError("Error: Metadata run count must be an" +
                        " integer greater than or equal to 0. This should never happen, so please" +
                        " let me know about it at developer@mail.example.");
            }
        }

        // Check that the miles driven value is valid
        if (values.containsKey("milesDriven")) {
            Double milesDriven = values.getAsDouble("milesDriven");
            if (milesDriven == null || milesDriven < 0.0d) {
                reportError("Error: Metadata miles driven must be a number. This should never" +
                        " happen, so please let me know about it at developer@mail.example.");
            }
        }

        // Check that the orders with valid miles driven value is valid
        if (values.containsKey("orderCountWithValidMilesDriven")) {
            Integer ordersWithValidMilesDriven = values.getAsInteger("orderCountWithValidMilesDriven");
            if (ordersWithValidMilesDriven == null || ordersWithValidMilesDriven < 0) {
                reportError("Error: You must enter a valid number for the metadata" +
                        " number of tips with valid miles driven. This should never happen, so please" +
                        " let me know about it at developer@mail.example.");
            }
        }

        // Check that the tips earned on credit value is valid
        if (values.containsKey("tipsEarnedOnCredit")) {
            Integer creditTips = values.getAsInteger("tipsEarnedOnCredit");
            if (creditTips == null || creditTips < 0) {
                reportError("Error: You must enter a valid number for the metadata" +
                        " tips earned on credit. This should never happen, so please" +
                        " let me know about it at developer@mail.example.");
            }
        }

        // Check that the tips earned on cash value is valid
        if (values.containsKey("tipsEarnedOnCash")) {
            Integer cashTips = values.getAsInteger("tipsEarnedOnCash");
            if (cashTips == null || cashTips < 0) {
                reportError("Error: You must enter a valid number for the metadata" +
                        " tips earned on cash. This should never happen, so please" +
                        " let me know about it at developer@mail.example.");
            }
        }
    }

    // Delete one or more rows
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Opened before matching, so an unsupported URI still opens a writable database before
        // throwing.
        final SQLiteDatabase database = databaseHelper.getWritableDatabase();

        final int match = uriMatcher.match(uri);
        switch (match) {
            // Whole-table deletes notify even when nothing was deleted. A null selection deletes
            // every row in the table.
            case 100:
                // Delete all rows that match the selection and selection arguments
                int numberOfRowsDeleted = database.delete("orders",
                        selection, selectionArgs);
                // Notify all listeners that the data at the given URI has changed
                getContext().getContentResolver().notifyChange(uri, null);
                //Return the number of rows deleted
                return numberOfRowsDeleted;
            // Row deletes notify only when a row was actually removed.
            case 101:
                // Delete a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                int rowsDeleted = database.delete("orders",
                        selection, selectionArgs);
                // If 1 or more rows were deleted,
                // then notify all listeners that the data at the given URI has changed
                if (rowsDeleted != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                //Return the number of rows deleted
                return rowsDeleted;
            case 102:
                // Delete all rows that match the selection and selection arguments
                int numberOfRowsDeleted2 = database.delete("shift_metadata",
                        selection, selectionArgs);
                // Notify all listeners that the data at the given URI has changed
                getContext().getContentResolver().notifyChange(uri, null);
                //Return the number of rows deleted
                return numberOfRowsDeleted2;
            case 103:
                // Delete a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                int rowsDeleted2 = database.delete("shift_metadata",
                        selection, selectionArgs);
                // If 1 or more rows were deleted,
                // then notify all listeners that the data at the given URI has changed
                if (rowsDeleted2 != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                //Return the number of rows deleted
                return rowsDeleted2;
            case 104:
                // Delete all rows that match the selection and selection arguments
                int numberOfRowsDeleted3 = database.delete("order_history",
                        selection, selectionArgs);
                // Notify all listeners that the data at the given URI has changed
                getContext().getContentResolver().notifyChange(uri, null);
                //Return the number of rows deleted
                return numberOfRowsDeleted3;
            case 105:
                // Delete a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                int rowsDeleted3 = database.delete("order_history",
                        selection, selectionArgs);
                // If 1 or more rows were deleted,
                // then notify all listeners that the data at the given URI has changed
                if (rowsDeleted3 != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                //Return the number of rows deleted
                return rowsDeleted3;
            case 106:
                // Delete all rows that match the selection and selection arguments
                int numberOfRowsDeleted4 = database.delete("adjustments",
                        selection, selectionArgs);
                // Notify all listeners that the data at the given URI has changed
                getContext().getContentResolver().notifyChange(uri, null);
                //Return the number of rows deleted
                return numberOfRowsDeleted4;
            case 108:
                // Delete all rows that match the selection and selection arguments
                int numberOfRowsDeleted6 = database.delete("adjustment_history",
                        selection, selectionArgs);
                // Notify all listeners that the data at the given URI has changed
                getContext().getContentResolver().notifyChange(uri, null);
                //Return the number of rows deleted
                return numberOfRowsDeleted6;
            case 110:
                // Delete all rows that match the selection and selection arguments
                int numberOfRowsDeleted7 = database.delete("store_address",
                        selection, selectionArgs);
                // Notify all listeners that the data at the given URI has changed
                getContext().getContentResolver().notifyChange(uri, null);
                //Return the number of rows deleted
                return numberOfRowsDeleted7;
            case 113:
                // Delete a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                int rowsDeleted8 = database.delete("customers",
                        selection, selectionArgs);
                // If 1 or more rows were deleted,
                // then notify all listeners that the data at the given URI has changed
                if (rowsDeleted8 != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                //Return the number of rows deleted
                return rowsDeleted8;
            // Row URIs for adjustments, adjustment_history and store_address, and the whole
            // customers table, land here and throw.
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }
    }

    // Update one or more rows
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Whole-table updates for orders, order_history, adjustments and adjustment_history pass
        // the caller's selection through, so a null selection updates every row. Whole-table URIs
        // for shift_metadata, store_address and customers throw.
        final int match = uriMatcher.match(uri);

        switch (match) {
            case 113:
                // Update a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                // Disallow "Enter phone number" as a customer's phone number
                String customerPhoneNumber = values.getAsString("phoneNumber");
                if (customerPhoneNumber != null) {
                    if (customerPhoneNumber.equals(getContext().getString(R.string.enter_phone_number_default_text))) {
                        throw new IllegalArgumentException("Can't update " +
                                getContext().getString(R.string.enter_phone_number_default_text) +
                                " as phone number for a customer. Uri: " + uri);
                    }
                }

                /* If the customer's notes are being updated, record for each matching
                 * customer position whether that customer has notes */
                if (values.containsKey("notes")) {
                    // Figure out how many customer positions need to be checked
                    int ordersTakenAtOnce = preferences.getInt("orders-taken-at-once-current-value", 1);
                    int totalOrdersTakenAtOnce = preferences.getInt("orders-taken-at-once-total-value", 1);
                    // This reads the id that was just put into selectionArgs from the URI, so the
                    // two assignments above must stay ahead of this line.
                    long customerIDToMatch = Long.parseLong(selectionArgs[0]);
                    // Positions 1 through total minus current plus 1 are scanned. With a total of
                    // 3 and a current value of 1 that is positions 1 to 3; with total 3 and
                    // current 3 it is position 1 only. If the current value is larger than the
                    // total, the loop runs zero times and no flag is written.
                    int maxPosition = totalOrdersTakenAtOnce - ordersTakenAtOnce + 1;
                    // Notes equal to the placeholder text count as no notes, so setting the field
                    // back to the placeholder turns the position's flag back to false.
                    boolean customerHasNotes = !values.getAsString("notes")
                            .equals(getContext().getString(R.string.enter_customer_notes_default_text));

                    /* Check if each customer adapter position matches this customer's ID.
                     * If a match is found, then mark this customer's position as having notes */
                    for (int positionI = 1; positionI <= maxPosition; positionI++) {
                        // -3333 stands for a position with no stored customer. It can never equal
                        // the id taken from the URI, because "#" only matches digits, so that id
                        // is never negative.
                        long customerID = preferences.getLong("customer-id-for-user-selected-phone-number" + positionI, -3333L);
                        if (customerIDToMatch == customerID) {
                            // apply() updates the in-memory preferences at once and writes them to
                            // disk in the background, so later reads in this process already see
                            // the new flag.
                            preferences.edit().putBoolean("has-notes" + positionI, customerHasNotes).apply();
                        }
                    }
                }

                return updateRows(uri, "customers", values, selection, selectionArgs);
            case 111:
                // Update a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateRows(uri, "store_address", values, selection, selectionArgs);
            case 109:
                // Update a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                // The row is updated before its shiftID is read back, so if these values change
                // shiftID, the newly stored shift is the one flagged for refresh.
                int updatedRows = updateRows(uri, "adjustment_history", values, selection, selectionArgs);

                // Retrieve the shift ID corresponding to this row from the table
                final String[] adjHistoryProjection = {"shiftID"};
                long adjHistoryShiftID = -1;

                // The lookup goes through the ContentResolver with the _id selection built above.
                // A null cursor or an empty result leaves the id at -1.
                try (Cursor adjHistoryCursor = getContext().getContentResolver().query(TipContract.AdjustmentHistoryEntry.CONTENT_URI,
                        adjHistoryProjection, selection, selectionArgs, null)) {
                    if (adjHistoryCursor != null) {
                        if (adjHistoryCursor.moveToFirst()) {
                            adjHistoryShiftID = adjHistoryCursor.getLong(
                                    adjHistoryCursor.getColumnIndex("shiftID")
                            );
                        }
                    }
                }

                // With no shift id found, no shift row is flagged and only the history update
                // count is returned.
                if (adjHistoryShiftID != -1) {
                    // Modify the shift metadata refresh row
                    ContentValues values2 = new ContentValues();
                    // The flag update also goes through the ContentResolver, addressed by the
                    // shift's id appended to the shift metadata URI.
                    values2.put("thisRowNeedsRefresh", true);

                    // Construct the URI corresponding to the row we need to update
                    Uri shiftRowUri = ContentUris.withAppendedId(TipContract.ShiftMetadataEntry.CONTENT_URI, adjHistoryShiftID);

                    // Flag the shift metadata row for refresh
                    int updatedRows2 = getContext().getContentResolver().update(shiftRowUri, values2, null, null);
                    // The preference is set only when the resolver reports that a shift row
                    // actually changed.
                    if (updatedRows2 != 0) {
                        // Set the boolean shared pref to true so we remember to refresh
                        // no matter what happens next
                        preferences.edit().putBoolean("shift-metadata-row-needs-refresh", true).apply();
                    }
                }

                // Returns the count from the adjustment_history update; the shift flagging never
                // changes the result.
                return updatedRows;
            case 108:
                return updateRows(uri, "adjustment_history", values, selection, selectionArgs);
            case 105:
                // Update a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                // Same sequence as the adjustment_history row case: update first, then read back
                // shiftID, then flag that shift for refresh.
                int updatedRows2 = updateRows(uri, "order_history", values, selection, selectionArgs);

                // Retrieve the shift ID corresponding to this row from the table
                final String[] historyProjection2 = {"shiftID"};
                long historyShiftID2 = -1;

                try (Cursor cursor3 = getContext().getContentResolver().query(TipContract.OrderHistoryEntry.CONTENT_URI,
                        historyProjection2, selection, selectionArgs, null)) {
                    if (cursor3 != null) {
                        if (cursor3.moveToFirst()) {
                            historyShiftID2 = cursor3.getLong(
                                    cursor3.getColumnIndex("shiftID")
                            );
                        }
                    }
                }

                if (historyShiftID2 != -1) {
                    // Modify the shift metadata refresh row
                    ContentValues values3 = new ContentValues();
                    values3.put("thisRowNeedsRefresh", true);

                    // Construct the URI corresponding to the row we need to update
                    Uri shiftRowUri2 = ContentUris.withAppendedId(TipContract.ShiftMetadataEntry.CONTENT_URI, historyShiftID2);

                    // Flag the shift metadata row for refresh
                    int updatedRows3 = getContext().getContentResolver().update(shiftRowUri2, values3, null, null);
                    if (updatedRows3 != 0) {
                        // Set the boolean shared pref to true so we remember to refresh
                        // no matter what happens next
                        preferences.edit().putBoolean("shift-metadata-row-needs-refresh", true).apply();
                    }
                }

                return updatedRows2;
            case 104:
                return updateRows(uri, "order_history", values, selection, selectionArgs);
            case 103:
                // Update a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateRows(uri, "shift_metadata", values, selection, selectionArgs);
            case 101:
                // Update a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateRows(uri, "orders", values, selection, selectionArgs);
            case 107:
                // Update a single row given by the ID in the URI
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateRows(uri, "adjustments", values, selection, selectionArgs);
            case 106:
                return updateRows(uri, "adjustments", values, selection, selectionArgs);
            case 100:
                return updateRows(uri, "orders", values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    /**
     * Shared by every update path. The selection passed in has already been replaced by "_id=?"
     * for row URIs.
     */
    private int updateRows(Uri uri, String tableName, ContentValues values, String selection, String[] selectionArgs) {

        // If there are no values to update, then don't try to update the database
        if (values.size() == 0) {
            // SQLiteDatabase.update throws IllegalArgumentException for empty values, so an empty
            // update returns 0 here without opening the database or notifying. For the
            // order_history and adjustment_history row URIs, the shift lookup and flagging in
            // update() still run after this returns.
            return 0;
        }

        // Sanity check
        if (tableName.equals("orders")) {
            validateOrderValues(values);
        }

        // Otherwise, get writeable database to update the data
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        // Perform the update on the database and get the number of rows affected
        int rowsUpdated = database.update(tableName, values, selection, selectionArgs);

        // Log any errors
        if (rowsUpdated == -1) {
            Log.e(LOG_TAG, "Failed to update row for " + uri);
        }

        // If 1 or more rows were updated, then notify all listeners that the data
        // at the given URI has changed
        if (rowsUpdated != 0) {
            // Observers are notified only when at least one row changed.
            getContext().getContentResolver().notifyChange(uri, null);
        }

        // Return the number of rows updated
        return rowsUpdated;
    }

    @Override
    public String getType(Uri uri) {
        // Only the whole orders table, one orders row and the whole shift_metadata table have MIME
        // types. Every other URI, including ones the other methods accept, throws
        // IllegalStateException rather than IllegalArgumentException.
        int match = uriMatcher.match(uri);
        switch (match) {
            case 100:
                return "vnd.android.cursor.dir/valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market/orders";
            case 101:
                return "vnd.android.cursor.item/valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market/orders";
            case 102:
                return "vnd.android.cursor.dir/valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market/shift_metadata";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    /**
     * Never returns normally, and callers rely on that to stop at the first bad value. The
     * exception is logged to Crashlytics before it is thrown, so the report is recorded even if
     * the caller catches it.
     */
    private void reportError(String errorMsg) {
        final IllegalArgumentException exception = new IllegalArgumentException(errorMsg);
        Crashlytics.logException(exception);
        throw exception;
    }
}
