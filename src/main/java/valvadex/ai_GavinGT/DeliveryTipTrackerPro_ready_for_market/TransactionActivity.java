package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DividerItemDecoration;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract.AdjustmentHistoryTable;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract.AdjustmentsTable;

/**
 * Lists adjustments in two tabs: earnings adjustments (category 0) and cash drops (any other
 * category). When the intent carries "timePeriodString", rows come from the adjustment history
 * table instead of the current adjustments table.
 */
public class TransactionActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private final String tag = TransactionActivity.class.getSimpleName();
    TransactionAdapter earningsAdapter;
    TransactionAdapter cashDropsAdapter;
    RecyclerView earningsRecyclerView;
    RecyclerView cashDropsRecyclerView;
    LinearLayoutManager earningsLayoutManager;
    LinearLayoutManager cashDropsLayoutManager;
    private PopupWindow popupWindow;
    SharedPreferences preferences;
    AlertDialog dialog;
    /**
     * Set only in onCreate, and only when the intent has "timePeriodString". It picks the history
     * table for both loading and editing, and it hides the add button.
     */
    boolean shiftFilterActive = false;
    /**
     * Read only when shiftFilterActive is true and the period is not "All-time". The IDs are
     * joined into the SQL IN list as they are, without quotes.
     */
    String[] shiftIds;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        TrackerHelpers.applySavedTheme(preferences);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction);

        setTitle("Transactions");

        setSupportActionBar((Toolbar) findViewById(R.id.top_toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra("timePeriodString")){

            shiftFilterActive = true;

            shiftIds = getIntent().getStringArrayExtra("shiftIdsArray");

            // The period string may hold line breaks. They become spaces so the title reads as one
            // line.
            setTitle(getIntent().getStringExtra("timePeriodString").replace("\n", " "));
        }

        // Grab the fab and set its on-click listener
        FloatingActionButton fab = findViewById(R.id.transaction_activity_fab);

        // No add button while a past time period is shown. Entries can still be edited through the
        // long-press popup.
        if(shiftFilterActive) fab.setVisibility(View.GONE);

        fab.setOnClickListener(new CurrentTransactionClickListener(this));

        findViewById(R.id.show_transactions_info_image_button).setOnClickListener(new TransactionInfoClickListener(this));

        // Grab the view pager
        viewPager = findViewById(R.id.transaction_log_view_pager);

        // Create an instance of TransactionPagerAdapter and call it transactionPagerAdapter
        TransactionPagerAdapter transactionPagerAdapter = new TransactionPagerAdapter();

        // Set the adapter to the view pager
        viewPager.setAdapter(transactionPagerAdapter);

        // Grab the tab layout
        TabLayout tabLayout = findViewById(R.id.transaction_log_tab_layout);

        // Set up the tab layout with the view pager
        tabLayout.setupWithViewPager(viewPager);

        // Both recycler views sit inside the two pager pages of this activity's layout, so they
        // are looked up directly on the activity.
        earningsRecyclerView = findViewById(R.id.earnings_adjustments_recycler_view);
        earningsLayoutManager = new LinearLayoutManager(this);
        earningsRecyclerView.setLayoutManager(earningsLayoutManager);

        earningsAdapter = new TransactionAdapter(this);
        earningsRecyclerView.setAdapter(earningsAdapter);
        DividerItemDecoration earningsAdapterItemDecoration = new DividerItemDecoration(this);
        earningsRecyclerView.addItemDecoration(earningsAdapterItemDecoration);

        cashDropsRecyclerView = findViewById(R.id.cash_drops_recycler_view);
        cashDropsLayoutManager = new LinearLayoutManager(this);
        cashDropsRecyclerView.setLayoutManager(cashDropsLayoutManager);

        cashDropsAdapter = new TransactionAdapter(this);
        cashDropsRecyclerView.setAdapter(cashDropsAdapter);
        DividerItemDecoration cashDropsAdapterItemDecoration = new DividerItemDecoration(this);
        cashDropsRecyclerView.addItemDecoration(cashDropsAdapterItemDecoration);

        // Initialize the loader
        getLoaderManager().initLoader(8018, null, this);
    }

    /**
     * Creates the loader for the adjustments. When a time period is being viewed, the adjustment
     * history is queried, limited to the passed shift IDs unless the period is "All-time".
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // These names must match the getColumnIndex calls in onLoadFinished. If a column is
        // dropped here, getColumnIndex returns -1 there.
        String[] projection = new String[]{
                "_id",
                "timestamp",
                "adjustmentAmount",
                "category",
                "adjustmentNotes",
                "shiftID"
        };

        if (shiftFilterActive) {

            // "All-time" covers every shift, so the whole history table is loaded with no
            // selection.
            if (getIntent().getStringExtra("timePeriodString").equals("All-time")) {

                return new CursorLoader(this,
                        AdjustmentHistoryTable.contentUri,
                        projection,
                        null,
                        null,
                        null);

            } else {

                // For example, shiftIds {"3", "7"} gives the selection "shiftID IN (3, 7)".
                String shiftSelection = "shiftID IN (" + TextUtils.join(", ", shiftIds) + ")";

                return new CursorLoader(this,
                        AdjustmentHistoryTable.contentUri,
                        projection,
                        shiftSelection,
                        null,
                        null);

            }
        } else {
            // Outside a time-period view, every row of the current adjustments table is loaded.
            return new CursorLoader(this,
                    AdjustmentsTable.contentUri,
                    projection,
                    null,
                    null,
                    null);
        }
    }

    /**
     * This is called when we tap on the arrow in the upper-left of the screen, which goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelpers.applySystemBarStyle(this);
    }

    @Override
    protected void onStop() {

        // Only the dialog and popup held in these fields are dismissed, so neither stays open
        // after the activity stops being visible.
        if (dialog != null) {

            dialog.dismiss();

        }

        if (popupWindow != null){

            popupWindow.dismiss();

        }

        super.onStop();
    }

    // Called when a previously created loader is reset, making the data unavailable
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * When the loader finishes its loading, this method is called with the cursor that onCreateLoader's loader produced.
     * We move to position right before the first row, loop through all the rows using the moveToNext method and
     * sort each row into the earnings adjustments list (category 0) or the cash drops list, then hand the lists to the adapters.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // The same cursor can be delivered again after it was read. Rewinding to before the first
        // row makes the loop always start at row 0.
        cursor.moveToPosition(-1);

        // Fresh lists on every load, so earlier results are replaced rather than appended to.
        List<Transaction> earningsAdjustmentsTransactionsList = new ArrayList<>(); // <-- Here is where we make a new list
        List<Transaction> cashDropsTransactionsList = new ArrayList<>(); // <-- Here is where we make a new list

        while (cursor.moveToNext()) {

            int index;
            int adjustmentType;

            index = cursor.getColumnIndex("category");
            adjustmentType = cursor.getInt(index);

            double adjustmentAmount;
            index = cursor.getColumnIndex("adjustmentAmount");
            // The amount is read as text and parsed. A null or non-numeric value throws here and
            // ends the whole load.
            adjustmentAmount = Double.parseDouble(cursor.getString(index));

            long adjustmentDateTimeMillis;
            int adjustmentDateTimeIndex;
            adjustmentDateTimeIndex = cursor.getColumnIndex("timestamp");
            adjustmentDateTimeMillis = cursor.getLong(adjustmentDateTimeIndex);

            String notes;
            index = cursor.getColumnIndex("adjustmentNotes");
            notes = cursor.getString(index);

            long id;
            index = cursor.getColumnIndex("_id");
            id = cursor.getLong(index);

            long shiftId;
            index = cursor.getColumnIndex("shiftID");
            shiftId = cursor.getLong(index);

            // Only category 0 counts as an earnings adjustment. Every other value, not just 1, is
            // filed as a cash drop.
            if (adjustmentType == 0) {

                // Make a new Transaction
                Transaction transaction = new Transaction(adjustmentAmount, adjustmentDateTimeMillis, notes, id, shiftId);

                // Add this Transaction to the earnings adjustments list
                earningsAdjustmentsTransactionsList.add(transaction);

            } else {

                // Make a new Transaction
                Transaction transaction = new Transaction(adjustmentAmount, adjustmentDateTimeMillis, notes, id, shiftId);

                // Add this Transaction to the cash drops list
                cashDropsTransactionsList.add(transaction);
            }
        }

        // Grab the page 1 header
        View page1Header = findViewById(R.id.transaction_log_page_1_header);

        // Grab the earnings adjustments empty view
        ViewStub earningsAdjustmentsEmptyViewViewStub = findViewById(R.id.transaction_log_activity_earnings_adjustments_empty_view_stub);

        // Here we're going to decide if we want to show or hide the empty view stub and the recycler view
        // depending on whether we have at least one transaction in the list
        if (earningsAdjustmentsTransactionsList.size() == 0) {

            page1Header.setVisibility(View.GONE);

            // Once a ViewStub is inflated it is replaced in the hierarchy, so findViewById returns
            // null for it on later loads. The null check keeps the stub from being inflated twice.
            if (earningsAdjustmentsEmptyViewViewStub != null) {

                earningsAdjustmentsEmptyViewViewStub.inflate();

            } else {

                findViewById(R.id.transaction_log_activity_earnings_adjustments_empty_view).setVisibility(View.VISIBLE);

            }

        } else {

            // If the empty view stub was inflated before, then we need to hide the empty view so it doesn't obstruct the other elements
            if (earningsAdjustmentsEmptyViewViewStub == null) {

                findViewById(R.id.transaction_log_activity_earnings_adjustments_empty_view).setVisibility(View.GONE);

                page1Header.setVisibility(View.VISIBLE);

            }
        }

        // Grab the page 2 header
        View page2Header = findViewById(R.id.transaction_log_page_2_header);

        // Grab the cash drops empty view
        ViewStub cashDropsEmptyViewViewStub = findViewById(R.id.transaction_log_activity_cash_drops_empty_view_stub);

        // Here we're going to decide if we want to show or hide the empty view stub and the recycler view
        // depending on whether we have at least one transaction in the list
        if (cashDropsTransactionsList.size() == 0) {

            page2Header.setVisibility(View.GONE);

            if (cashDropsEmptyViewViewStub != null) {

                cashDropsEmptyViewViewStub.inflate();

            } else {

                findViewById(R.id.transaction_log_activity_cash_drops_empty_view).setVisibility(View.VISIBLE);

            }

        } else {

            // If the empty view stub was inflated before, then we need to hide the empty view so it doesn't obstruct the other elements
            if (cashDropsEmptyViewViewStub == null) {

                findViewById(R.id.transaction_log_activity_cash_drops_empty_view).setVisibility(View.GONE);

                page2Header.setVisibility(View.VISIBLE);

            }
        }

        // Set the earnings adjustment transactions for the adapter
        earningsAdapter.setTransactions(earningsAdjustmentsTransactionsList); // <-- Here is where the list gets set
        // Needed because setTransactions only swaps the list reference and does not notify the
        // recycler view.
        earningsAdapter.notifyDataSetChanged();

        // Set the cash drops transactions for the adapter
        cashDropsAdapter.setTransactions(cashDropsTransactionsList); // <-- Here is where the list gets set
        cashDropsAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter used by both tabs; each instance differs only in its list. As an inner class it
     * reads the activity's preferences and hands out the activity through getActivity.
     */
    class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

        // The transactions shown by this adapter
        List<Transaction> transactions = new ArrayList<>();

        private LayoutInflater inflater;
        private String currencyPrefix;

        /**
         * The currency symbol is read once, here. A setting changed later is not picked up by this
         * adapter instance.
         */
        TransactionAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);

            // Get current currency symbol
            this.currencyPrefix = TrackerHelpers.getCurrencySymbol(preferences);
        }

        // The activity this adapter belongs to
        TransactionActivity getActivity() {
            return TransactionActivity.this;
        }

        @Override
        public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.transaction_log_list_item_layout, parent, false);
            return new TransactionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TransactionViewHolder holder, int position) {

            holder.amountText.setText(currencyPrefix + TrackerHelpers.formatMoney(transactions.get(position).getAmount()));

            // Pattern "h:mm aa", a line break, then "M/d/yy": time on top, date below, hour
            // without a leading zero, two-digit year. Locale.US keeps the AM/PM marker in English.
            SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm aa\nM'/'d'/'yy", Locale.US);

            // Uses the device's default time zone, so the stored millisecond timestamp shows as
            // local time.
            Calendar currentTransactionCalendar = Calendar.getInstance();

            currentTransactionCalendar.setTimeInMillis(transactions.get(position).getTimestamp());

            holder.timeText.setText(dateFormat.format(currentTransactionCalendar.getTime()));

            holder.notesText.setText(transactions.get(position).getNotes());
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }

        /**
         * Keeps the caller's list by reference. The caller must call notifyDataSetChanged
         * afterwards.
         */
        void setTransactions(List<Transaction> transactions) {
            this.transactions = transactions;
        }

        class TransactionViewHolder extends RecyclerView.ViewHolder {

            TextView amountText;
            TextView timeText;
            TextView notesText;

            TransactionViewHolder(View itemView) {
                super(itemView);

                amountText = itemView.findViewById(R.id.amount_text_view);
                timeText = itemView.findViewById(R.id.time_text_view);
                notesText = itemView.findViewById(R.id.notes_text_view);

                // The listener gets the holder, so it reads the row's position at press time
                // rather than at bind time.
                itemView.setOnLongClickListener(new TransactionItemLongClickListener(this, TransactionAdapter.this));
            }
        }
    }

    /**
     * One adjustment row, with its database _id and shiftID. It has no setters; the edit dialog
     * reads all fields from it.
     */
    class Transaction {
        private double amount;
        private long timestamp;
        private String notes;
        private long id;
        private long shiftId;

        Transaction(double amount, long timestamp, String notes, long id, long shiftId) {
            this.amount = amount;
            this.timestamp = timestamp;
            this.notes = notes;
            this.id = id;
            this.shiftId = shiftId;
        }

        double getAmount() {
            return amount;
        }

        String getNotes() {
            return notes;
        }

        long getId() {
            return id;
        }

        long getShiftId() {
            return shiftId;
        }

        long getTimestamp() {
            return timestamp;
        }

    }

    /**
     * Pager adapter for the two tabs: the earnings adjustments page and the cash drops page.
     * Both pages are already part of the activity layout.
     */

    private class TransactionPagerAdapter extends PagerAdapter {

        /**
         * The order must match instantiateItem. The tab index also serves as the transaction type
         * on long press, so position 0 must stay earnings adjustments.
         */
        private String[] pageTitles = new String[]{

                "Earnings adjustments",
                "Cash drops"
        };

        // Override the getPageTitle method in the PagerAdapter class so we can set the titles of our tabs
        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        /**
         * Returns the linear layout of the activity that holds the page at the given position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Nothing is added to the container. The returned page view, already in the activity
            // layout, is the key that isViewFromObject compares.
            View view;

            // Set the view according to the position
            switch (position) {
                case 0:
                    view = findViewById(R.id.transaction_log_page_1_linear_layout);
                    break;
                case 1:
                    view = findViewById(R.id.transaction_log_page_2_linear_layout);
                    break;
                // Only positions 0 and 1 exist, matching getCount.
                default:
                    view = null;
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key from instantiateItem is the page view itself, so an identity check is
            // enough.
            return view == o;
        }

        @Override
        public int getCount() {
            // Return a count of 2 because we have two pages
            return 2;
        }
    }

    /**
     * transactionType is the current tab index: 0 means earnings adjustment, anything else means
     * cash drop.
     */
    public void showEditPopup(View view, final Transaction transaction, final int transactionType){

        popupWindow = new PopupWindow(this);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        if (layoutInflater != null) {

            View popupWindowLayout = layoutInflater.inflate(R.layout.edit_transaction_popup_window_layout, (LinearLayout) findViewById(R.id.edit_transaction_popup_window_root));

            TextView editTextView = popupWindowLayout.findViewById(R.id.edit_transaction_popup_window_text_view);
            editTextView.setText(transactionType == 0 ? "Edit earnings adjustment" : "Edit cash drop");

            // Popup width in dp: 276 for earnings adjustments, 200 for cash drops. The height is
            // fixed at 86 dp.
            final int popupWidthDp = transactionType == 0 ? 276 : 200;

            popupWindow.setFocusable(true);
            popupWindow.setWidth(TrackerHelpers.dpToPx(popupWidthDp));
            popupWindow.setHeight(TrackerHelpers.dpToPx(86));
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.popup_window_background));
            popupWindow.setContentView(popupWindowLayout);
            popupWindowLayout.setOnClickListener(new EditPopupClickListener(this, transaction, transactionType, popupWindow));

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The x offset is half the screen width minus half the popup width, measured from the
            // anchor's left edge. For example, if dpToPx gives 3 px per dp, a 1080 px screen and
            // 276 dp give 540 - 414 = 126 px.
            popupWindow.showAsDropDown(view, (displaymetrics.widthPixels / 2) - (TrackerHelpers.dpToPx(popupWidthDp / 2)), 0);
        }
    }

    /**
     * Any open dialog is closed first, because the dialog field tracks only the latest one and
     * onStop dismisses only that.
     */
    final void showAddDialog(int adjustmentType) {

        if (dialog != null) {
            dialog.dismiss();
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        View addDialogLayout = layoutInflater.inflate(R.layout.add_or_edit_transaction_alert_dialog_layout,
                (ScrollView) findViewById(R.id.add_or_edit_transaction_dialog_root_layout));

        TextView instructionsTextView = addDialogLayout.findViewById(R.id.add_or_edit_transaction_alert_dialog_instructions_text_view);
        instructionsTextView.setText("Enter details for the " + (adjustmentType == 0 ? "earnings adjustment" : "cash drop") + " below:");

        final EditText amountEditText = addDialogLayout.findViewById(R.id.transaction_amount_edit_text);
        // Focus on the amount field, together with SOFT_INPUT_STATE_VISIBLE below, opens the
        // keyboard on the amount when the dialog appears.
        amountEditText.requestFocus();

        final EditText notesEditText = addDialogLayout.findViewById(R.id.transaction_notes_edit_text);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Add " + (adjustmentType == 0 ? "earnings adjustment" : "cash drop"));
        builder.setPositiveButton("SUBMIT", new TransactionSaveListener(this, amountEditText, notesEditText, adjustmentType));
        builder.setNegativeButton("Cancel", null);
        builder.setView(addDialogLayout);

        dialog = builder.create();

        // The input mode is set after create but before show, so it applies on first display.
        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        dialog.show();

        TrackerHelpers.attachDismissOnDone(notesEditText, dialog);
    }

    final void showEditDialog(final Transaction transaction, final int adjustmentType) {

        if (dialog != null) {
            dialog.dismiss();
        }

        Uri uri;

        // Edits go to the table the list was loaded from: history for a time period, current
        // adjustments otherwise.
        if (shiftFilterActive){

            uri = AdjustmentHistoryTable.contentUri;

        } else {

            uri = AdjustmentsTable.contentUri;
        }

        // The row's id and shift ID are captured when the dialog opens and handed to the submit
        // listener.
        final double adjustmentAmount = transaction.getAmount();
        final String adjustmentNotes = transaction.getNotes();
        final long adjustmentRowId = transaction.getId();
        final long adjustmentShiftId = transaction.getShiftId();

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        View editDialogLayout = layoutInflater.inflate(R.layout.add_or_edit_transaction_alert_dialog_layout,
                (ScrollView) findViewById(R.id.add_or_edit_transaction_dialog_root_layout));

        TextView instructionsTextView = editDialogLayout.findViewById(R.id.add_or_edit_transaction_alert_dialog_instructions_text_view);
        instructionsTextView.setText("Edit details for the " + (adjustmentType == 0 ? "earnings adjustment" : "cash drop") + " below:");

        final EditText amountEditText = editDialogLayout.findViewById(R.id.transaction_amount_edit_text);
        // Pre-filled through formatMoney without the currency symbol that the list row shows.
        amountEditText.setText(TrackerHelpers.formatMoney(adjustmentAmount));
        amountEditText.requestFocus();

        final EditText notesEditText = editDialogLayout.findViewById(R.id.transaction_notes_edit_text);
        notesEditText.setText(adjustmentNotes);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Edit " + (adjustmentType == 0 ? "earnings adjustment" : "cash drop"));
        builder.setPositiveButton("SUBMIT", new AdjustmentDialogListener(this, amountEditText, notesEditText, uri, adjustmentRowId, adjustmentShiftId, adjustmentType));
        builder.setNegativeButton("Cancel", null);
        builder.setView(editDialogLayout);

        dialog = builder.create();

        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        dialog.show();

        TrackerHelpers.attachDismissOnDone(notesEditText, dialog);
    }

    /**
     * Follows the same single-dialog rule as the add and edit dialogs.
     */
    final void showInfoDialog() {

        if (dialog != null) {

            dialog.dismiss();

        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        View infoDialogLayout = layoutInflater.inflate(R.layout.transaction_activity_info_alert_dialog_layout,
                (ScrollView) findViewById(R.id.transaction_info_alert_dialog_root_layout));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("About transactions");
        builder.setPositiveButton("DISMISS", null);
        builder.setView(infoDialogLayout);

        dialog = builder.create();

        dialog.show();
    }
}
