package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs for the tables of the tracker database. For every table, there's a
 * corresponding URI defined in an inner class here.
 */
@SuppressWarnings("WeakerAccess")
public class TrackerContract {

    // AUTHORITY identifies the content provider.
    private static final String AUTHORITY = "valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market";
    // BASE_URI is the base that the path of every table is appended to.
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Implementing BaseColumns gives each table class the _id column name, which every table in
     * tip_tracker.db uses as its autoincrement primary key.
     */
    public static abstract class OrdersTable implements BaseColumns {
        // Content URI of the orders table.
        public static final Uri contentUri = Uri.withAppendedPath(BASE_URI, "orders");
    }

    /**
     * Each path segment equals the table name created in TipTrackerDbHelper, so renaming a table
     * means changing both strings.
     */
    public static abstract class OrderHistoryTable implements BaseColumns {
        // Content URI of the order_history table.
        public static final Uri contentUri = Uri.withAppendedPath(BASE_URI, "order_history");
    }

    public static abstract class AdjustmentsTable implements BaseColumns {
        // Content URI of the adjustments table.
        public static final Uri contentUri = Uri.withAppendedPath(BASE_URI, "adjustments");
    }

    public static abstract class AdjustmentHistoryTable implements BaseColumns {
        // Content URI of the adjustment_history table.
        public static final Uri contentUri = Uri.withAppendedPath(BASE_URI, "adjustment_history");
    }

    public static abstract class ShiftMetadataTable implements BaseColumns {
        // Content URI of the shift_metadata table.
        public static final Uri contentUri = Uri.withAppendedPath(BASE_URI, "shift_metadata");
    }

    public static abstract class StoreAddressTable implements BaseColumns {
        // Content URI of the store_address table.
        public static final Uri contentUri = Uri.withAppendedPath(BASE_URI, "store_address");
    }

    /**
     * Rows reached through this URI are bound by the phone_number_unique constraint on
     * phoneNumberNumbersOnly.
     */
    public static abstract class CustomersTable implements BaseColumns {
        // Content URI of the customers table.
        public static final Uri contentUri = Uri.withAppendedPath(BASE_URI, "customers");
    }

}
