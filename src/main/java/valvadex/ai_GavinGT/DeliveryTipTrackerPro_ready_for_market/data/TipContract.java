package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract shared by the content provider and its callers. It holds the authority, the integer
 * codes stored in some columns, and one nested class per table giving its content URI, MIME types,
 * table name and column names. OrderHistoryEntry and OrderEntry declare the same column names with
 * the same string values. AdjustmentEntry and AdjustmentHistoryEntry do the same. Every table's
 * _ID is BaseColumns._ID, the column "_id", which android.widget.CursorAdapter requires in any
 * Cursor it is given. COLUMN_TIMESTAMP values are read by CustomerOrderHistoryCursorAdapter as
 * milliseconds since the epoch. Each COLUMN_MILEAGE_OPTION_DATA value splits on '\n' into six
 * elements, indexed 0 to 5 as listed under each table. OrderEntry's two MIME type constants are
 * package-private, while the other tables' MIME types are public.
 */
public class TipContract {
/**
 * Every member is static, so an instance carries no state.
 */
public TipContract() {
}
    //Variables for Uri definitions
    static final String CONTENT_AUTHORITY = "valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market";
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    //Path and content Uri variables for the Database
    static final String PATH_ORDER_HISTORY = "order_history";
    /**
     * Each path string is also its table's TABLE_NAME and part of its MIME types. Changing one
     * value changes the URI, the table name and both MIME types together.
     */
    static final String PATH_ORDERS = "orders";
    /**
     * A shift_metadata row's _ID is the shift ID. The shiftID column of orders, order_history,
     * adjustments and adjustment_history holds this value.
     */
    static final String PATH_SHIFT_METADATA = "shift_metadata";
    /**
     * adjustments and adjustment_history declare identical columns, each holding a shiftID,
     * timestamp, amount, category and notes.
     */
    static final String PATH_ADJUSTMENTS = "adjustments";
    static final String PATH_ADJUSTMENT_HISTORY = "adjustment_history";
    /**
     * The customerId column of orders and order_history holds the _ID of a row in this table.
     */
    static final String PATH_CUSTOMERS = "customers";
    /**
     * store_address rows have no shiftID column, so they are not tied to any shift.
     */
    static final String PATH_STORE_ADDRESS = "store_address";

    //Constants for the geocode statuses for an Order.
    public static final int GEOCODE_STATUS_NOT_NEEDED = 0; //This order's location is not needed.
    /**
     * Stored in COLUMN_GEOCODE_STATUS of orders and order_history, whose comments give the
     * accepted range as 0 to 2. These numbers are saved in rows, so changing a value here changes
     * the meaning of every row already stored with it.
     */
    public static final int GEOCODE_STATUS_NEEDED = 1; //The Order needs to be geocoded.
    /**
     * FAILED differs from NEEDED: a geocode was attempted and the address was not found, so the
     * Order waits for the user to edit it.
     */
    public static final int GEOCODE_STATUS_FAILED = 2; //The Order was geocoded, but could not be found and needs to be edited by the user.

    // Constants for the miles driven fetch method of an Order.
    public static final int MILES_DRIVEN_FETCH_METHOD_ACQUIRING = 0; //Acquisition of the miles driven for the Order is currently in progress.
    /**
     * Stored in COLUMN_MILES_DRIVEN_FETCH_METHOD, with the range 0 to 3. ACQUIRING (0) marks a
     * fetch still in progress, so a row holding 0 has miles driven that are not yet settled. Like
     * the geocode codes, these numbers are saved in rows.
     */
    public static final int MILES_DRIVEN_FETCH_METHOD_ONLINE = 1; //The miles driven for the Order were fetched online.
    public static final int MILES_DRIVEN_FETCH_METHOD_OFFLINE = 2; //The miles driven for the Order were fetched offline.
    /**
     * NONE means no fetch will happen, as opposed to ACQUIRING, which is still pending.
     */
    public static final int MILES_DRIVEN_FETCH_METHOD_NONE = 3; //No miles driven are fetched for this Order.

