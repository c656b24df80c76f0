/*
 * Defines the SQLite schema for seven delivery-tracking tables and the file operations for backing
 * it up and restoring it. The table and column names live as constants in a nested class, and they
 * are concatenated into CREATE TABLE strings. onCreate runs those strings on a fresh database.
 * onUpgrade instead adds the columns that versions 2 and 3 introduced to an existing database, so
 * both paths end with the same set of columns. onOpen turns write-ahead logging off every time the
 * database opens. backUpDatabaseFile copies one database file outward, and restoreDatabaseFile
 * closes the helper's connection before copying a backup over the live file.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

import java.io.File;
import java.io.IOException;

/**
 * Manages a SQLite database for tip data
 */
public class TipDbHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 3;
    // Database file name:
    private static final String DATABASE_NAME = "tip_tracker.db";

    /**
     * Nothing is opened here. SQLiteOpenHelper waits until the first getReadableDatabase or
     * getWritableDatabase call, then compares the stored schema version with DATABASE_VERSION (3).
     * It calls onCreate for a new file or onUpgrade for an older one. The null argument selects
     * the default cursor factory.
     */
    public TipDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet. The CREATE strings already contain
        // the notes and wage columns added in versions 2 and 3, so a fresh install reaches version
        // 3 without onUpgrade. Any column added later must go both into these strings and into a
        // new onUpgrade step.
        db.execSQL(SQL_CREATE_ENTRIES_ORDERS);
        db.execSQL(SQL_CREATE_ENTRIES_ORDER_HISTORY);
        db.execSQL(SQL_CREATE_ENTRIES_SHIFT_METADATA);
        db.execSQL(SQL_CREATE_ENTRIES_CUSTOMERS);
        db.execSQL(SQL_CREATE_ENTRIES_ADJUSTMENTS);
        db.execSQL(SQL_CREATE_ENTRIES_ADJUSTMENT_HISTORY);
        db.execSQL(SQL_CREATE_ENTRIES_STORE_ADDRESS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Incremental upgrades: each step adds the columns introduced by that version.
        if (oldVersion < 2) {
            // The notes column is added to both adjustment tables. It is left nullable because
            // SQLite refuses ADD COLUMN ... NOT NULL unless a non-null default is given. Rows that
            // existed before the upgrade read back NULL here.
            db.execSQL("ALTER TABLE " + DatabaseEntry.TABLE_ADJUSTMENTS + " ADD COLUMN " +
                    DatabaseEntry.COLUMN_ADJUSTMENT_NOTES + " TEXT");
            db.execSQL("ALTER TABLE " + DatabaseEntry.TABLE_ADJUSTMENT_HISTORY + " ADD COLUMN " +
            DatabaseEntry.COLUMN_ADJUSTMENT_NOTES + " TEXT");
        }
        // These checks are separate ifs, not else-ifs, so the steps accumulate. Upgrading from
        // version 1 runs both blocks, while upgrading from version 2 runs only this one. ALTER
        // TABLE appends the new columns at the end of the table, whereas a freshly created shift
        // table has them in the middle. Cursor code should therefore look these columns up by name
        // rather than by index.
        if (oldVersion < 3) {
            // These three wage columns are the only nullable ones in the shift table, matching the
            // nullable declarations in SQL_CREATE_ENTRIES_SHIFT_METADATA. Shifts recorded before
            // version 3 hold NULL in all three.
            db.execSQL("ALTER TABLE " + DatabaseEntry.TABLE_SHIFTS + " ADD COLUMN " +
                    DatabaseEntry.COLUMN_HOURLY_PAY_RATE + " REAL");
            db.execSQL("ALTER TABLE " + DatabaseEntry.TABLE_SHIFTS + " ADD COLUMN " +
                    DatabaseEntry.COLUMN_WAGES_EARNED + " REAL");
            db.execSQL("ALTER TABLE " + DatabaseEntry.TABLE_SHIFTS + " ADD COLUMN " +
                    DatabaseEntry.COLUMN_WAGES_ARE_EARNED_AUTOMATICALLY + " INTEGER");
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The superclass hook runs first, then logging mode is set on the same connection. This
        // happens on every open, including the reopen that follows a restore.
        super.onOpen(db);
        // With write-ahead logging off, committed changes are written to the main database file
        // rather than kept in a separate -wal file. This matters because backUpDatabaseFile and
        // restoreDatabaseFile each copy a single file path.
        db.disableWriteAheadLogging();
    }

    /**
     * Returns the destination File when the source path exists and null when it does not. Callers
     * therefore need a null check to tell a missing database apart from a completed copy. Any
     * IOException from the copy propagates to the caller, and the helper's connection is left open
     * during the copy.
     */
    public File backUpDatabaseFile (String source, String destinationPath) throws IOException {
        File source_file = new  File(source);
        File destination_file = new  File(destinationPath);

        if (source_file.exists()) {
            // The third argument is false here and true in restoreDatabaseFile. What it controls
            // depends on TrackerHelpers.copyFile.
            TrackerHelpers.copyFile(source_file, destination_file, false);
            return destination_file;
        } else {
            return null; // SQLite database file not exist in the device
        }
    }

    /**
     * Returns true after copying the backup over the live database file, and false when no backup
     * file exists. The helper's connection is closed before the existence check, so it is closed
     * in both cases. The next getReadableDatabase or getWritableDatabase call reopens the database
     * and re-runs the version check. A backup saved at an older schema version therefore passes
     * through onUpgrade at that point.
     */
    public boolean restoreDatabaseFile(Context context, String filePath, String dbFileName) throws IOException {
        // Copy the backed up file over the app's SQLite database file
        this.close(); // close all connections to the database
        // getDatabasePath resolves dbFileName inside the app's private database directory. Passing
        // DATABASE_NAME here targets the same file this helper opens.
        File DatabaseFile = new File(context.getDatabasePath(dbFileName).getPath());
        // The backup path is the folder and file name joined with one slash. For example,
        // "/backups" and "tip_tracker.db" give "/backups/tip_tracker.db". A folder ending in a
        // slash just produces a doubled separator.
        File backedUpFile = new File(filePath + "/" + dbFileName);
        if (backedUpFile.exists()) {
            TrackerHelpers.copyFile(backedUpFile, DatabaseFile, true);
            return true;
        } else {
            return false; // backup file not exist
        }
    }

    // Inner class to describe database tables and their columns.
    private abstract static class DatabaseEntry implements BaseColumns {
        /**
         * Implementing BaseColumns supplies _ID, which every table uses as its autoincrement
         * primary key. All of these fields are private compile-time constant strings. As a result,
         * the CREATE TABLE concatenations below are also constants, and renaming a column changes
         * the SQL for every table that uses it.
         */
        private static final String TABLE_ORDERS = "orders";
        private static final String TABLE_ORDER_HISTORY = "order_history";
        private static final String TABLE_SHIFTS = "shift_metadata";
        private static final String TABLE_CUSTOMERS = "customers";
        private static final String TABLE_ADJUSTMENTS = "adjustments";
        private static final String TABLE_ADJUSTMENT_HISTORY = "adjustment_history";
        private static final String TABLE_STORE_ADDRESS = "store_address";

        /**
         * Columns of a single order, shared by the orders and order_history tables. shiftID and
         * timestamp are also reused by both adjustment tables.
         */
        private static final String COLUMN_SHIFT_ID = "shiftID";
        private static final String COLUMN_TIME_STAMP = "timestamp";
        private static final String COLUMN_FORMATTED_TIME_AND_DATE = "formattedTimeAndDate";
        private static final String COLUMN_TIP_AMOUNT = "tipAmount";
        private static final String COLUMN_MILEAGE_EARNED = "mileage";
        private static final String COLUMN_ADDRESS = "address";
        private static final String COLUMN_ADDRESS_UNIT_NUMBER = "addressUnitNumber";
        private static final String COLUMN_MILES_DRIVEN = "milesDriven";
        private static final String COLUMN_TIP_PAYMENT_TYPE = "tipPaymentType";
        private static final String COLUMN_ORDERS_TAKEN_AT_ONCE_CURRENT_VALUE = "ordersTakenAtOnceCurrentValue";
        private static final String COLUMN_ORDERS_TAKEN_AT_ONCE_TOTAL_VALUE = "ordersTakenAtOnceTotalValue";
        private static final String COLUMN_MILES_DRIVEN_FETCH_METHOD = "milesDrivenFetchMethod";
        private static final String COLUMN_ORDER_EARNINGS_PER_MILES_DRIVEN = "earningsPerMilesDriven";
        private static final String COLUMN_CUSTOMER_ID = "customerId";
        private static final String COLUMN_CUSTOMER_PHONE_NUMBER = "customerPhoneNumber";
        private static final String COLUMN_ORDER_PRICE_AMOUNT_PAID_IN_CASH = "orderPriceAmountPaidInCash";
        private static final String COLUMN_ORDER_PRICE_AMOUNT_PAID_IN_CREDIT = "orderPriceAmountPaidInCredit";
        private static final String COLUMN_LATITUDE = "latitude";
        private static final String COLUMN_LONGITUDE = "longitude";
        private static final String COLUMN_NEEDS_LOCATION_UPDATE = "needsLocationUpdate";
        private static final String COLUMN_GEOCODE_STATUS = "geocodeStatus";
        private static final String COLUMN_NEEDS_REVERSE_GEOCODING = "needsReverseGeocoding";
        private static final String COLUMN_LAST_USER_EDIT_TIMESTAMP = "lastUserEditTimestamp";
        private static final String COLUMN_MILEAGE_OPTION_DATA = "mileageOptionData";
        private static final String COLUMN_TIP_AMOUNT_PAID_IN_CASH = "tipAmountPaidInCash";
        private static final String COLUMN_TIP_AMOUNT_PAID_IN_CREDIT = "tipAmountPaidInCredit";

        /**
         * Columns for the shift_metadata table. COLUMN_SHIFT_MILES_DRIVEN reuses the same name as
         * COLUMN_MILES_DRIVEN, and COLUMN_SHIFT_MILEAGE_OPTION_DATA reuses the same name as
         * COLUMN_MILEAGE_OPTION_DATA. They never appear in the same table, so the names do not
         * clash.
         */
        private static final String COLUMN_THIS_ROW_NEEDS_REFRESH = "thisRowNeedsRefresh";
        private static final String COLUMN_FIRST_ORDER_TIMESTAMP = "firstOrderTimestamp";
        private static final String COLUMN_SHIFT_START_TIME = "startTime";
        private static final String COLUMN_SHIFT_END_TIME = "endTime";
        private static final String COLUMN_SHIFT_START_ODOMETER_READING = "startOdometerReading";
        private static final String COLUMN_SHIFT_END_ODOMETER_READING = "endOdometerReading";
        private static final String COLUMN_ADJUSTMENTS_TOTAL = "adjustmentsTotal";
        private static final String COLUMN_SHIFT_TIPS_EARNED = "tipsEarned";
        private static final String COLUMN_SHIFT_MILEAGE_EARNED = "mileageEarned";
        private static final String COLUMN_SHIFT_EARNINGS_TOTAL = "earningsTotal";
        private static final String COLUMN_SHIFT_ORDER_COUNT = "orderCount";
        private static final String COLUMN_SHIFT_MILES_DRIVEN = "milesDriven";
        private static final String COLUMN_SHIFT_ORDER_COUNT_WITH_VALID_MILES_DRIVEN = "orderCountWithValidMilesDriven";
        private static final String COLUMN_SHIFT_EARNINGS_WITH_VALID_MILES_DRIVEN = "earningsWithValidMilesDriven";
        private static final String COLUMN_SHIFT_MILEAGE_OPTION_DATA = "mileageOptionData";
        private static final String COLUMN_SHIFT_TIPS_EARNED_ON_CREDIT = "tipsEarnedOnCredit";
        private static final String COLUMN_SHIFT_TIPS_EARNED_ON_CASH = "tipsEarnedOnCash";
        /**
         * These three constants are referenced both by the shift CREATE statement and by the
         * version 3 ALTER statements in onUpgrade.
         */
        private static final String COLUMN_HOURLY_PAY_RATE = "hourlyPayRate";
        private static final String COLUMN_WAGES_EARNED = "wagesEarned";
        private static final String COLUMN_WAGES_ARE_EARNED_AUTOMATICALLY = "wagesAreEarnedAutomatically";

        /**
         * Columns for the customers table. The numbers-only phone column carries the uniqueness
         * constraint.
         */
        private static final String COLUMN_CUSTOMER_PHONE_NUMBER_TEXT = "phoneNumber";
        private static final String COLUMN_CUSTOMER_PHONE_NUMBER_NUMBERS_ONLY = "phoneNumberNumbersOnly";
        private static final String COLUMN_CUSTOMER_NAME = "name";
        private static final String COLUMN_CUSTOMER_NOTES = "notes";
        private static final String COLUMN_MOST_RECENT_ADDRESS = "mostRecentAddress";
        private static final String COLUMN_MOST_RECENT_ADDRESS_UNIT_NUMBER = "mostRecentAddressUnitNumber";
        private static final String COLUMN_MOST_RECENT_ORDER_TIMESTAMP = "mostRecentOrderTimestamp";

        /**
         * Columns shared by the adjustments and adjustment_history tables.
         */
        private static final String COLUMN_ADJUSTMENT_NOTES = "adjustmentNotes";
        private static final String COLUMN_ADJUSTMENT_AMOUNT = "adjustmentAmount";
        private static final String COLUMN_CATEGORY = "category";

        /**
         * Columns for the store_address table.
         */
        private static final String COLUMN_STORE_ADDRESS_TEXT = "storeAddressText";
        private static final String COLUMN_STORE_ADDRESS_LATITUDE = "storeAddressLatitude";
        private static final String COLUMN_STORE_ADDRESS_LONGITUDE = "storeAddressLongitude";
    }

    /**
     * Every column except _id is NOT NULL with no default. An insert into this table must
     * therefore supply a value for each column, or SQLite rejects the row.
     */
    private static final String SQL_CREATE_ENTRIES_ORDERS =
            "CREATE TABLE " + DatabaseEntry.TABLE_ORDERS + " (" +
                    DatabaseEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DatabaseEntry.COLUMN_SHIFT_ID + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_TIME_STAMP + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_FORMATTED_TIME_AND_DATE + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_TIP_AMOUNT  + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_MILEAGE_EARNED + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_ADDRESS + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_ADDRESS_UNIT_NUMBER + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_MILES_DRIVEN + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_TIP_PAYMENT_TYPE + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_ORDERS_TAKEN_AT_ONCE_CURRENT_VALUE + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_ORDERS_TAKEN_AT_ONCE_TOTAL_VALUE + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_MILES_DRIVEN_FETCH_METHOD + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_ORDER_EARNINGS_PER_MILES_DRIVEN + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_CUSTOMER_ID + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_CUSTOMER_PHONE_NUMBER + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_ORDER_PRICE_AMOUNT_PAID_IN_CASH + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_ORDER_PRICE_AMOUNT_PAID_IN_CREDIT + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_LATITUDE + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_LONGITUDE + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_NEEDS_LOCATION_UPDATE + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_GEOCODE_STATUS + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_NEEDS_REVERSE_GEOCODING + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_LAST_USER_EDIT_TIMESTAMP + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_MILEAGE_OPTION_DATA + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_TIP_AMOUNT_PAID_IN_CASH + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_TIP_AMOUNT_PAID_IN_CREDIT + " REAL NOT NULL" + ");";

    /**
     * This column list is identical to the orders table, column for column. A row can be copied
     * between the two tables only while both definitions are changed together.
     */
    private static final String SQL_CREATE_ENTRIES_ORDER_HISTORY =
            "CREATE TABLE " + DatabaseEntry.TABLE_ORDER_HISTORY + " (" +
                    DatabaseEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DatabaseEntry.COLUMN_SHIFT_ID + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_TIME_STAMP + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_FORMATTED_TIME_AND_DATE + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_TIP_AMOUNT + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_MILEAGE_EARNED + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_ADDRESS + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_ADDRESS_UNIT_NUMBER + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_MILES_DRIVEN + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_TIP_PAYMENT_TYPE + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_ORDERS_TAKEN_AT_ONCE_CURRENT_VALUE + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_ORDERS_TAKEN_AT_ONCE_TOTAL_VALUE + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_MILES_DRIVEN_FETCH_METHOD + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_ORDER_EARNINGS_PER_MILES_DRIVEN + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_CUSTOMER_ID + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_CUSTOMER_PHONE_NUMBER + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_ORDER_PRICE_AMOUNT_PAID_IN_CASH + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_ORDER_PRICE_AMOUNT_PAID_IN_CREDIT + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_LATITUDE + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_LONGITUDE + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_NEEDS_LOCATION_UPDATE + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_GEOCODE_STATUS + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_NEEDS_REVERSE_GEOCODING + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_LAST_USER_EDIT_TIMESTAMP + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_MILEAGE_OPTION_DATA + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_TIP_AMOUNT_PAID_IN_CASH + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_TIP_AMOUNT_PAID_IN_CREDIT + " REAL NOT NULL" + ");";

    /**
     * Apart from _id and the three nullable wage columns, every column is NOT NULL. A shift row
     * must therefore supply all of its totals and counts when it is inserted. The wage columns can
     * be omitted and read back as NULL.
     */
    private static final String SQL_CREATE_ENTRIES_SHIFT_METADATA =
            "CREATE TABLE " + DatabaseEntry.TABLE_SHIFTS + " (" +
                    DatabaseEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DatabaseEntry.COLUMN_THIS_ROW_NEEDS_REFRESH + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_FIRST_ORDER_TIMESTAMP + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_START_TIME + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_END_TIME + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_START_ODOMETER_READING + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_END_ODOMETER_READING + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_ADJUSTMENTS_TOTAL + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_TIPS_EARNED + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_MILEAGE_EARNED + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_EARNINGS_TOTAL + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_ORDER_COUNT + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_MILES_DRIVEN + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_HOURLY_PAY_RATE + " REAL, " +
                    DatabaseEntry.COLUMN_WAGES_EARNED + " REAL, " +
                    DatabaseEntry.COLUMN_WAGES_ARE_EARNED_AUTOMATICALLY + " INTEGER, " +
                    DatabaseEntry.COLUMN_SHIFT_ORDER_COUNT_WITH_VALID_MILES_DRIVEN + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_EARNINGS_WITH_VALID_MILES_DRIVEN + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_MILEAGE_OPTION_DATA + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_TIPS_EARNED_ON_CREDIT + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_SHIFT_TIPS_EARNED_ON_CASH + " REAL NOT NULL" + ");";

    /**
     * The constraint allows only one row per numbers-only phone number. An insert with a duplicate
     * value violates it and is aborted under SQLite's default conflict handling, unless the caller
     * picks another conflict algorithm.
     */
    private static final String SQL_CREATE_ENTRIES_CUSTOMERS =
            "CREATE TABLE " + DatabaseEntry.TABLE_CUSTOMERS + " (" +
                    DatabaseEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DatabaseEntry.COLUMN_CUSTOMER_PHONE_NUMBER_TEXT + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_CUSTOMER_PHONE_NUMBER_NUMBERS_ONLY + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_CUSTOMER_NAME + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_CUSTOMER_NOTES + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_MOST_RECENT_ADDRESS + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_MOST_RECENT_ADDRESS_UNIT_NUMBER + " TEXT NOT NULL, " +
                    DatabaseEntry.COLUMN_MOST_RECENT_ORDER_TIMESTAMP + " INTEGER NOT NULL, " +
                    "CONSTRAINT phone_number_unique UNIQUE (" +
                    DatabaseEntry.COLUMN_CUSTOMER_PHONE_NUMBER_NUMBERS_ONLY + ")" + ");";

    /**
     * Notes are nullable here and in the history table, matching the version 2 ALTER statements.
     * The amount and category columns must always be supplied.
     */
    private static final String SQL_CREATE_ENTRIES_ADJUSTMENTS =
            "CREATE TABLE " + DatabaseEntry.TABLE_ADJUSTMENTS + " (" +
            DatabaseEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DatabaseEntry.COLUMN_SHIFT_ID + " INTEGER NOT NULL, " +
            DatabaseEntry.COLUMN_TIME_STAMP + " INTEGER NOT NULL, " +
            DatabaseEntry.COLUMN_ADJUSTMENT_NOTES + " TEXT, " +
            DatabaseEntry.COLUMN_ADJUSTMENT_AMOUNT + " REAL NOT NULL, " +
            DatabaseEntry.COLUMN_CATEGORY + " TEXT NOT NULL" + ");";

    /**
     * Same column list as the adjustments table. Changes to one definition should be mirrored in
     * the other, as onUpgrade does for the notes column.
     */
    private static final String SQL_CREATE_ENTRIES_ADJUSTMENT_HISTORY =
            "CREATE TABLE " + DatabaseEntry.TABLE_ADJUSTMENT_HISTORY + " (" +
                    DatabaseEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DatabaseEntry.COLUMN_SHIFT_ID + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_TIME_STAMP + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_ADJUSTMENT_NOTES + " TEXT, " +
                    DatabaseEntry.COLUMN_ADJUSTMENT_AMOUNT + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_CATEGORY + " TEXT NOT NULL" + ");";

    /**
     * Holds a store address as text with latitude and longitude. All three columns are NOT NULL,
     * so coordinates must be known before a row can be inserted.
     */
    private static final String SQL_CREATE_ENTRIES_STORE_ADDRESS =
            "CREATE TABLE " + DatabaseEntry.TABLE_STORE_ADDRESS + " (" +
                    DatabaseEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DatabaseEntry.COLUMN_STORE_ADDRESS_TEXT + " INTEGER NOT NULL, " +
                    DatabaseEntry.COLUMN_STORE_ADDRESS_LATITUDE + " REAL NOT NULL, " +
                    DatabaseEntry.COLUMN_STORE_ADDRESS_LONGITUDE + " REAL NOT NULL" + ");";
}
