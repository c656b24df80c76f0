/*
 * Searches past orders or customers in one of four modes, held in searchType and read from
 * preferences. onCreateLoader turns the mode and the current searchText or phoneDigits into a LIKE
 * query on the order history or customers table. onLoadFinished hands the resulting cursor to
 * SearchResultsAdapter, which binds each row and bolds the part that matched. Because the loader
 * and the adapter both read searchType, searchText and phoneDigits, those fields must already hold
 * current values when a load starts and when its rows bind. showSearchTypeDialog offers the four
 * modes as radio buttons.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.CursorAdapter;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.SkipFirstPhoneFormatWatcher;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract.CustomersTable;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract.OrderHistoryTable;

public class SearchActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {

    /*======================== Variables =========================*/
    private final String tag = SearchActivity.class.getSimpleName();
    SearchResultsAdapter adapter;
    /**
     * Both strings start empty, so the first load's pattern is %% and every row matches.
     * searchType stays null until onCreate reads it, and every bind method calls equals on it.
     */
    String searchText = "", searchType, phoneDigits = "";
    SharedPreferences preferences;
    /**
     * A single shared instance, so onCreate can add or remove exactly this watcher depending on
     * the mode.
     */
    SkipFirstPhoneFormatWatcher phoneNumberFormatter = new SkipFirstPhoneFormatWatcher();

    ListView listView;
    /**
     * Kept so showSearchTypeDialog can dismiss a dialog that is already showing before it opens
     * another.
     */
    AlertDialog searchTypeDialog;
    EditText searchEditText;

    /*======================= Cursor Adapter ========================*/
    class SearchResultsAdapter extends CursorAdapter {

        LayoutInflater inflater;

        SearchResultsAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Order mode binds date, tip and address. The three customer modes share the other
            // branch and differ only in which line gets bolded.
            if (searchType.equals("Find order by address")) {

                // Set order time and date
                TextView dateTextView = view.findViewById(R.id.search_list_item_first_line_text_view);
                String timeAndDateUnformatted = cursor.getString(cursor.getColumnIndex(
                        "formattedTimeAndDate"));
                // formattedTimeAndDate must hold at least one newline, or split[1] throws. The two
                // parts are swapped, so "T\nD" is shown as "D at T".
                String[] split = timeAndDateUnformatted.split("\n");
                String timeAndDateFormatted = split[1] + " at " + split[0];
                dateTextView.setText(timeAndDateFormatted);

                // Set tip amount and payment type
                TextView tipTextView = view.findViewById(R.id.search_list_item_second_line_text_view);
                double tipAmount = cursor.getDouble(cursor.getColumnIndex("tipAmount"));
                int paymentType = cursor.getInt(cursor.getColumnIndex("tipPaymentType"));
                String paymentTypeString = " ";
                // Payment codes: 0 is cash, 2 is split, and any other value is shown as credit.
                // The leading space separates the word from the amount.
                if (paymentType == 2) {
                    paymentTypeString += "split";
                } else if (paymentType == 0) {
                    paymentTypeString += "cash";
                } else {
                    paymentTypeString += "credit";
                }
                tipTextView.setText(TrackerHelpers.getCurrencySymbol(preferences)
                        + TrackerHelpers.formatMoney(tipAmount) + paymentTypeString + " tip");

                // Bind address of order
                bindAddressLine(view, cursor);
            } else {


                    // Set customer's name
                    TextView nameTextView = view.findViewById(R.id.search_list_item_second_line_text_view);
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    // Matching runs on lowercased copies so it ignores case, and the resulting
                    // index is then applied to the original name. A name that lacks the text gives
                    // -1 and no highlight.
                    int startOfHighlightedText = name.toLowerCase().indexOf(searchText.toLowerCase());
                    int endOfHighlightedText = startOfHighlightedText + searchText.length();

                    // Only name mode bolds the name; the other customer modes show it plain.
                    if (startOfHighlightedText != -1 && searchType.equals("Find customer by name")) {
                        Spannable WordtoSpan;
                        WordtoSpan = new SpannableString(name);
                        ColorStateList boldColorStateList = new ColorStateList(new int[][]{new int[]{}},
                                new int[]{getResources().getColor(R.color.colorImportantLabelText)});
                        WordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, boldColorStateList, null),
                                startOfHighlightedText,
                                endOfHighlightedText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        nameTextView.setText(WordtoSpan);
                    } else {
                        nameTextView.setText(name);
                    }

                    // Set customer's phone number
                    TextView phoneNumberTextView = view.findViewById(R.id.search_list_item_first_line_text_view);
                    phoneNumberTextView.setVisibility(View.VISIBLE);
                    String phoneNumber = cursor.getString(cursor.getColumnIndex(
                            "phoneNumber"));
                    String phoneNumberNumbersOnly = cursor.getString(cursor.getColumnIndex("phoneNumberNumbersOnly"));
                    int numDigitsEntered = phoneDigits.length();

                    // Reset here because the variable still holds the name match from above.
                    startOfHighlightedText = -1;
                    // The formatted number has separators between digit groups, so three or more
                    // typed digits cannot appear contiguously in it. The start is found in the
                    // digits-only number and mapped to the matching digit of the formatted one.
                    if (phoneNumberNumbersOnly.contains(phoneDigits)) {
                        // For example, with formatted "(555) 123-4567", digits "5551234567" and
                        // typed "1234", indexOf gives 3, so three digits are skipped and the 1 at
                        // index 6 becomes the start.
                        int digitsToSkip = phoneNumberNumbersOnly.indexOf(phoneDigits);
                        for (int p = 0; p < phoneNumber.length(); p++) {
                            // digitsToSkip-- compares before it decrements, so the digit reached
                            // when the count equals 0 is the first one after the skipped digits.
                            if (Character.isDigit(phoneNumber.charAt(p)) && digitsToSkip-- == 0) {
                                startOfHighlightedText = p;
                                break;
                            }
                        }
                    }

                    // The end is widened by each separator after the start. Continuing the
                    // example, the end begins at 6 + 4 = 10; the hyphen at index 9 adds 1, so the
                    // end becomes 11 and the span covers "123-4".
                    if (startOfHighlightedText != -1 && searchType.equals("Find customer by phone number")) {

                        // Count offset for non-number characters in phone number
                        int i = 0, offset = 0;
                        endOfHighlightedText = startOfHighlightedText + numDigitsEntered;
                        // The bound grows with offset, so the loop scans past each separator it
                        // counts; separators at or before the start are not counted.
                        while (i < endOfHighlightedText + offset) {
                            char phoneChar = phoneNumber.charAt(i);
                            if (!Character.isDigit(phoneChar) && i > startOfHighlightedText) {
                                offset++;
                            }
                            i++;
                        }

                        endOfHighlightedText += offset;

                        Spannable WordtoSpan;

                        WordtoSpan = new SpannableString(phoneNumber);
                        ColorStateList boldColorStateList = new ColorStateList(new int[][]{new int[]{}},
                                new int[]{getResources().getColor(R.color.colorImportantLabelText)});
                        WordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, boldColorStateList, null),
                                startOfHighlightedText,
                                endOfHighlightedText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        phoneNumberTextView.setText(WordtoSpan);
                    } else {
                        phoneNumberTextView.setText(phoneNumber);
                    }

                    bindAddressLine(view, cursor);
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_activity_list_item,
                    parent, false);

                bindView(view, context, cursor);
                return view;
        }

        /**
         * Order mode reads the order's own address columns, while the customer modes read the
         * customer's most recent address.
         */
        private void bindAddressLine(View view, Cursor cursor) {
            TextView addressTextView = view.findViewById(R.id.search_list_item_third_line_text_view);
            String addressLine;
            String addressUnitNumber;
            if (searchType.equals("Find order by address")) {
                addressLine = cursor.getString(cursor.getColumnIndex("address"));
                addressUnitNumber = cursor.getString(cursor.getColumnIndex(
                        "addressUnitNumber"));
            } else {
                addressLine = cursor.getString(cursor.getColumnIndex(
                        "mostRecentAddress"));
                addressUnitNumber = cursor.getString(cursor.getColumnIndex(
                        "mostRecentAddressUnitNumber"));
            }

            // An empty address shows a placeholder, and a unit of just "#" counts as no unit.
            // Otherwise "12 Oak St" with unit "4" becomes "12 Oak St  #4".
            if (addressLine.isEmpty()) addressLine = "No address entered";
            if (!addressUnitNumber.equals("#")) addressLine += "  #" + addressUnitNumber;

            // Highlighting searches this composed line, but the query matched the raw address and
            // unit joined with no spaces or #. A match that spans both parts is therefore listed
            // but not bolded.
            int startOfHighlightedText = addressLine.toLowerCase().indexOf(searchText.toLowerCase());
            int endOfHighlightedText = startOfHighlightedText + searchText.length();

            // Only the two address modes bold the address line.
            if (startOfHighlightedText != -1 && (searchType.equals("Find customer by address")
                    || searchType.equals("Find order by address"))) {
                Spannable wordToSpan;
                wordToSpan = new SpannableString(addressLine);
                ColorStateList boldColorStateList = new ColorStateList(new int[][]{new int[]{}},
                        new int[]{getResources().getColor(R.color.colorImportantLabelText)});
                wordToSpan.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, boldColorStateList, null),
                        startOfHighlightedText,
                        endOfHighlightedText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                addressTextView.setText(wordToSpan);
            } else {
                addressTextView.setText(addressLine);
            }
        }
    }

    /*==================================== Methods =========================================*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read and the saved theme applied before super.onCreate and
        // setContentView, so whatever it applies is in place before the layout inflates.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        TrackerHelpers.applySavedTheme(preferences);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle("Search");

        // The last chosen mode is stored under this key; without it, the activity starts in
        // order-by-address mode.
        searchType = preferences.getString("search-activity-search-type-chosen", "Find order by address");

        // Set up adapter with empty cursor
        adapter = new SearchResultsAdapter(this, null, 1);

        // Set up list view
        listView = findViewById(R.id.find_customer_list_view);
        // The empty view shows whenever the adapter has no rows, including before the first load
        // finishes and when nothing matches.
        listView.setEmptyView(findViewById(R.id.find_customer_activity_empty_view));
        listView.setOnItemClickListener(new SearchResultClickListener(this));
        listView.setAdapter(adapter);

        // Set up edit text
        searchEditText = findViewById(R.id.search_edit_text);
        // Added before the switch below, so in phone mode the search watcher is registered ahead
        // of the phone formatter.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // Update search edit text based on search type
        switch (searchType) {
            // Text modes remove the phone formatter, which does nothing if it was never added;
            // only phone mode uses the phone keyboard and adds the formatter. A stored value
            // matching no case leaves the hint and input type as they are.
            case "Find order by address":
                searchEditText.setHint("Find order by address");
                searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                searchEditText.removeTextChangedListener(phoneNumberFormatter);
                break;
            case "Find customer by address":
                searchEditText.setHint("Find customer by address");
                searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                searchEditText.removeTextChangedListener(phoneNumberFormatter);
                break;
            case "Find customer by name":
                searchEditText.setHint("Find customer by name");
                searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                searchEditText.removeTextChangedListener(phoneNumberFormatter);
                break;
            case "Find customer by phone number":
                searchEditText.setHint("Find customer by phone number");
                searchEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                searchEditText.addTextChangedListener(phoneNumberFormatter);
                break;
        }

        // Set up search icon click
        findViewById(R.id.search_image_view).setOnClickListener(new SearchFocusClickListener(this));

        // Set up search type selection
        ImageView searchTypeImageView = findViewById(R.id.choose_search_type_image_view);
        searchTypeImageView.setOnClickListener(new SearchActivityClickListener(this));

        // Run the initial search query
        getLoaderManager().initLoader(8017, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        String selection;
        // There is one placeholder per query, and the user's text goes in as a bound argument
        // rather than into the SQL string.
        String[] selectionArguments = new String[1];
        String sortOrder;
        String[] projection;

        switch (searchType) {
            case "Find order by address":
                projection = new String[]{
                        "_id",
                        "address",
                        "addressUnitNumber",
                        "formattedTimeAndDate",
                        "tipPaymentType",
                        "tipAmount"};
                // The % on both sides makes LIKE a substring match, and address and unit are
                // joined with || before matching.
                selection = "address||addressUnitNumber LIKE ?";
                selectionArguments[0] = "%" + searchText + "%";
                // Orders with higher row ids are listed first.
                sortOrder = "_id DESC";

                return new CursorLoader(this, OrderHistoryTable.contentUri, projection, selection,
                        selectionArguments, sortOrder);
            case "Find customer by address":
                projection = new String[]{
                        "_id",
                        "name",
                        "phoneNumber",
                        "phoneNumberNumbersOnly",
                        "mostRecentAddress",
                        "mostRecentAddressUnitNumber"};

                selection = "mostRecentAddress||mostRecentAddressUnitNumber LIKE ?";
                selectionArguments[0] = "%" + searchText + "%";
                // Customers whose latest order is most recent come first.
                sortOrder = "mostRecentOrderTimestamp DESC";

                return new CursorLoader(this, CustomersTable.contentUri, projection,
                        selection, selectionArguments, sortOrder);
            case "Find customer by name":
                projection = new String[]{
                        "_id",
                        "name",
                        "phoneNumber",
                        "phoneNumberNumbersOnly",
                        "mostRecentAddress",
                        "mostRecentAddressUnitNumber"};
                selection = "name LIKE ?";
                selectionArguments[0] = "%" + searchText + "%";
                sortOrder = "mostRecentOrderTimestamp DESC";

                return new CursorLoader(this, CustomersTable.contentUri,
                        projection, selection, selectionArguments, sortOrder);
            case "Find customer by phone number":
                projection = new String[]{
                        "_id",
                        "name",
                        "phoneNumber",
                        "phoneNumberNumbersOnly",
                        "mostRecentAddress",
                        "mostRecentAddressUnitNumber"};
                // Phone mode matches the typed digits against the digits-only column, so
                // separators in the stored number cannot break the match.
                selection = "phoneNumberNumbersOnly LIKE ?";
                selectionArguments[0] = "%" + phoneDigits + "%";
                sortOrder = "mostRecentOrderTimestamp DESC";

                return new CursorLoader(this, CustomersTable.contentUri,
                        projection, selection, selectionArguments, sortOrder);
        }
        // Reached only when searchType matches none of the four modes.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the previous cursor; the loader owns the cursors it delivers
        // and closes them itself.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelpers.applySystemBarStyle(this);
    }

    final void showSearchTypeDialog() {

        // Dismissing any earlier dialog first keeps at most one search-type dialog open at a time.
        if (searchTypeDialog != null) searchTypeDialog.dismiss();

        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(
                R.layout.search_type_alert_dialog_layout,
                (ScrollView) findViewById(R.id.search_type_alert_dialog_root_layout));

        RadioGroup radioGroup = dialogView.findViewById(R.id.search_option_radio_group);

        // Pre-checks the radio button for the current mode; a value matching no case leaves every
        // button unchecked.
        switch (searchType) {
            case "Find customer by phone number":
                radioGroup.check(R.id.search_option_customer_phone_number_radio_button);
                break;
            case "Find customer by name":
                radioGroup.check(R.id.search_option_customer_name_radio_button);
                break;
            case "Find customer by address":
                radioGroup.check(R.id.search_option_customer_address_radio_button);
                break;
            case "Find order by address":
                radioGroup.check(R.id.search_option_order_address_radio_button);
                break;
        }

        builder.setTitle("Search type");

        // Each option gets its own listener holding this activity, and switching the mode is left
        // to those listeners.
        radioGroup.findViewById(R.id.search_option_customer_phone_number_radio_button).
                setOnClickListener(new PhoneNumberSearchClickListener(this));
        radioGroup.findViewById(R.id.search_option_customer_name_radio_button).
                setOnClickListener(new NameSearchClickListener(this));
        radioGroup.findViewById(R.id.search_option_customer_address_radio_button).
                setOnClickListener(new CustomerAddressSearchClickListener(this));
        radioGroup.findViewById(R.id.search_option_order_address_radio_button).
                setOnClickListener(new OrderAddressSearchClickListener(this));

        builder.setView(dialogView);

        // The created dialog is stored so the next call can dismiss it.
        searchTypeDialog = builder.create();
        searchTypeDialog.show();
    }
}