    //Types of payment methods for an order.
    public static final int PAYMENT_TYPE_CASH = 0;
    /**
     * Stored in COLUMN_TIP_PAYMENT_TYPE. CustomerOrderHistoryCursorAdapter labels any value other
     * than CASH (0) and SPLIT_PAY (2) as "credit", so a new code added here would show as credit
     * there. For a split payment, the tip is recorded in both COLUMN_TIP_AMOUNT_PAID_IN_CASH and
     * COLUMN_TIP_AMOUNT_PAID_IN_CREDIT.
     */
    public static final int PAYMENT_TYPE_CREDIT = 1;
    public static final int PAYMENT_TYPE_SPLIT_PAY = 2;

    //Constants for the Adjustment Category. Either an adjustment is an earnings adjustment, or it is a cash drop.
    public static final int ADJUSTMENT_CATEGORY_EARNINGS_ADJUSTMENT = 0;
    /**
     * Stored in COLUMN_CATEGORY of adjustments and adjustment_history.
     * ShiftMetadataEntry.COLUMN_ADJUSTMENTS_TOTAL is described as the sum of earnings adjustments,
     * and COLUMN_EARNINGS_TOTAL as tips plus earnings adjustments plus wages, so cash drops sit
     * outside both totals.
     */
    public static final int ADJUSTMENT_CATEGORY_CASH_DROP = 1;

    // Definition of the AdjustmentEntry class, storing an adjustment to the shift earnings or a cash drop.
    public static abstract class AdjustmentEntry implements BaseColumns {

        //Content Uri: content://valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market/adjustments
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_ADJUSTMENTS);

        //The MIME type of the CONTENT_URI for the adjustments table.
        public static final String CONTENT_LIST_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ADJUSTMENTS;

        //The MIME type of the CONTENT_URI for a single adjustment
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ADJUSTMENTS;

        //Name of database table for adjustments
        public static final String TABLE_NAME = PATH_ADJUSTMENTS;

        //Unique ID number for the adjustment, only an integer. (Type: INTEGER, NOT NULL, PRIMARY KEY AUTOINCREMENT)
        public final static String _ID = BaseColumns._ID;

        //The ID of the shift in which the adjustment was made.
        //Type: INTEGER NOT NULL
        public final static String COLUMN_SHIFT_ID = "shiftID";

        //Timestamp of record creation date
        //Type: INTEGER NOT NULL
        public final static String COLUMN_TIMESTAMP = "timestamp";

        //The adjustment to the pay being received.
        //Type: REAL NOT NULL
        public final static String COLUMN_ADJUSTMENT_AMOUNT = "adjustmentAmount";

        //The category of the adjustment, based on the ADJUSTMENT_CATEGORY constants above.
        //Type: TEXT NOT NULL
        public final static String COLUMN_CATEGORY = "category";

