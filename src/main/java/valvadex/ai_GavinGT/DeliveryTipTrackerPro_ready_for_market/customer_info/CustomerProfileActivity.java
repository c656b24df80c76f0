/*
 * Two cursor loaders feed this screen: one returns the customer row, the other the customer's
 * orders. The customer row fills the profile views, and the orders become a full list plus a shown
 * subset of at most six. savedValues holds the loaded name and notes. hasUnsavedChanges copies the
 * on-screen text into editedValues to compare against them, and saveAndClose writes editedValues
 * back. Leaving with a difference goes through the save/discard dialog. Column headers re-sort the
 * orders with comparators that read the shared sortAscending flag, and each show method dismisses
 * the previous dialog so only one is open.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.FixAppBarLayoutBehavior;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract.CustomerEntry;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract.OrderHistoryEntry;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
	Shows a customer's details and order history, and lets the user edit the customer's name and notes.
**/
public class CustomerProfileActivity extends androidx.appcompat.app.AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    TextView nameTextView, notesTextView, phoneTextView, addressTextView;
    long customerId;
    Button showMoreButton;
    /**
     * orders holds every loaded order in the current sort order. visibleOrders is the list the
     * adapter shows, refilled from orders as either all of them or the first six.
     */
    List<OrderRecord> orders = new ArrayList<>(),
            visibleOrders = new ArrayList<>();
    /**
     * When false and there are more than six orders, only the first six are shown. Both
     * onLoadFinished and updateOrderList read it.
     */
    boolean showingAll = false;
    SharedPreferences preferences;
    /**
     * The dialog currently shown; each show method dismisses it before building a new one.
     */
    androidx.appcompat.app.AlertDialog dialog;
    /**
     * Shared by all three comparators. False puts the largest value first, and it is reset to
     * false whenever a different header is chosen.
     */
    boolean sortAscending = false;
    /**
     * The header whose column the list is sorted by. It is set to the time header on every history
     * load and must be set before updateOrderList or onSortHeaderClicked runs.
     */
    RelativeLayout selectedSortHeader;
    private OrderHistoryAdapter orderHistoryAdapter;

    // Keeps old values here, until the user decides whether to discard or save changes.
    ContentValues savedValues = new ContentValues(),
        editedValues = new ContentValues();
    // Set once the order history has been loaded
    boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Preferences are fetched and the saved theme applied before super.onCreate and
        // setContentView, so the theme is in place before the layout is inflated.
        TrackerHelpers.applySavedTheme(preferences);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_profile);
        setTitle("Customer profile");
        Toolbar toolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(toolbar);
        // This is valid only after setSupportActionBar. The up arrow it shows arrives in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).setBehavior(new FixAppBarLayoutBehavior());

        showMoreButton = findViewById(R.id.customer_profile_order_history_show_more_button);
        showMoreButton.setOnClickListener(new ShowMoreToggleClickListener(this));

        Intent launchIntent = getIntent();
        // -1 marks a missing extra. saveAndClose skips the database update in that case, though
        // both loaders still query with it.
        customerId = launchIntent.getLongExtra("customerId", -1);

        nameTextView = findViewById(R.id.customer_name_value_text_view);
        nameTextView.setOnClickListener(new ProfileActionClickListener(this));
        notesTextView = findViewById(R.id.customer_notes_value_text_view);
        notesTextView.setOnClickListener(new ProfileSecondaryClickListener(this));
        phoneTextView = findViewById(R.id.customer_phone_number_text_view);
        phoneTextView.setOnClickListener(new PhoneNumberTooltipListener(this));
        addressTextView = findViewById(R.id.most_recent_delivery_address_text_view);
        addressTextView.setOnClickListener(new AddressTooltipListener(this));

        final ImageButton saveChangesButton = findViewById(R.id.save_customer_profile_button);
        saveChangesButton.setOnClickListener(new DebouncedExitClickListener(this, 1000));
        saveChangesButton.setOnLongClickListener(new SaveChangesLongClickListener(this, saveChangesButton));

        // The adapter is handed visibleOrders itself, so clearing and refilling that list followed
        // by notifyDataSetChanged updates the rows.
        orderHistoryAdapter = new OrderHistoryAdapter(this, visibleOrders);
        ListView orderHistoryListView = findViewById(R.id.customer_profile_activity_order_history_list_view);
        orderHistoryListView.setAdapter(orderHistoryAdapter);
        orderHistoryListView.setOnItemClickListener(new OrderItemClickListener(this));

        // 8015 loads the customer details, 8016 the customer's order history
        getLoaderManager().initLoader(8015, null, this);
        getLoaderManager().initLoader(8016, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 8015){

            // The id is passed as a bound selection argument rather than concatenated into the
            // selection string.
            String[] selectionArgs = new String[] {"" + customerId};
            String[] projection = new String[] {"phoneNumber", "name", "notes"};
            // LIMIT 1 is carried in the sort-order string, so at most one customer row comes back.
            return new CursorLoader(this, CustomerEntry.CONTENT_URI,
                    projection, "_id=?",
                    selectionArgs, "_id ASC LIMIT 1");


        } else if (id == 8016) {
            String[] selectionArgs = new String[] {"" + customerId};
            String[] projection = new String[] {"_id",
                    "formattedTimeAndDate",
                    "timestamp", "tipAmount",
                    "tipPaymentType", "address",
                    "addressUnitNumber"};
            // Rows come back highest _id first, and onLoadFinished takes the displayed address
            // from the first row in this order.
            return new CursorLoader(this, OrderHistoryEntry.CONTENT_URI,
                    projection, "customerId=?",
                    selectionArgs, "_id DESC");
        }
        // Any other loader id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == 8015) {

            // With no cursor or no matching row, the profile views and savedValues stay unfilled.
            if (cursor == null) { return; }
            if (cursor.getCount() == 0) { return; }
            cursor.moveToFirst();
            String phoneNumber = cursor.getString(cursor.getColumnIndex("phoneNumber"));
            String customerName = cursor.getString(cursor.getColumnIndex("name"));
            String notes = cursor.getString(cursor.getColumnIndex("notes"));
            // savedValues is filled only here. It is the baseline hasUnsavedChanges compares the
            // text views against.
            savedValues.put("name", customerName);
            savedValues.put("notes", notes);

            phoneTextView.setText(phoneNumber);
            nameTextView.setText(customerName);
            notesTextView.setText(notes);
        } else if (loader.getId() == 8016) {

            int cursorCount = cursor.getCount();
            TextView customerHasNoOrderHistoryTextView = findViewById(R.id.customer_has_no_order_history_text_view);
            View customerHasOrderHistoryLinearlayout = findViewById(R.id.customer_has_order_history_linear_layout);

            // With no orders, the history block is hidden, the message is shown, and the method
            // returns before the average is computed, so that division never sees a zero count.
            if (cursorCount == 0) {
                customerHasOrderHistoryLinearlayout.setVisibility(View.INVISIBLE);
                customerHasNoOrderHistoryTextView.setVisibility(View.VISIBLE);
                customerHasNoOrderHistoryTextView.setText("Customer has no order history");
                loaded = true;
                return;
            }
            // Otherwise, show the order history:
            customerHasNoOrderHistoryTextView.setVisibility(View.GONE);
            customerHasOrderHistoryLinearlayout.setVisibility(View.VISIBLE);

            // More than six orders means the list can be collapsed, so the toggle button is shown
            // with a label and arrow that match showingAll. With six or fewer, its visibility is
            // left as it was.
            if (cursorCount > 6) {

                showMoreButton.setVisibility(View.VISIBLE);

                if (showingAll) {
                    showMoreButton.setText("Show less");
                    showMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up_enabled_36dp, 0);
                } else {
                    showMoreButton.setText("Show more");
                    showMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_enabled_36dp, 0);
                }
            }

            double tipTotal = 0;
            // Cleared first because the loader can deliver again, and without this the rows would
            // be appended a second time.
            orders.clear();
            // Rewinds to before the first row so the moveToNext loop visits every row, whatever
            // position the cursor was left at.
            cursor.moveToPosition(-1);
            while(cursor.moveToNext()) {

                // Only need to grab most recent delivery address here
                if (cursor.isFirst()) {
                    String unitNumber = cursor.getString(cursor.getColumnIndex("addressUnitNumber"));
                    // A unit of "#" means no unit. Otherwise the unit is appended, so address A
                    // with unit 4 shows as "A #4".
                    addressTextView.setText(cursor.getString(cursor.getColumnIndex("address"))
                            + (unitNumber.equals("#") ? "" : " #" + unitNumber));
                }

                String time = cursor.getString(cursor.getColumnIndex("formattedTimeAndDate"));
                long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                double tipAmount = cursor.getDouble(cursor.getColumnIndex("tipAmount"));
                int paymentType = cursor.getInt(cursor.getColumnIndex("tipPaymentType"));
                long orderId = cursor.getLong(cursor.getColumnIndex("_id"));

                orders.add(new OrderRecord(time,timestamp,tipAmount,paymentType,orderId));

                tipTotal += cursor.getDouble(cursor.getColumnIndex("tipAmount"));
            }

            int orderCount = orders.size();

            visibleOrders.clear();
            // With more than six orders and the list collapsed, only the first six are shown; on a
            // fresh load they are in query order.
            if (orderCount > 6 && !showingAll) {
                for (int i = 0; i < 6; i++) {
                    visibleOrders.add(orders.get(i));
                }
                // Make the button visible
                showMoreButton.setVisibility(View.VISIBLE);
            } else {
                visibleOrders.addAll(orders);
            }
            orderHistoryAdapter.notifyDataSetChanged();

            // Re-selects the time header on each load, while sortAscending keeps whatever value it
            // had.
            setupSortHeaders();

            TextView orderCountValueTextView = findViewById(R.id.customer_orders_value_textview);
            // The count comes from the cursor, which equals orders.size() because every row was
            // added.
            orderCountValueTextView.setText(cursorCount + "");

            TextView averageTipTextView = findViewById(R.id.customer_average_tip_value_textview);
            // cursorCount is at least 1 here. For example, tips of 2, 3 and 4 total 9 and show as
            // the currency symbol followed by the formatted 3.
            averageTipTextView.setText(TrackerHelpers.getCurrencySymbol(preferences) + TrackerHelpers.formatMoney(tipTotal / cursorCount));

            loaded = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits open the save/discard dialog instead of leaving.
        if(hasUnsavedChanges()) {showDiscardDialog();} else {super.onBackPressed();}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home) {
            // Without unsaved edits this goes through onBackPressed, which checks again and then
            // leaves.
            if(hasUnsavedChanges()) {showDiscardDialog();} else {onBackPressed();}
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so returning to the screen applies the style
        // again.
        TrackerHelpers.applySystemBarStyle(this);
    }

    /**
     * editedValues is filled only by hasUnsavedChanges, so that must run first for the current
     * name and notes to be written. The activity finishes whether or not an update ran.
     */
    final void saveAndClose() {
        if(customerId != -1) {
            Uri uri = ContentUris.withAppendedId(CustomerEntry.CONTENT_URI, customerId);
            getContentResolver().update(uri, editedValues, null, null);
        }
        finish();
    }

    final void showCustomerNameDialog() {
        // Closes any earlier dialog so only one is on screen.
        if(dialog != null) {dialog.dismiss();}
        View messageView = LayoutInflater.from(this).inflate(R.layout.enter_customer_name_alert_dialog_layout,
                (ScrollView) findViewById(R.id.enter_customer_name_alert_dialog_root_layout));
        final EditText input = messageView.findViewById(R.id.enter_customer_name_alert_dialog_edit_text);
        // If the view shows the placeholder string, the field starts empty instead of holding that
        // placeholder.
        final boolean nameDefaultTextDisplayed =
                nameTextView.getText().toString().equals(getString(R.string.enter_customer_name_default_text));
        input.setText(nameDefaultTextDisplayed ? "" : nameTextView.getText().toString());
        input.requestFocus();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Customer name");
        // The submit listener receives the EditText so it can read the typed name; Cancel only
        // closes the dialog.
        builder.setPositiveButton("SUBMIT", new CustomerNameDialogListener(this, input));
        builder.setNegativeButton("Cancel", null);
        builder.setView(messageView);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // Asks for the soft keyboard to open with the dialog, since the field has already
            // requested focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        TrackerHelpers.attachDismissOnDone(input, dialog);
    }

    /**
     * Follows the same flow as the name dialog, using the notes layout, placeholder string and
     * submit listener.
     */
    final void showCustomerNotesDialog() {
        if(dialog != null) {dialog.dismiss();}
        View messageView = LayoutInflater.from(this).inflate(R.layout.enter_customer_notes_alert_dialog_layout,
                (ScrollView) findViewById(R.id.enter_customer_notes_alert_dialog_root_layout));
        final EditText input = messageView.findViewById(R.id.enter_customer_notes_alert_dialog_edit_text);
        final boolean notesDefaultTextDisplayed =
                notesTextView.getText().toString().equals(getString(R.string.enter_customer_notes_default_text));
        input.setText(notesDefaultTextDisplayed ? "" : notesTextView.getText().toString());
        input.requestFocus();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Customer notes");
        builder.setPositiveButton("SUBMIT", new CustomerNotesDialogListener(this, input));
        builder.setNegativeButton("Cancel", null);
        builder.setView(messageView);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        TrackerHelpers.attachDismissOnDone(input, dialog);
    }

    /**
     * Any open dialog is closed first. Save, Discard and Cancel each go to their own listener.
     */
    final void showDiscardDialog() {
        if(dialog != null) {dialog.dismiss();}
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setPositiveButton("Save", new ConfirmDialogClickListener(this));
        builder.setNeutralButton("Discard", new FinishActivityClickListener(this));
        builder.setNegativeButton("Cancel", new DismissClickListener(this));
        builder.setTitle("Not so fast...");
        builder.setMessage("Would you like to save your changes before leaving?");
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Binds each OrderRecord in the shared visibleOrders list to a row.
     */
    public class OrderHistoryAdapter extends ArrayAdapter<OrderRecord> {
        List<OrderRecord> entries;
        final CustomerProfileActivity activity = CustomerProfileActivity.this;

        OrderHistoryAdapter(Context context, List<OrderRecord> entries) {
            super(CustomerProfileActivity.this, 0, entries);
            this.entries = entries;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                // Inflates a row only when no recycled view is offered. A reused view just has its
                // texts and listener replaced.
                convertView = LayoutInflater.from(CustomerProfileActivity.this).inflate(R.layout.customer_order_history_list_item, parent, false);
            }

            OrderRecord order = entries.get(position);

            TextView timeTextView = convertView.findViewById(R.id.customer_order_history_time_text_view);
            timeTextView.setText(order.getFormattedTimeAndDate());

            TextView tipAmountTextView = convertView.findViewById(R.id.customer_order_history_tip_amount_text_view);
            tipAmountTextView.setText(TrackerHelpers.formatMoney(order.getTipAmount()));

            TextView paymentTypeTextView = convertView.findViewById(R.id.customer_order_history_payment_type_text_view);

            int paymentType = order.getPaymentType();

            String paymentString;
            // Code 2 is a split payment, 0 is cash, and every other value is shown as credit.
            if(paymentType == 2) {
                paymentString = "split payment";
            } else {
                paymentString = paymentType == 0 ? "cash" : "credit";
            }

            paymentTypeTextView.setText(paymentString);

            // A new listener is set on every bind, so a recycled row is tied to the order it now
            // shows, not the one it last held.
            convertView.setOnClickListener(new RecentOrderClickListener(this, order));

            return convertView;
        }
    }

    /**
     * Sorts by payment type code. With sortAscending false a higher code comes first, so 2 comes
     * before 1, which comes before 0.
     */
    class PaymentTypeComparator implements Comparator<OrderRecord> {

        @Override
        public int compare(OrderRecord o1, OrderRecord o2) {
            if(o1.getPaymentType() < o2.getPaymentType())
                return sortAscending ? -1 : 1;
            if(o1.getPaymentType() == o2.getPaymentType())
                return 0;
            return sortAscending ? 1 : -1;
        }
    }

    /**
     * Same pattern on tip amount. With sortAscending false, comparing tips of 2 and 5 returns 1,
     * so 5 is listed first.
     */
    class TipAmountComparator implements Comparator<OrderRecord> {

        @Override
        public int compare(OrderRecord o1, OrderRecord o2) {
            if(o1.getTipAmount() < o2.getTipAmount()) { return sortAscending ? -1 : 1; }
            if(o1.getTipAmount() == o2.getTipAmount()) { return 0; }
            return sortAscending ? 1 : -1;
        }
    }

    /**
     * Same pattern on timestamp: by default the latest order comes first, and ascending puts the
     * oldest first.
     */
    class TimeComparator implements Comparator<OrderRecord> {

        @Override
        public int compare(OrderRecord o1, OrderRecord o2) {
            if(o1.getTimestamp() < o2.getTimestamp()) { return sortAscending ? -1 : 1; }
            if(o1.getTimestamp() == o2.getTimestamp()) { return 0; }
            return sortAscending ? 1 : -1;
        }
    }

    // Sorts the orders by the selected column and refreshes the shown list
    final void updateOrderList() {
        // The selected header's id picks the comparator. Any header that is neither the time nor
        // the tip header sorts by payment type.
        Comparator<OrderRecord> comparator;
        if (selectedSortHeader.getId() == R.id.customer_order_history_time_header_relative_layout) {
            comparator = new CustomerProfileActivity.TimeComparator();
        } else if (selectedSortHeader.getId() == R.id.customer_order_history_tip_header_relative_layout) {
            comparator = new CustomerProfileActivity.TipAmountComparator();
        } else {
            comparator = new CustomerProfileActivity.PaymentTypeComparator();
        }
        // Sorts the full list, not just the shown rows, so a collapsed list shows the top six of
        // the new order. The sort is stable, so equal values keep their previous relative order.
        Collections.sort(orders, comparator);

        int ordersSize = orders.size();

        visibleOrders.clear();

        // Fewer than six orders, or the expanded state, shows them all. Otherwise the first six
        // are taken, which with exactly six is the whole list.
        if (showingAll || (ordersSize < 6)) {
            visibleOrders.addAll(orders);
        } else {
            for (int i = 0; i < 6; i ++) {
                visibleOrders.add(orders.get(i));
            }
        }
        orderHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Side effect: copies the current name and notes text into editedValues, which saveAndClose
     * later writes.
     */
    final boolean hasUnsavedChanges() {
        editedValues.put("name", nameTextView.getText().toString());
        editedValues.put("notes", notesTextView.getText().toString());
        // A difference from the loaded value in either field counts as unsaved.
        return !editedValues.getAsString("name").equals(savedValues.getAsString("name")) ||
                !editedValues.getAsString("notes").equals(savedValues.getAsString("notes"));
    }

    private void setupSortHeaders() {
        // Localize the views:
        selectedSortHeader = findViewById(R.id.customer_order_history_time_header_relative_layout);
        // Each load makes the time header the selected one again; the arrow images are left as
        // they are.
        RelativeLayout customerOrderHistoryTimeHeaderView = selectedSortHeader;
        RelativeLayout customerOrderHistoryTipHeaderView = findViewById(R.id.customer_order_history_tip_header_relative_layout);
        RelativeLayout customerOrderHistoryPaymentTypeHeaderView = findViewById(R.id.customer_order_history_payment_type_header_relative_layout);

        // Set a click listener on each header
        customerOrderHistoryPaymentTypeHeaderView.setOnClickListener(
                new PaymentTypeSortHeaderClickListener(this, customerOrderHistoryPaymentTypeHeaderView));
        customerOrderHistoryTipHeaderView.setOnClickListener(
                new TipSortHeaderClickListener(this, customerOrderHistoryTipHeaderView));
        customerOrderHistoryTimeHeaderView.setOnClickListener(
                new TimeSortHeaderClickListener(this, customerOrderHistoryTimeHeaderView));

    }

    // Updates the sort arrows and re-sorts the list when a column header is clicked.
    final void onSortHeaderClicked(RelativeLayout relativeLayout) {

        // Grab the arrow (image) of the layout, its second child.
        ImageView image = (ImageView) relativeLayout.getChildAt(1);

        // Grab the sort arrows up and down:
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.triangle_up);
        Drawable downArrow = ContextCompat.getDrawable(this, R.drawable.triangle_down);

        // Assign the arrow to the view that was passed in.
        // If it happens to be the same view as selectedSortHeader, toggle the arrow ...
        if (selectedSortHeader.equals(relativeLayout)) {
            // sortAscending set shows the up arrow, and cleared shows the down arrow.
            sortAscending = !sortAscending; // <-- change the arrow pointing if it's the same column
            // Clicking the current header flips the direction. From the default false it becomes
            // true and shows the up arrow, with the smallest values first.
            if (sortAscending) {
                image.setImageDrawable(upArrow);
            } else {
                image.setImageDrawable(downArrow);
            }

            // Otherwise, clear the old header's arrow and give the new header the downArrow.
        } else {
            // A different column was chosen: reset the sort order
            sortAscending = false;
            // The previous header loses its arrow, and the newly chosen one starts in descending
            // order with the down arrow. Both read the arrow as the header's second child.
            ImageView prevSortArrowImageView = (ImageView) selectedSortHeader.getChildAt(1);
            prevSortArrowImageView.setImageDrawable(null);
            image.setImageDrawable(downArrow);
        }
        // FINALLY, remember the clicked header as the selected one
        selectedSortHeader = relativeLayout;
        // Re-sorts using the header just stored, so selectedSortHeader must be updated before this
        // call.
        updateOrderList();
    }

}
