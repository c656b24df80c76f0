package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.CursorAdapter;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

import com.crashlytics.android.Crashlytics;

public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    final String logTag = MainActivity.class.getSimpleName();                                           // Used for tagging log entries.
    private ImageView imageView;
    private static int pageSize = 1000;
    private String sortMode = "timestamp";
    private boolean sortAscending = true;
    androidx.appcompat.app.m alertDialog;
    /**
     * The Prefs used for reading and writing data to the SharedPreferences file.
     */
    SharedPreferences prefs;
    boolean hasMileageOptions = false;
    private Runnable pendingRunnable;
    boolean geocodeNeeded = false;

    private boolean pendingOrderRefresh = false;
    int currentOrderIndex = 1;

    BottomSheetAdapter adapter;
    ForegroundService foregroundService = null;
    /**
     * The Media player.
     */
    MediaPlayer mediaPlayer;
    boolean isServiceBound = false;


    private boolean useMiles = true;
    String mileageOption = "configure_later";






    /**
     * Rewrites the ordersTakenAtOnceTotalValue of the orders of the current batch and flags the last of them for a driving distance fetch.
     */
    class OrdersTakenResetTask extends AsyncTask<Boolean, Integer, Void> {

        @Override
        protected Void doInBackground(Boolean... orderDeleted) {

            String[] projection = new String[]{

                    "_id"

            };

            try (Cursor orderCursor = getContentResolver().query(TrackerContract.OrdersTable.contentUri, projection, null, null, null)) {
                if (orderCursor != null) {

                    int ordersTakenAtOnceCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);
                    int ordersTakenAtOnceTotalValue = prefs.getInt("orders-taken-at-once-total-value", 1);

                    // Move the cursor to the first order of the current batch.
                    orderCursor.moveToPosition(orderCursor.getCount() - ordersTakenAtOnceCurrentValue + 1);

                    // This runs current - 1 times, so with the default current value of 1 no row
                    // is updated and no distance fetch is flagged.
                    for (int i = 1; i < ordersTakenAtOnceCurrentValue; i++) {
                        ContentValues values = new ContentValues();

                        // The task must be started with at least one Boolean argument, because
                        // only orderDeleted[0] is read.
                        if (orderDeleted[0]) {

                            // Set the ordersTakenAtOnceTotalValue column of the current record to the current value before reset - 1.
                            values.put("ordersTakenAtOnceTotalValue", ordersTakenAtOnceCurrentValue - 1);

                        } else {
                            // Set the ordersTakenAtOnceTotalValue column of the current record to the value of ordersTakenAtOnceTotalValue in SharedPreferences.
                            values.put("ordersTakenAtOnceTotalValue", ordersTakenAtOnceTotalValue);
                        }

                        // Only the final row of the batch gets -5555.0, which bindView shows as
                        // "working..." in the distance and per-mile columns until the value is
                        // replaced.
                        if (i == ordersTakenAtOnceCurrentValue - 1) {
                            // This is the last order that will be needing a driving distance fetch.
                            values.put("milesDriven", -5555.0);
                            prefs.edit().putBoolean("order-entry-needs-driving-distance", true).apply();
                        }

                        getContentResolver().update(ContentUris.withAppendedId(TrackerContract.OrdersTable.contentUri, orderCursor.getInt(orderCursor.getColumnIndex("_id"))), values, null, null);
                        orderCursor.moveToNext();
                    }
                    // Only a deletion resets the current value; the total value in the
                    // SharedPreferences is left as it was either way.
                    if (orderDeleted[0]) {
                        // Reset the ordersTakenAtOnceCurrentValue key-value pair to 1.
                        prefs.edit().putInt("orders-taken-at-once-current-value", 1).apply();
                    }
                } // End of If block.
            } // End of try around cursor.

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {

            adapter.notifyDataSetChanged();

            // apply() updates the in-memory SharedPreferences at once, so these reads already see
            // the values written in doInBackground.
            int ordersTakenAtOnceCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);
            int ordersTakenAtOnceTotalValue = prefs.getInt("orders-taken-at-once-total-value", 1);
            showOrdersTakenAtOnce(ordersTakenAtOnceCurrentValue, ordersTakenAtOnceTotalValue);

        } // End of onPostExecute method.
    } // End of OrdersTakenResetTask class.

    /**
     * Looks up the customer with the selected phone number, stores the customer's details in the SharedPreferences and passes on the customer's average tip.
     */
    private class CustomerInfoLoadTask extends AsyncTask<Integer, Integer, Void> {


        @Override
        protected Void doInBackground(Integer... index) {

            // Retrieve the selected phone number from the SharedPreferences.
            String phoneNumberString = prefs.getString("user-selected-phone-number" + index[0], getString(R.string.enter_phone_number_default_text));

            // The list of columns we're interested in.
            String[] projection = {

                    "_id"
                    , "mostRecentAddress"
                    , "mostRecentAddressUnitNumber"
                    , "phoneNumber"
                    , "notes"

            };

            // The second argument excludes the placeholder text, so a slot whose phone number was
            // never entered can never match a customer record.
            String[] selectionArgs = {phoneNumberString, getString(R.string.enter_phone_number_default_text)};

            // This query returns at most one record.
            boolean isUpdating = false;
            // This stays -1 when no customer matched, and the tip query below is then skipped
            // through isUpdating.
            long customerID = -1;
            try (Cursor cursor = getContentResolver().query(

                    TrackerContract.CustomersTable.contentUri,
                    projection,
                    "phoneNumber=? AND phoneNumber!=?",
                    selectionArgs,
                    "_id ASC LIMIT 1")

            ) {
                if (cursor != null &&
                        cursor.moveToFirst()) {

                    isUpdating = true;
                    customerID = cursor.getLong(cursor.getColumnIndex("_id"));
                    // Every key is suffixed with the slot index, so each order slot keeps its own
                    // customer details.
                    prefs.edit().putLong("customer-id-for-user-selected-phone-number" + index[0], customerID).apply();

                    // Notes equal to the default prompt text count as no notes.
                    boolean hasNotes = !cursor.getString(cursor.getColumnIndex("notes")).equals(getString(R.string.enter_customer_notes_default_text));
                    // Store whether the current customer has notes in the SharedPreferences.
                    prefs.edit().putBoolean("has-notes" + index[0], hasNotes).apply();

                    String addressString = cursor.getString(cursor.getColumnIndex("mostRecentAddress"));
                    String unitNumberString = cursor.getString(cursor.getColumnIndex("mostRecentAddressUnitNumber"));

                    // Status texts and the default prompt are never copied into the selected
                    // address, so an earlier real address for this slot is not overwritten by
                    // them.
                    if (!addressString.equals("Location awareness off") && !addressString.equals("Location search timeout") && !addressString.equals("working...") && !addressString.equals(getString(R.string.enter_address_default_text))) {

                        String normalizedAddress = TrackerHelpers.normalizeAddress(addressString, false);

                        // This address comes from a customer record, so it is given a geocode status of 1.
                        prefs.edit()
                                .putString("user-selected-address" + index[0], normalizedAddress)
                                .putInt("user-selected-geocode-status" + index[0], 1)
                                .putString("user-selected-unit-number" + index[0], unitNumberString.trim().equals("") ? "#" : unitNumberString.trim())
                                .putString("user-selected-latitude" + index[0], "-999.0")
                                .putString("user-selected-longitude" + index[0], "-999.0")
                                .apply();
                        // The geocoding flag is raised only when geocodeNeeded is set and
                        // normalizing did not yield the default prompt text.
                        if (!normalizedAddress.equals(getString(R.string.enter_address_default_text)) && geocodeNeeded) {
                            prefs.edit().putBoolean("order-entry-needs-geocoding", true).apply();
                        }
                    }
                } else {
                    // There's no record found for this phone number.
                    prefs.edit().putLong("customer-id-for-user-selected-phone-number" + index[0], -3333L).apply();
                } // End of ELSE block from looking for the matching phone number in the Customers table.
            } // End of try around cursor.

            // The column names we're interested in.
            String[] projection2 = {

                    "tipAmount"

            };

            String[] selectionArgs2 = new String[]{Long.toString(customerID)};

            double priceEquilibrium;
            if (isUpdating) {
                try (
                        Cursor cursor2 = getContentResolver().query(
                                TrackerContract.TipsTable.contentUri,
                                projection2,
                                "customerId=?",
                                selectionArgs2,
                                null)
                ) {
                    if (cursor2 != null && cursor2.getCount() != 0) {
                        // There were records found which means this Customer has past orders.

                        double grandTotal = 0.0;

                        // Rewinding to before the first row lets the while loop visit every row,
                        // starting with the first.
                        cursor2.moveToPosition(-1);
                        while (cursor2.moveToNext()) {
                            grandTotal += cursor2.getDouble(cursor2.getColumnIndex("tipAmount"));
                        } // End of cycle through cursor2.

                        // The count check above keeps this from dividing by zero. For example,
                        // tips of 3.00, 5.00 and 4.00 give 12.00 / 3 = 4.00.
                        priceEquilibrium = (grandTotal / cursor2.getCount());

                        // This call runs on the background thread, not the UI thread.
                        onAverageTipLoaded(phoneNumberString, priceEquilibrium);

                    } else {

                        // This customer has no past orders.
                        onAverageTipLoaded(phoneNumberString, -1);


                    }   // End of if structure about whether a cursor with at least one record has been found.
                } // End of try around cursor2.
            } else {
                // This phone number is not found to be pre-existing.
                onAverageTipLoaded(phoneNumberString, -1);
            }

            return null;

        } // End of doInBackground method.

        @Override
        protected void onPostExecute(Void param) {

            adapter.notifyDataSetChanged();

        } // End of onPostExecute method.
    } // End of CustomerInfoLoadTask inner class.

    /**
     * One adapter serves one tip page, 1 to 4. The page number picks both the layout in newView
     * and the columns read in bindView, so the two must stay in step.
     */
    class TipPageListViewAdapter extends CursorAdapter {
        int tipPageNumber;

        TipPageListViewAdapter(Context context, Cursor cursor, int tipPageNumber) {
            // The 0 flags argument sets no auto-requery or content observer; new data reaches the
            // list through a new cursor or notifyDataSetChanged.
            super(context, cursor, 0);
            this.tipPageNumber = tipPageNumber;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            if (tipPageNumber == 1) {
                TextView watchTimeHalftimeOrFullTimeTextView = (TextView) view.findViewById(R.id.tip_time);
                TextView orderPriceTextView = (TextView) view.findViewById(R.id.tip_amount);
                TextView orderAddressHalftimeOrFullAddressTextView = (TextView) view.findViewById(R.id.tip_address);
                String formattedTimeAndDate = cursor.getString(cursor.getColumnIndex("formattedTimeAndDate"));
                // Without mileage options only the first line of the formatted time and date is
                // shown.
                watchTimeHalftimeOrFullTimeTextView.setText(hasMileageOptions ? formattedTimeAndDate : formattedTimeAndDate.split("\n")[0]);
                orderPriceTextView.setText(TrackerHelpers.formatMoney(cursor.getDouble(cursor.getColumnIndex("tipAmount"))));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String unitNumber = cursor.getString(cursor.getColumnIndex("addressUnitNumber"));
                // "#" marks a record without a unit number, so nothing is appended.
                String addressPlusUnitNumber = address + (unitNumber.equals("#") ? "" : (" #" + unitNumber));
                orderAddressHalftimeOrFullAddressTextView.setText(addressPlusUnitNumber);
            } else if (tipPageNumber == 2) {

                TextView watchTimeHalftimeOrFullTimeTextView = (TextView) view.findViewById(R.id.tip_time);
                TextView ordersTakenAtOnceTextView = (TextView) view.findViewById(R.id.tip_orders_taken_at_once);
                TextView determiningMilesDrivenOrMilesDrivenTextView = (TextView) view.findViewById(R.id.tip_miles_driven);
                TextView calculatingEarningsPerMilesDrivenOrEarningsPerMilesDrivenTextView = (TextView) view.findViewById(R.id.tip_earnings_per_mile);
                String formattedTimeAndDate = cursor.getString(cursor.getColumnIndex("formattedTimeAndDate"));
                watchTimeHalftimeOrFullTimeTextView.setText(hasMileageOptions ? formattedTimeAndDate : formattedTimeAndDate.split("\n")[0]);
                int ordersTakenAtOnceCurrentValue = cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceCurrentValue"));
                int ordersTakenAtOnceTotalValue = cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceTotalValue"));
                ordersTakenAtOnceTextView.setText(ordersTakenAtOnceCurrentValue + " of " + ordersTakenAtOnceTotalValue);
                double milesDriven = cursor.getDouble(cursor.getColumnIndex("milesDriven"));
                // Only the last order of a batch carries distance details.
                if (ordersTakenAtOnceCurrentValue != ordersTakenAtOnceTotalValue) {
                    // This is not the last order in a batch so there are no distance details.
                    determiningMilesDrivenOrMilesDrivenTextView.setText(sortMode.equals("timestamp") ? sortAscending ? "\u2193" : "\u2191" : "-");
                } else {
                    if (milesDriven == -5555.0) {
                        determiningMilesDrivenOrMilesDrivenTextView.setText("working...");
                    } else if (milesDriven == -5558.0) {
                        determiningMilesDrivenOrMilesDrivenTextView.setText("not found");
                    } else if (cursor.getInt(cursor.getColumnIndex("milesDrivenFetchMethod")) == 1) {
                        // Fetch method 1 is formatted with formatMoney and method 2 with
                        // formatOneDecimal. The value is converted from miles to kilometres when
                        // useMiles is off, so 10 miles shows as 16.09.
                        determiningMilesDrivenOrMilesDrivenTextView.setText(TrackerHelpers.formatMoney(useMiles ? milesDriven : 1.60934 * milesDriven));
                    } else if (cursor.getInt(cursor.getColumnIndex("milesDrivenFetchMethod")) == 2) {
                        determiningMilesDrivenOrMilesDrivenTextView.setText(TrackerHelpers.formatOneDecimal(useMiles ? milesDriven : 1.60934 * milesDriven));
                    } else {
                        Log.d(logTag, "Something wen't wrong while trying to set milesDrivenTextView. Fetch mode should only be either ONLINE or OFFLINE in this ELSE branch.");
                    }
                }

                if (ordersTakenAtOnceCurrentValue != ordersTakenAtOnceTotalValue) {
                    // This is not the last order in a batch so there are no distance details.
                    calculatingEarningsPerMilesDrivenOrEarningsPerMilesDrivenTextView.setText(sortMode.equals("timestamp") ? sortAscending ? "\u2193" : "\u2191" : "-");
                } else {
                    if (milesDriven == -5555.0) {
                        // Inform the person about what's going on.
                        calculatingEarningsPerMilesDrivenOrEarningsPerMilesDrivenTextView.setText("working...");
                    } else if (milesDriven == -5558.0) {
                        // Inform the person about what's going on.
                        calculatingEarningsPerMilesDrivenOrEarningsPerMilesDrivenTextView.setText("not found");
                    } else {
                        // The stored figure is per mile. Dividing by 1.60934 gives the
                        // per-kilometre value, so 5.00 per mile becomes about 3.11 per kilometre.
                        double orderEarningsPerMile = cursor.getDouble(cursor.getColumnIndex("earningsPerMilesDriven"));
                        calculatingEarningsPerMilesDrivenOrEarningsPerMilesDrivenTextView.setText(TrackerHelpers.formatMoney(useMiles ? orderEarningsPerMile : (orderEarningsPerMile / 1.60934)));
                    }
                } // End of else-if structure about whether the last order of the batch is currently being retrieved or not.
            } else if (tipPageNumber == 3) {
                TextView watchTimeHalftimeOrFullTimeTextView = (TextView) view.findViewById(R.id.tip_time);
                TextView mileageOrPayTipPerMileTextView = (TextView) view.findViewById(R.id.tip_mileage);
                TextView paymentTypeTextView = (TextView) view.findViewById(R.id.tip_payment_type);
                String formattedTimeAndDate = cursor.getString(cursor.getColumnIndex("formattedTimeAndDate"));
                watchTimeHalftimeOrFullTimeTextView.setText(hasMileageOptions ? formattedTimeAndDate : formattedTimeAndDate.split("\n")[0]);
                int ordersTakenAtOnceCurrentValue = cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceCurrentValue"));
                int ordersTakenAtOnceTotalValue = cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceTotalValue"));
                double mileage = cursor.getDouble(cursor.getColumnIndex("mileage"));
                // This text is replaced below on the pay-per-mile path for orders that are not
                // last in their batch and for the -5555.0 and -5558.0 markers.
                mileageOrPayTipPerMileTextView.setText(TrackerHelpers.formatMoney(mileage));
                if (mileageOption.equals("pay_per_mile")) {
                    if (ordersTakenAtOnceCurrentValue != ordersTakenAtOnceTotalValue) {
                        // This is not the last order in a batch so there are no distance details.
                        mileageOrPayTipPerMileTextView.setText(sortMode.equals("timestamp") ? sortAscending ? "\u2193" : "\u2191" : "-");
                    } else {
                        if (mileage == -5555.0) {
                            mileageOrPayTipPerMileTextView.setText("working...");
                        } else if (mileage == -5558.0) {
                            mileageOrPayTipPerMileTextView.setText("not found");
                        } else {
                            mileageOrPayTipPerMileTextView.setText(TrackerHelpers.formatMoney(mileage));
                        }
                    }
                } else {
                    mileageOrPayTipPerMileTextView.setText(TrackerHelpers.formatMoney(mileage));
                }

                int paymentType = cursor.getInt(cursor.getColumnIndex("tipPaymentType"));
                // 2 means Split and 0 means Cash; any other value shows as Credit.
                paymentTypeTextView.setText(paymentType == 2 ? "Split" : (paymentType == 0 ? "Cash" : "Credit"));
            } else if (tipPageNumber == 4) {
                TextView watchTimeHalftimeOrFullTimeTextView = (TextView) view.findViewById(R.id.tip_time);
                TextView orderPriceTextView = (TextView) view.findViewById(R.id.tip_order_price);
                TextView orderPricePaidMethodTextView = (TextView) view.findViewById(R.id.tip_order_pay_method);
                String formattedTimeAndDate = cursor.getString(cursor.getColumnIndex("formattedTimeAndDate"));
                watchTimeHalftimeOrFullTimeTextView.setText(hasMileageOptions ? formattedTimeAndDate : formattedTimeAndDate.split("\n")[0]);
                double orderPriceCash = cursor.getDouble(cursor.getColumnIndex("orderPriceAmountPaidInCash"));
                double orderPriceCredit = cursor.getDouble(cursor.getColumnIndex("orderPriceAmountPaidInCredit"));
                // -8888.0 marks an order price part that was not entered.
                int paidInNone = 0;
                // A missing part counts as 0 toward the total. Only when both parts are missing
                // does the price read "None"; cash 10.00 with credit missing shows 10.00 and
                // "Cash".
                if (orderPriceCash == -8888.0) {
                    orderPriceCash = 0;
                    paidInNone++;
                }
                if (orderPriceCredit == -8888.0) {
                    orderPriceCredit = 0;
                    paidInNone++;
                }
                orderPriceTextView.setText(paidInNone == 2 ? "None" : TrackerHelpers.formatMoney(orderPriceCash + orderPriceCredit));

                // An entered amount of exactly 0 is treated like a missing one when the payment
                // method is chosen.
                boolean paidInCash = orderPriceCash != 0;
                boolean paidInCredit = orderPriceCredit != 0;
                orderPricePaidMethodTextView.setText(paidInCash ? paidInCredit ? "Split" : "Cash" : paidInCredit ? "Credit" : "None");
            } else {
                // Any page number outside 1 to 4 is logged and then thrown, so a bad adapter fails
                // on its first bound row.
                Crashlytics.log(Log.ERROR, logTag, "The tipPageNumber member variable must have a value of 0, 1, 2, or 3 (bindView method of TipPageListViewAdapter).");
                throw new IllegalArgumentException("The tipPageNumber member variable must have a value of 0, 1, 2, or 3 (bindView method of TipPageListViewAdapter).");
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // With mileage options the order-history layouts are used, otherwise the plain ones.
            // Each layout must contain the view ids that bindView looks up for its page.
            if (hasMileageOptions) {
                if (tipPageNumber == 1)
                    return LayoutInflater.from(context).inflate(R.layout.main_activity_order_history_list_item_tip_page_1, parent, false);
                else if (tipPageNumber == 2)
                    return LayoutInflater.from(context).inflate(R.layout.main_activity_order_history_list_item_tip_page_2, parent, false);
                else if (tipPageNumber == 3)
                    return LayoutInflater.from(context).inflate(R.layout.main_activity_order_history_list_item_tip_page_3, parent, false);
                else if (tipPageNumber == 4)
                    return LayoutInflater.from(context).inflate(R.layout.main_activity_order_history_list_item_tip_page_4, parent, false);
                else {
                    Crashlytics.log(Log.ERROR, logTag, "The tipPageNumber member variable must have a value of 1, 2, 3, or 4 (newView method of Main Activity TipPageListViewAdapter).");
                    throw new IllegalArgumentException("The tipPageNumber member variable must have a value of 1, 2, 3, or 4 (newView method of MainActivity TipPageListViewAdapter).");
                }
            } else {
                if (tipPageNumber == 1)
                    return LayoutInflater.from(context).inflate(R.layout.main_activity_list_item_tip_page_1, parent, false);
                else if (tipPageNumber == 2)
                    return LayoutInflater.from(context).inflate(R.layout.main_activity_list_item_tip_page_2, parent, false);
                else if (tipPageNumber == 3)
                    return LayoutInflater.from(context).inflate(R.layout.main_activity_list_item_tip_page_3, parent, false);
                else if (tipPageNumber == 4)
                    return LayoutInflater.from(context).inflate(R.layout.main_activity_list_item_tip_page_4, parent, false);
                else {
                    Crashlytics.log(Log.ERROR, logTag, "The tipPageNumber member variable must have a value of 1, 2, 3, or 4 (newView method of MainActivity TipPageListViewAdapter).");
                    throw new IllegalArgumentException("The tipPageNumber member variable must have a value of 1, 2, 3, or 4 (newView method of MainActivity TipPageListViewAdapter).");
                }
            }
        }
    }
}