        //The user's notes about this adjustment.
        //Type: TEXT
        public final static String COLUMN_NOTES = "adjustmentNotes";

    }

    // Definition of the AdjustmentHistoryEntry class, storing an adjustment to the shift earnings or a cash drop.
    public static abstract class AdjustmentHistoryEntry implements BaseColumns {

        //Content Uri: content://valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market/adjustment_history
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_ADJUSTMENT_HISTORY);

        //The MIME type of the CONTENT_URI for the adjustment_history table.
        public static final String CONTENT_LIST_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ADJUSTMENT_HISTORY;

        //The MIME type of the CONTENT_URI for a single adjustment history record
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ADJUSTMENT_HISTORY;

        //Name of database table for adjustment_history
        public static final String TABLE_NAME = PATH_ADJUSTMENT_HISTORY;

        //Unique ID number for the adjustment, only an integer. (Type: INTEGER, NOT NULL, PRIMARY KEY AUTOINCREMENT)
        public final static String _ID = BaseColumns._ID;

        //The ID of the shift in which the adjustment was made.
        //Type: INTEGER NOT NULL
        public final static String COLUMN_SHIFT_ID = "shiftID";

        //Timestamp of record creation date
        //Type: INTEGER NOT NULL
        public final static String COLUMN_TIMESTAMP = "timestamp";

        //The adjustment to the pay being received.
        //Type: REAL NOT NULL
        public final static String COLUMN_ADJUSTMENT_AMOUNT = "adjustmentAmount";

        //The category of the adjustment, based on the ADJUSTMENT_CATEGORY constants above.
        //Type: TEXT NOT NULL
        public final static String COLUMN_CATEGORY = "category";

        //The user's notes about this adjustment.
        //Type: TEXT
        public final static String COLUMN_NOTES = "adjustmentNotes";

    }

    // Definition of the ShiftMetadataEntry class, containing summary info about a specific shift worked on by the user.
    public static abstract class ShiftMetadataEntry implements BaseColumns {

        //Content Uri: content://valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market/shift_metadata
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SHIFT_METADATA);

        //The MIME type of the CONTENT_URI for the shift metadata table.
        public static final String CONTENT_LIST_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_SHIFT_METADATA;

        //The MIME type of the CONTENT_URI for a single ShiftMetadata
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_SHIFT_METADATA;

        //Name of database table for shift metadata
        public static final String TABLE_NAME = PATH_SHIFT_METADATA;

        //Unique ID number for the Shift Metadata Record, only an integer. Also used as the shift row ID, the shift ID.
        //(Type: INTEGER, NOT NULL, PRIMARY KEY AUTOINCREMENT)
        public final static String _ID = BaseColumns._ID;

        //Indicates whether this shift row needs to be refreshed.
        //Type: INTEGER NOT NULL
        public final static String COLUMN_THIS_ROW_NEEDS_REFRESH = "thisRowNeedsRefresh";

        //The time at which this ShiftMetadataEntry record was first entered.
        //Type: INTEGER
        public final static String COLUMN_START_TIME = "startTime";

        //The field which contains the earliest delivery order timestamp of this shift.
        //Type: INTEGER
        public final static String COLUMN_FIRST_ORDER_TIMESTAMP = "firstOrderTimestamp";

        //The fields for Order counts. The orderCount includes total Orders worked in this shift.
        //Type: INTEGER
        public final static String COLUMN_ORDER_COUNT = "orderCount";
        /**
         * Counts only the Orders with a valid number of miles driven. It pairs with
         * COLUMN_EARNINGS_WITH_VALID_MILES_DRIVEN, which covers the same kind of Orders, while
         * COLUMN_ORDER_COUNT covers every Order in the shift.
         */
        public final static String COLUMN_ORDER_COUNT_WITH_VALID_MILES_DRIVEN = "orderCountWithValidMilesDriven";

        //This is the added miles driven from all Orders linked to this Shift.
        //Type: REAL
        public final static String COLUMN_MILES_DRIVEN = "milesDriven";

        //The mileage reimbursement earned in this shift.
        //Type: REAL
        public final static String COLUMN_MILEAGE_EARNED = "mileageEarned";

        //The hourly pay rate associated with this shift entry.
        //Type: REAL
        public final static String COLUMN_HOURLY_PAY_RATE = "hourlyPayRate";

        //Information on the mileage options at the time that this shift was started, so that changing the settings mid-shift leaves previous shift data unaltered.
        //Type: TEXT (has newline characters in-between each element), with the following elements:
        /**
         * 0. The pay amount of the gas stipend in dollars, or 0 if %-based stipend is used,
         * 1. The number of miles per gallon driven by the user,
         * 2. The dollar price of a gallon of gas in this driver’s location, or 0 if %-based stipend is used,
         * 3. Whether %-based mileage reimbursement is used,
         * 4. A percent number of the driver pay to be added as mileage reimbursement (or 0 if precise stipend is used),
         * 5. The integer appId of the driver.
         */
        public final static String COLUMN_MILEAGE_OPTION_DATA = "mileageOptionData";

        //Whether wages are earned automatically and not added by the user. True (1) for automatic, or false (0) for manual!
        //Type: INTEGER
        public final static String COLUMN_WAGES_ARE_EARNED_AUTOMATICALLY = "wagesAreEarnedAutomatically";

        //The total wages earned in this shift.
        //Type: REAL
        public final static String COLUMN_WAGES_EARNED = "wagesEarned";

        //This is the total tips earned by the user this shift.
        //Type: REAL
        public final static String COLUMN_TIPS_EARNED = "tipsEarned";

        //This is the total tips earned by the user this shift, but only the tips paid on credit.
        //Type: REAL
        public final static String COLUMN_TIPS_EARNED_ON_CREDIT = "tipsEarnedOnCredit";

        //This is the total tips earned by the user this shift, but only the tips paid in cash.
        //Type: REAL
        public final static String COLUMN_TIPS_EARNED_ON_CASH = "tipsEarnedOnCash";

        // This is the total earnings of the user in this shift: the sum of the tips earned, any earnings adjustments, and wages earned in the shift.
        //Type: REAL
        public final static String COLUMN_EARNINGS_TOTAL = "earningsTotal";

        // This is the total sum of the earnings adjustments amounts that the user performed on this shift.
        //Type: REAL
        public final static String COLUMN_ADJUSTMENTS_TOTAL = "adjustmentsTotal";

        //This is the total earnings of the user this shift, but only for orders with a valid number of miles driven.
        //Type: REAL
        public final static String COLUMN_EARNINGS_WITH_VALID_MILES_DRIVEN = "earningsWithValidMilesDriven";

        //Odometer readings. Used in calculating total miles driven.
        //Type: INTEGER NOT NULL
        public final static String COLUMN_START_ODOMETER_READING = "startOdometerReading";
        /**
         * Miles driven follow from the two readings, e.g. a start of 12034.5 and an end of 12081.0
         * give 46.5 miles. Both columns are declared INTEGER, but SQLite keeps a fractional reading as
         * REAL, so fractional readings are kept.
         */
        public final static String COLUMN_END_ODOMETER_READING = "endOdometerReading";

        //The time that this shift ends.
        //Type: INTEGER
        public final static String COLUMN_END_TIME = "endTime";
    }

    // Definition of the OrderHistoryEntry class, defining the columns and relevant constants for the order history table.
    public static abstract class OrderHistoryEntry implements BaseColumns {

        //Content Uri: content://valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market/order_history
        public final static Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_ORDER_HISTORY);

        //The MIME type of the CONTENT_URI for the order history table.
        public static final String CONTENT_LIST_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ORDER_HISTORY;

        //The MIME type of the CONTENT_URI for a single order.
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ORDER_HISTORY;

        //Name of database table for the order history
        public static final String TABLE_NAME = PATH_ORDER_HISTORY;

        //Unique ID number for the item, only an integer (Type: INTEGER, NOT NULL, PRIMARY KEY AUTOINCREMENT).
        public final static String _ID = BaseColumns._ID;

        //The ID of the shift in which the order was made.
        //Type: INTEGER NOT NULL
        public final static String COLUMN_SHIFT_ID = "shiftID";

        //Timestamp of record creation date
        //Type: INTEGER
        public final static String COLUMN_TIMESTAMP = "timestamp";

        //Format time and date for the received order (e.g. "6:35 PM, 3/24/19").
        //Type: TEXT
        public final static String COLUMN_FORMATTED_TIME_AND_DATE = "formattedTimeAndDate";

        //Timestamp for the last time this specific order was edited
        //Type: INTEGER
        public final static String COLUMN_LAST_USER_EDIT_TIMESTAMP = "lastUserEditTimestamp";

        //Address field for a delivered item.
        //Type: TEXT
        public final static String COLUMN_ADDRESS = "address";

        //Text field containing a unit name or number at this address.
        //Type: TEXT
        public final static String COLUMN_ADDRESS_UNIT_NUMBER = "addressUnitNumber";

        //The row ID of the Customer associated with this Order.
        //Type: INTEGER
        public final static String COLUMN_CUSTOMER_ID = "customerId";

        //Order-specific mileage: method on how the mileage was fetched for this item (ranges from 0-3):
        //See above for constants for the statuses of the mileage fetch status/method of an order.
        //Type: INTEGER
        public final static String COLUMN_MILES_DRIVEN_FETCH_METHOD = "milesDrivenFetchMethod";

        //Order-specific mileage: miles driven for the Order object.
        //Type: REAL
        public final static String COLUMN_MILES_DRIVEN = "milesDriven";

        //Order-specific mileage: mileage for this order.
        //Type: REAL
        public final static String COLUMN_MILEAGE = "mileage";

        //The user's tip earned on the order.
        //Type: REAL NOT NULL
        public final static String COLUMN_TIP_AMOUNT = "tipAmount";

        //The user's tip earnings paid in cash on this order.
        //Type: REAL NOT NULL
        public final static String COLUMN_TIP_AMOUNT_PAID_IN_CASH = "tipAmountPaidInCash";

        //The user's tip earnings paid by credit on this order.
        //Type: REAL NOT NULL
        public final static String COLUMN_TIP_AMOUNT_PAID_IN_CREDIT = "tipAmountPaidInCredit";

        //Price amount paid by credit on this order.
        //Type: REAL NOT NULL
        public final static String COLUMN_ORDER_PRICE_AMOUNT_PAID_IN_CREDIT = "orderPriceAmountPaidInCredit";

        //Price amount paid by cash on this order.
        //Type: REAL NOT NULL
        public final static String COLUMN_ORDER_PRICE_AMOUNT_PAID_IN_CASH = "orderPriceAmountPaidInCash";

        //Current value field for the orders-taken-at-once number. (e.g. for 3 orders taken at once, the current value for the FIRST drop-off will be 1 and the total value will be 3)
        //Type: INTEGER
        public final static String COLUMN_ORDERS_TAKEN_AT_ONCE_CURRENT_VALUE = "ordersTakenAtOnceCurrentValue";

        //Total value for the orders-taken-at-once number (e.g. for 3 orders taken at once, the total value will be 3)
        //Type: INTEGER
        public final static String COLUMN_ORDERS_TAKEN_AT_ONCE_TOTAL_VALUE = "ordersTakenAtOnceTotalValue";

        //What form of payment the tip was received as: 0 (PAYMENT_TYPE_CASH) for cash, 1 (PAYMENT_TYPE_CREDIT) for credit, or 2 (PAYMENT_TYPE_SPLIT_PAY) for split-payment:
        //Type: INTEGER
        public final static String COLUMN_TIP_PAYMENT_TYPE = "tipPaymentType";

        //Stores the latitude of the address entered.
        //Type: REAL
        public final static String COLUMN_LATITUDE = "latitude";

        //Stores the longitude of the address entered.
        //Type: REAL
        public final static String COLUMN_LONGITUDE = "longitude";

        //Boolean: Whether the location needs to be reverse-geocoded.
        //Type: INTEGER
        public final static String COLUMN_NEEDS_REVERSE_GEOCODING = "needsReverseGeocoding";

        //Integer Boolean: Whether the latitude and longitude need to be updated for this order.
        //Type: INTEGER.
        public final static String COLUMN_NEEDS_LOCATION_UPDATE = "needsLocationUpdate";

        //The geocode status of this order.
        //See GEOCODE constants above for accepted values for this. Values range from 0 to 2, each one meaning a different status.
        //Type: INTEGER
        public final static String COLUMN_GEOCODE_STATUS = "geocodeStatus";

        //Earnings per mile driven for this order.
        //Type: REAL
        public final static String COLUMN_EARNINGS_PER_MILE_DRIVEN = "earningsPerMilesDriven";

        //Text field to describe the mileage options selected for this Order Entry. Separated by new lines '\n'.
        //Type: Text data type, but with the following elements:
        /**
         * 0. The pay amount of the gas stipend in dollars, or 0 if %-based stipend is used,
         * 1. The number of miles per gallon driven by the user,
         * 2. The dollar price of a gallon of gas in this driver’s location, or 0 if %-based stipend is used,
         * 3. Whether %-based mileage reimbursement is used,
         * 4. A percent number of the driver pay to be added as mileage reimbursement (or 0 if precise stipend is used),
         * 5. The integer appId of the driver.
         */
        public final static String COLUMN_MILEAGE_OPTION_DATA = "mileageOptionData";

        //The phone number of the customer associated with this Order.
        //Type: TEXT
        public final static String COLUMN_CUSTOMER_PHONE_NUMBER = "customerPhoneNumber";
    }

    // Definition of the OrderEntry class, defining the columns and relevant constants for the Order table.
    public static abstract class OrderEntry implements BaseColumns {

        //Content Uri: content://valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market/orders
        public final static Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_ORDERS);

        //The MIME type of the CONTENT_URI for the orders table.
        static final String CONTENT_LIST_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ORDERS;

        //The MIME type of the CONTENT_URI for a single order.
        static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ORDERS;

        //Name of database table for orders
        public static final String TABLE_NAME = PATH_ORDERS;

        //Unique ID number for the item, only an integer. (Type: INTEGER, NOT NULL, PRIMARY KEY AUTOINCREMENT)
        public final static String _ID = BaseColumns._ID;

        //The ID of the shift in which the order was made.
        //Type: INTEGER NOT NULL
        public final static String COLUMN_SHIFT_ID = "shiftID";

        //Timestamp of record creation date
        //Type: INTEGER
        public final static String COLUMN_TIMESTAMP = "timestamp";

        //Format time and date for the received order (e.g. "6:35 PM, 3/24/19").
        //Type: TEXT
        public final static String COLUMN_FORMATTED_TIME_AND_DATE = "formattedTimeAndDate";
        //Timestamp for the last time this specific order was edited
        //Type INTEGER.
        public final static String COLUMN_LAST_USER_EDIT_TIMESTAMP = "lastUserEditTimestamp";

        //Address field for a delivered item.
        //Type: TEXT
        public final static String COLUMN_ADDRESS = "address";

        //Text field containing a unit name or number at this address.
        //Type: TEXT
        public final static String COLUMN_ADDRESS_UNIT_NUMBER = "addressUnitNumber";

        //The row ID of the Customer associated with this Order.
        //Type: INTEGER
        public final static String COLUMN_CUSTOMER_ID = "customerId";

        //Order-specific mileage: method on how the mileage was fetched for this item (ranges from 0-3):
        //See above for constants for the statuses of the mileage fetch status/method of an order.
        //Type INTEGER
        public final static String COLUMN_MILES_DRIVEN_FETCH_METHOD = "milesDrivenFetchMethod";

        //Order-specific mileage: miles driven for the Order object.
        //Type: REAL
        public final static String COLUMN_MILES_DRIVEN = "milesDriven";

        //Order-specific mileage: mileage for this order.
        //Type: REAL
        public final static String COLUMN_MILEAGE = "mileage";

        //The user's tip earned on the order.
        //Type: REAL NOT NULL
        public final static String COLUMN_TIP_AMOUNT = "tipAmount";

        //The user's tip earnings paid in cash on this order.
        //Type: REAL NOT NULL
        public final static String COLUMN_TIP_AMOUNT_PAID_IN_CASH = "tipAmountPaidInCash";

        //The user's tip earnings paid by credit on this order.
        //Type: REAL NOT NULL
        public final static String COLUMN_TIP_AMOUNT_PAID_IN_CREDIT = "tipAmountPaidInCredit";

        //Price amount paid by credit on this order.
        //Type: REAL NOT NULL
        public final static String COLUMN_ORDER_PRICE_AMOUNT_PAID_IN_CREDIT = "orderPriceAmountPaidInCredit";

        //Price amount paid by cash on this order.
        //Type: REAL NOT NULL
        public final static String COLUMN_ORDER_PRICE_AMOUNT_PAID_IN_CASH = "orderPriceAmountPaidInCash";

        //Current value field for the orders-taken-at-once number. (e.g. for 3 orders taken at once, the current value for the FIRST dropoff will be 1 and the total value will be 3)
        //Type: INTEGER
        public final static String COLUMN_ORDERS_TAKEN_AT_ONCE_CURRENT_VALUE = "ordersTakenAtOnceCurrentValue";

        //Total value for the orders-taken-at-once number (e.g. for 3 orders taken at once, the total value will be 3)
        //Type: INTEGER
        public final static String COLUMN_ORDERS_TAKEN_AT_ONCE_TOTAL_VALUE = "ordersTakenAtOnceTotalValue";

        //What form of payment the tip was received as: 0 (PAYMENT_TYPE_CASH) for cash, 1 (PAYMENT_TYPE_CREDIT) for credit, or 2 (PAYMENT_TYPE_SPLIT_PAY) for split-payment
        //Type: INTEGER
        public final static String COLUMN_TIP_PAYMENT_TYPE = "tipPaymentType";

        //Stores the latitude of the address entered.
        //Type: REAL
        public final static String COLUMN_LATITUDE = "latitude";

        //Stores the longitude of the address entered.
        //Type: REAL
        public final static String COLUMN_LONGITUDE = "longitude";

        //Boolean: Whether the location needs to be reverse-geocoded.
        //Type: INTEGER
        public final static String COLUMN_NEEDS_REVERSE_GEOCODING = "needsReverseGeocoding";

        //Integer Boolean: Whether the latitude and longitude need to be updated for this order.
        //Type: INTEGER.
        public final static String COLUMN_NEEDS_LOCATION_UPDATE = "needsLocationUpdate";

        //The geocode status of this order.
        //See GEOCODE constants above for accepted values for this. Values range from 0 to 2, each one meaning a different status.
        //Type: INTEGER
        public final static String COLUMN_GEOCODE_STATUS = "geocodeStatus";

        //Earnings per mile driven for this order.
        //Type: REAL
        public final static String COLUMN_EARNINGS_PER_MILE_DRIVEN = "earningsPerMilesDriven";

        //Text field to describe the mileage options selected for this Order Entry. Separated by new lines '\n'.
        //Type: Text data type, but with the following elements:
        /**
         * 0. The pay amount of the gas stipend in dollars, or 0 if %-based stipend is used,
         * 1. The number of miles per gallon driven by the user,
         * 2. The dollar price of a gallon of gas in this driver's location, or 0 if %-based stipend is used,
         * 3. Whether %-based mileage reimbursement is used,
         * 4. A percent number of the driver pay to be added as mileage reimbursement (or 0 if precise stipend is used),
         * 5. The integer appId of the driver.
         */
        public final static String COLUMN_MILEAGE_OPTION_DATA = "mileageOptionData";

        //The phone number of the customer associated with this Order.
        //Type: TEXT
        public final static String COLUMN_CUSTOMER_PHONE_NUMBER = "customerPhoneNumber";
    }

    // Definition of the CustomerEntry class, defining the columns and relevant constants for the customers table.
    public static abstract class CustomerEntry implements BaseColumns {

        //Content Uri: content://valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market/customers
        public final static Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CUSTOMERS);

        //The MIME type of the CONTENT_URI for a list of customers
        public static final String CONTENT_LIST_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CUSTOMERS;

        //The MIME type of the CONTENT_URI for a single customer
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CUSTOMERS;

        //Name of database table for customers.
        public static final String TABLE_NAME = PATH_CUSTOMERS;

        //Unique ID number for the customer, only an integer (Type: INTEGER).
        public final static String _ID = BaseColumns._ID;

        //The name of the customer who received a delivery.
        public final static String COLUMN_NAME = "name";

        //The day and time of the most recent order with this customer (used for sorting purposes).
        public final static String COLUMN_MOST_RECENT_ORDER_TIMESTAMP = "mostRecentOrderTimestamp";

        //The most recent address for this customer (without the unit number).
        public final static String COLUMN_MOST_RECENT_ADDRESS = "mostRecentAddress";

        //The unit number of the most recent address for this customer.
        public final static String COLUMN_MOST_RECENT_ADDRESS_UNIT_NUMBER = "mostRecentAddressUnitNumber";

        //The phone number associated with this customer.
        public final static String COLUMN_PHONE_NUMBER = "phoneNumber";
        /**
         * Stored alongside COLUMN_PHONE_NUMBER rather than in place of it, so both columns have to
         * be written whenever a customer's number changes.
         */
        public final static String COLUMN_PHONE_NUMBER_NUMBERS_ONLY = "phoneNumberNumbersOnly";

        //User's notes about this customer.
        public final static String COLUMN_NOTES = "notes";
    }

    // Definition of the StoreAddressEntry class, defining the columns and relevant constants for the Store Address table.
    public static abstract class StoreAddressEntry implements BaseColumns {

        //Content Uri: content://valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market/store_address
        public final static Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_STORE_ADDRESS);

        //The MIME type of the CONTENT_URI for the stores table.
        public static final String CONTENT_LIST_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_STORE_ADDRESS;

        //The MIME type of the CONTENT_URI for a single store.
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_STORE_ADDRESS;

        //Name of database table for stores
        public static final String TABLE_NAME = PATH_STORE_ADDRESS;

        //Unique ID number for the store, only an integer. (Type: INTEGER, NOT NULL, PRIMARY KEY AUTOINCREMENT).
        public final static String _ID = BaseColumns._ID;

        //The address associated with this store.
        //Type: TEXT
        public static final String COLUMN_STORE_ADDRESS_TEXT = "storeAddressText";

        //Double latitude
        //Type: REAL
        public final static String COLUMN_STORE_ADDRESS_LATITUDE = "storeAddressLatitude";

        //Double longitude
        //Type: REAL
        public final static String COLUMN_STORE_ADDRESS_LONGITUDE = "storeAddressLongitude";
    }
}
