/*
 * Creates, opens and migrates the app's SQLite database, and copies its file for backup and
 * restore. SQLiteOpenHelper drives the lifecycle. It calls onCreate when no database file exists
 * yet, and onUpgrade when the version stored in the file is below DATABASE_VERSION. It calls
 * onOpen on every open. onCreate builds seven tables: orders, order_history, shift_metadata,
 * customers, adjustments, adjustment_history and store_address. backupDatabase and restoreDatabase
 * work on the database files directly rather than through SQL. restoreDatabase closes the helper
 * first, so the next database request reopens whatever file now sits at the target path.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

import java.io.File;
import java.io.IOException;

public class TipTrackerDbHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 3;
    // Database file name.
    private static final String DATABASE_NAME = "tip_tracker.db";

    public TipTrackerDbHelper(Context context) {
        // The null cursor factory selects the framework's default cursor. DATABASE_VERSION is
        // compared with the version stored in the file to decide whether onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column here except _id is NOT NULL, so an insert that leaves any column out is
        // rejected with a constraint error.
        db.execSQL("CREATE TABLE orders (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "shiftID INTEGER NOT NULL, " +
                "timestamp INTEGER NOT NULL, " +
                "formattedTimeAndDate INTEGER NOT NULL, " +
                "tipAmount REAL NOT NULL, " +
                "mileage REAL NOT NULL, " +
                "address TEXT NOT NULL, " +
                "addressUnitNumber TEXT NOT NULL, " +
                "milesDriven REAL NOT NULL, " +
                "tipPaymentType INTEGER NOT NULL, " +
                "ordersTakenAtOnceCurrentValue INTEGER NOT NULL, " +
                "ordersTakenAtOnceTotalValue INTEGER NOT NULL, " +
                "milesDrivenFetchMethod INTEGER NOT NULL, " +
                "earningsPerMilesDriven REAL NOT NULL, " +
                "customerId INTEGER NOT NULL, " +
                "customerPhoneNumber INTEGER NOT NULL, " +
                "orderPriceAmountPaidInCash REAL NOT NULL, " +
                "orderPriceAmountPaidInCredit REAL NOT NULL, " +
                "latitude REAL NOT NULL, " +
                "longitude REAL NOT NULL, " +
                "needsLocationUpdate INTEGER NOT NULL, " +
                "geocodeStatus INTEGER NOT NULL, " +
                "needsReverseGeocoding INTEGER NOT NULL, " +
                "lastUserEditTimestamp INTEGER NOT NULL, " +
                "mileageOptionData TEXT NOT NULL, " +
                "tipAmountPaidInCash REAL NOT NULL, " +
                "tipAmountPaidInCredit REAL NOT NULL" + ");");

        // order_history repeats the orders column list name for name, so a row read from one table
        // fits the other. A column added to one table has to be added to the other as well.
        db.execSQL("CREATE TABLE order_history (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "shiftID INTEGER NOT NULL, " +
                "timestamp INTEGER NOT NULL, " +
                "formattedTimeAndDate INTEGER NOT NULL, " +
                "tipAmount REAL NOT NULL, " +
                "mileage REAL NOT NULL, " +
                "address TEXT NOT NULL, " +
                "addressUnitNumber TEXT NOT NULL, " +
                "milesDriven REAL NOT NULL, " +
                "tipPaymentType INTEGER NOT NULL, " +
                "ordersTakenAtOnceCurrentValue INTEGER NOT NULL, " +
                "ordersTakenAtOnceTotalValue INTEGER NOT NULL, " +
                "milesDrivenFetchMethod INTEGER NOT NULL, " +
                "earningsPerMilesDriven REAL NOT NULL, " +
                "customerId INTEGER NOT NULL, " +
                "customerPhoneNumber INTEGER NOT NULL, " +
                "orderPriceAmountPaidInCash REAL NOT NULL, " +
                "orderPriceAmountPaidInCredit REAL NOT NULL, " +
                "latitude REAL NOT NULL, " +
                "longitude REAL NOT NULL, " +
                "needsLocationUpdate INTEGER NOT NULL, " +
                "geocodeStatus INTEGER NOT NULL, " +
                "needsReverseGeocoding INTEGER NOT NULL, " +
                "lastUserEditTimestamp INTEGER NOT NULL, " +
                "mileageOptionData TEXT NOT NULL, " +
                "tipAmountPaidInCash REAL NOT NULL, " +
                "tipAmountPaidInCredit REAL NOT NULL" + ");");

        // hourlyPayRate, wagesEarned and wagesAreEarnedAutomatically are the only nullable columns
        // here. This matches how onUpgrade adds them to older files without NOT NULL, so fresh
        // installs and upgraded files accept the same rows.
        db.execSQL("CREATE TABLE shift_metadata (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "thisRowNeedsRefresh INTEGER NOT NULL, " +
                "firstOrderTimestamp INTEGER NOT NULL, " +
                "startTime INTEGER NOT NULL, " +
                "endTime INTEGER NOT NULL, " +
                "startOdometerReading INTEGER NOT NULL, " +
                "endOdometerReading INTEGER NOT NULL, " +
                "adjustmentsTotal REAL NOT NULL, " +
                "tipsEarned REAL NOT NULL, " +
                "mileageEarned REAL NOT NULL, " +
                "earningsTotal REAL NOT NULL, " +
                "orderCount INTEGER NOT NULL, " +
                "milesDriven REAL NOT NULL, " +
                "hourlyPayRate REAL, " +
                "wagesEarned REAL, " +
                "wagesAreEarnedAutomatically INTEGER, " +
                "orderCountWithValidMilesDriven INTEGER NOT NULL, " +
                "earningsWithValidMilesDriven REAL NOT NULL, " +
                "mileageOptionData INTEGER NOT NULL, " +
                "tipsEarnedOnCredit REAL NOT NULL, " +
                "tipsEarnedOnCash REAL NOT NULL" + ");");

        // The UNIQUE constraint is on phoneNumberNumbersOnly, not on phoneNumber. Two customers
        // whose phoneNumber text differs but whose phoneNumberNumbersOnly values match cannot both
        // be inserted; the second plain insert fails.
        db.execSQL("CREATE TABLE customers (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "phoneNumber TEXT NOT NULL, " +
                "phoneNumberNumbersOnly INTEGER NOT NULL, " +
                "name TEXT NOT NULL, " +
                "notes TEXT NOT NULL, " +
                "mostRecentAddress TEXT NOT NULL, " +
                "mostRecentAddressUnitNumber TEXT NOT NULL, " +
                "mostRecentOrderTimestamp INTEGER NOT NULL, " +
                "CONSTRAINT phone_number_unique UNIQUE (" + "phoneNumberNumbersOnly" + ")" + ");");

        // adjustmentNotes is the only nullable column. It is also the column that the version-2
        // upgrade step adds to older files.
        db.execSQL("CREATE TABLE adjustments (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "shiftID INTEGER NOT NULL, " +
                "timestamp INTEGER NOT NULL, " +
                "adjustmentNotes TEXT, " +
                "adjustmentAmount REAL NOT NULL, " +
                "category TEXT NOT NULL" + ");");

        // This table has the same columns as adjustments, so changes to one table's schema must be
        // made to both.
        db.execSQL("CREATE TABLE adjustment_history (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "shiftID INTEGER NOT NULL, " +
                "timestamp INTEGER NOT NULL, " +
                "adjustmentNotes TEXT, " +
                "adjustmentAmount REAL NOT NULL, " +
                "category TEXT NOT NULL" + ");");

        db.execSQL("CREATE TABLE store_address (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "storeAddressText INTEGER NOT NULL, " +
                "storeAddressLatitude REAL NOT NULL, " +
                "storeAddressLongitude REAL NOT NULL" + ");");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // This runs on every open and keeps the database out of write-ahead logging. Committed
        // data therefore lives in the main database file rather than a separate -wal file, and the
        // main file is the only one that backupDatabase and restoreDatabase copy.
        db.disableWriteAheadLogging();
    }

    /**
     * The steps are cumulative if blocks, not else-if. A file at version 1 runs both blocks in
     * order, one at version 2 runs only the second, and one at version 3 runs neither. A later
     * schema change needs a new block appended after these.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < 2) {
            // Version-1 files lack adjustmentNotes in both adjustment tables, so both ALTERs are
            // needed to keep the two schemas identical.
            db.execSQL("ALTER TABLE adjustments ADD COLUMN adjustmentNotes TEXT");
            db.execSQL("ALTER TABLE adjustment_history ADD COLUMN adjustmentNotes TEXT");
        }

        if (oldVersion < 3) {
            // The wage columns are added as nullable because SQLite's ADD COLUMN with NOT NULL
            // requires a non-null default. Existing shift rows get NULL in all three columns.
            db.execSQL("ALTER TABLE shift_metadata ADD COLUMN hourlyPayRate REAL");
            db.execSQL("ALTER TABLE shift_metadata ADD COLUMN wagesEarned REAL");
            db.execSQL("ALTER TABLE shift_metadata ADD COLUMN wagesAreEarnedAutomatically INTEGER");
        }
    }

    /**
     * Copies the file at path sourceDbPath to path backupFilePath. Returns the
     * destination file, or null without copying when the source file does not exist.
     */
    public File backupDatabase(String sourceDbPath, String backupFilePath) throws IOException {
        File currentDbFile = new File(sourceDbPath);
        File backupDbFile = new File(backupFilePath);

        // A missing source yields null instead of an exception, so callers must null-check the
        // result before using the backup file.
        if (currentDbFile.exists()) {
            TrackerHelpers.copyFile(currentDbFile, backupDbFile, false);
            return backupDbFile;
        } else {
            return null;
        }
    }

    /**
     * Closes the helper, then overwrites the file named importedFileName in the app's database
     * directory with importedFileDirectory/importedFileName. The target name comes from
     * importedFileName, so the live database is replaced only when that name equals DATABASE_NAME.
     * Returns true after copying, or false when the imported file is absent.
     */
    public boolean restoreDatabase(Context context, String importedFileDirectory, String importedFileName) throws IOException {
        // Closing first stops the helper's open connection from continuing to use the old file.
        // The next getReadableDatabase or getWritableDatabase reopens from the copied file,
        // running onUpgrade if that file's version is lower.
        close();
        File currentDbFile = new File(context.getDatabasePath(importedFileName).getPath());
        File newDbFile = new File(importedFileDirectory + "/" + importedFileName);

        if (newDbFile.exists()) {
            TrackerHelpers.copyFile(newDbFile, currentDbFile, true);
            return true;
        } else {
            // On this path nothing is copied, but the helper has already been closed. It reopens
            // the existing file on the next database request.
            return false;
        }
    }
}
