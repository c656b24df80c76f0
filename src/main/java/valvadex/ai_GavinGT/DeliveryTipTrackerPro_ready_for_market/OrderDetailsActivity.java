/*
 * Shows one saved delivery order so it can be reviewed and edited, along with its customer, that
 * customer's earlier orders and other orders recorded close to the same spot, and writes edits
 * back through the content provider. Loader 8003 reads the orders and fills tipValues plus an
 * untouched copy in originalTipValues. Its result restarts loaders 8004 (the customer, by id or
 * phone) and 8006 (nearby orders), and a found customer restarts loader 8005 (that customer's
 * history). hasUnsavedChanges compares the edited maps with the originals before leaving or
 * stepping to the previous or next order. saveTip validates the views, saves the customer and
 * updates the order row. When location, amounts or the multi-order grouping changed, it also
 * rewrites neighbouring rows listed in shiftTips and sets preference flags. Started with a
 * timePeriodString extra, the activity works on the order history table; otherwise it works on the
 * current orders table.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.AddressSuggestionAdapter;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.FixAppBarLayoutBehavior;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.SkipFirstPhoneFormatWatcher;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info.CustomerOrderRow;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info.OrderRecord;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.kyleduo.switchbutton.SwitchButton;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the callback for all four cursor loaders. Each id handled in onCreateLoader must also be
 * handled in onLoadFinished, and the displayed lists are rebuilt from each new cursor, which is
 * why onLoaderReset has nothing to release.
 */
public class OrderDetailsActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    ImageButton previousTipButton, nextTipButton;
    Button customerShowMoreButton, nearbyShowMoreButton;
    LinearLayout customerHistoryLayout, nearbyOrdersLayout;
    RelativeLayout customerSortHeader, nearbySortHeader;
    CoordinatorLayout coordinatorLayout;
    TextView timeValue, dateValue, tipAmountValue, orderPriceValue, deliveryAddressValue, customerPhoneValue, mileageValue,
            ordersTakenValue, tipPayMethodValue, customerNameValue, customerNotesValue, customerNoHistoryText, noNearbyOrdersText;
    SwitchButton cashCreditSwitch;
    AlertDialog alertDialog;
    FrameLayout tipPayMethodFrame;
    private CustomerOrderHistoryAdapter customerOrdersAdapter;
    private View loadingSpinner;
    View firstCard, secondCard, thirdCard, fourthCard;
    NearbyOrdersAdapter nearbyOrdersAdapter; //package private
    /**
     * The two reversed flags are read by the comparator classes at the bottom on every comparison,
     * so flipping them changes the result of the next sort. usingMiles comes from the using-miles
     * preference and decides both the nearby-order cutoff and the distance labels.
     * editingOrderHistory is set only when the intent has a timePeriodString extra, and it
     * switches every query and update from OrderEntry to OrderHistoryEntry.
     */
    boolean customerSortReversed=false, nearbySortReversed=false, usingMiles, editingOrderHistory=false;
    /**
     * The two loading flags stay false until loaders 8003 and 8004 have captured their original
     * values. The back and home handlers check both flags before calling hasUnsavedChanges, so no
     * comparison runs against half-filled originals. The showAll flags decide whether a re-sort
     * shows every row or only the first six.
     */
    boolean tipLoadingComplete=false, customerLoadingComplete=false, showAllCustomerOrders = false,
            showAllNearbyOrders = false;
    SharedPreferences prefs;
    /**
     * Holds one entry per row of the 8003 cursor, in cursor order, so an index here matches a
     * cursor position such as positionOfTipToEdit. resetLoadingState does not clear it.
     */
    List<ShiftTipRow> shiftTips = new ArrayList<>();
    /**
     * -3333 is the "no id yet" value. While customerId holds it, loader 8004 searches by phone
     * number, and saveCustomerInfo inserts a new customer instead of updating one.
     */
    long customerId=-3333L;
    Address geocodedAddress;
    /**
     * rowIdOfTipToEdit starts from the intent's rowId extra, or from saved state. A value of -966
     * is replaced by the id of the cursor's last row when the first load finishes. For the
     * previous and next ids, -1 means there is no neighbour, and loadAdjacentTip then does
     * nothing. lastOrderRowId is the row of the current group whose current value equals its
     * total.
     */
    long rowIdOfTipToEdit, rowIdOfPreviousTip = -1, //package private
            rowIdOfNextTip = -1, lastOrderRowId = -1;
    /**
     * Cursor position of the edited order inside loader 8003's result. saveTip uses it as the
     * index into shiftTips when it regroups multi-orders.
     */
    int positionOfTipToEdit;
    /**
     * Row ids of every order in the edited order's multi-order group. It is filled in
     * onLoadFinished without duplicates and cleared by resetLoadingState.
     */
    List<Long> selectedRowIds= new ArrayList<>();
    /**
     * Parsed only while still null, from the mileageOptionData column of the first loaded order.
     * For depends_on_orders_taken, the four doubles hold the mileage that updateMileage writes for
     * positions 1, 2, 3 and 4 or more.
     */
    String mileageOption; //package private
    double mileageOne, mileageTwo, mileageThree, mileageFour;

    /**
     * The tip maps pair an edited copy with the values as loaded, and the customer maps do the
     * same. The originals change only on the first load or on the geocoding refresh branch, so any
     * other difference between the pair counts as an unsaved change.
     */
    ContentValues originalTipValues=new ContentValues(), tipValues=new ContentValues(), customerValues=new ContentValues(),
            originalCustomerValues=new ContentValues();
    /**
     * The full lists hold every matching row, while the Display lists back the adapters and hold
     * either everything or the first six rows. Sorting reorders the full list and then refills the
     * Display list.
     */
    List<CustomerOrderRow> nearbyOrders=new ArrayList<>();
    List<CustomerOrderRow> nearbyOrdersDisplay=new ArrayList<>(); //package private
    List<OrderRecord> customerOrders=new ArrayList<>();
    List<OrderRecord> customerOrdersDisplay=new ArrayList<>(); //package private
    /**
     * Labels of the form "current of total" shown by OrdersTakenAdapter. selectedOrdersTakenIndex
     * points at the entry matching the order and is -1 only while setupOrdersTakenOption rebuilds
     * the list.
     */
    final List<String> ordersTakenOptions=new ArrayList<>();
    int selectedOrdersTakenIndex=-1; //package private

    private static final String LOG_TAG="OrderDetailsActivity";
    /**
     * Request code that onActivityResult checks before it reads an edited address from the
     * returned intent.
     */
    private static final int EDIT_ADDRESS_REQUEST=1441;

    /**
     * Copies the current view contents into tipValues and customerValues, then compares every
     * field with the originals. Calling it has side effects: it overwrites tipAmount, mileage,
     * tipPaymentType, name and notes in the edited maps, which is also how saveTip later finds
     * these values already set.
     */
    final boolean hasUnsavedChanges() {
        tipValues.put("tipAmount", tipAmountValue.getText().toString());
        // Under pay_per_mile the mileage view only shows "Auto", so the loaded mileage is written
        // back and that field can never register as changed.
        tipValues.put("mileage", mileageOption.equals("pay_per_mile") ? originalTipValues.getAsDouble("mileage")+"" :
                mileageValue.getText().toString());
        // Payment type is derived from the views: 2 when the split-payment text is visible, 1 when
        // the cash/credit switch is checked, otherwise 0. The history adapter shows 1 as Credit
        // and 0 as Cash.
        tipValues.put("tipPaymentType", tipPayMethodValue.getVisibility() == View.VISIBLE ? 2 :
                cashCreditSwitch.isChecked() ? 1 : 0);
        // Fills in the two group counters when nothing has written them yet, so the getAsInteger
        // comparisons below have a value on both sides.
        if (!tipValues.containsKey("ordersTakenAtOnceCurrentValue")) {
            tipValues.put("ordersTakenAtOnceCurrentValue", originalTipValues.getAsInteger("ordersTakenAtOnceCurrentValue"));
        }
        if (!tipValues.containsKey("ordersTakenAtOnceTotalValue")) {
            tipValues.put("ordersTakenAtOnceTotalValue", originalTipValues.getAsInteger("ordersTakenAtOnceTotalValue"));
        }
        customerValues.put("name", customerNameValue.getText().toString());
        customerValues.put("notes", customerNotesValue.getText().toString());
        // Numeric fields are compared through getAsDouble, and ContentValues parses String entries
        // with Double.valueOf. The formatted text "5.00" and a stored 5.0 therefore compare equal,
        // but text that is not a number would throw. A change in any of the listed fields makes
        // the method return true.
        return !(tipValues.getAsDouble("tipAmount").equals(originalTipValues.getAsDouble("tipAmount")) &&
                tipValues.getAsDouble("tipAmountPaidInCash").equals(originalTipValues.getAsDouble("tipAmountPaidInCash")) &&
                tipValues.getAsDouble("tipAmountPaidInCredit").equals(originalTipValues.getAsDouble("tipAmountPaidInCredit")) &&
                tipValues.getAsString("address").equals(originalTipValues.getAsString("address")) &&
                tipValues.getAsString("addressUnitNumber").equals(originalTipValues.getAsString("addressUnitNumber")) &&
                tipValues.getAsLong("timestamp").equals(originalTipValues.getAsLong("timestamp")) &&
                tipValues.getAsInteger("ordersTakenAtOnceCurrentValue").equals(originalTipValues.getAsInteger("ordersTakenAtOnceCurrentValue")) &&
                tipValues.getAsInteger("ordersTakenAtOnceTotalValue").equals(originalTipValues.getAsInteger("ordersTakenAtOnceTotalValue")) &&
                tipValues.getAsDouble("milesDriven").equals(originalTipValues.getAsDouble("milesDriven")) &&
                tipValues.getAsDouble("earningsPerMilesDriven").equals(originalTipValues.getAsDouble("earningsPerMilesDriven")) &&
                tipValues.getAsInteger("milesDrivenFetchMethod").equals(originalTipValues.getAsInteger("milesDrivenFetchMethod"))
                && tipValues.getAsDouble("mileage").equals(originalTipValues.getAsDouble("mileage")) &&
                tipValues.getAsInteger("tipPaymentType").equals(originalTipValues.getAsInteger("tipPaymentType")) &&
                tipValues.getAsDouble("latitude").equals(originalTipValues.getAsDouble("latitude")) &&
                tipValues.getAsDouble("longitude").equals(originalTipValues.getAsDouble("longitude")) &&
                tipValues.getAsDouble("orderPriceAmountPaidInCash").equals(originalTipValues.getAsDouble("orderPriceAmountPaidInCash")) &&
                tipValues.getAsDouble("orderPriceAmountPaidInCredit").equals(originalTipValues.getAsDouble("orderPriceAmountPaidInCredit")) &&
                tipValues.getAsString("customerPhoneNumber").equals(originalTipValues.getAsString("customerPhoneNumber")) &&
                tipValues.getAsInteger("geocodeStatus").equals(originalTipValues.getAsInteger("geocodeStatus")) &&
                tipValues.getAsInteger("needsReverseGeocoding").equals(originalTipValues.getAsInteger("needsReverseGeocoding")) &&
                customerValues.getAsString("name").equals(originalCustomerValues.getAsString("name")) &&
                customerValues.getAsString("notes").equals(originalCustomerValues.getAsString("notes")));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==EDIT_ADDRESS_REQUEST&&resultCode==RESULT_OK){
            if(alertDialog!=null){
                alertDialog.dismiss();
            }
            String addressString=data.getStringExtra("addressString");
            // Missing coordinates default to -999.0. Loader 8006 excludes that latitude, and
            // onLoadFinished shows "No location found" for it.
            double latitude= data.getDoubleExtra("latitude", -999.0);
            double longitude= data.getDoubleExtra("longitude", -999.0);
            if(addressString!=null){
                // Only the text before the first comma is kept before normalizing. For example,
                // "12 Oak Rd, Springfield, IL" becomes "12 Oak Rd".
                String addressLine1=TrackerHelpers.normalizeAddress(addressString.split(",")[0], false);
                tipValues.put("latitude", latitude);
                tipValues.put("longitude", longitude);
                tipValues.put("address", addressLine1);
                // Uses the same values saveTip writes: milesDrivenFetchMethod becomes 0, and
                // milesDriven becomes -5555 when the order is the last of its group (current
                // equals total) and -5556 otherwise. earningsPerMilesDriven gets the opposite test
                // with swapped constants, so it ends up equal to milesDriven. For a "3 of 3" order
                // both fields become -5555; for "2 of 3" both become -5556.
                tipValues.put("milesDrivenFetchMethod", 0);
                tipValues.put("milesDriven", tipValues.getAsInteger("ordersTakenAtOnceCurrentValue").equals(tipValues.getAsInteger("ordersTakenAtOnceTotalValue"))
                        ?-5555.0 : -5556.0);
                tipValues.put("earningsPerMilesDriven", !tipValues.getAsInteger("ordersTakenAtOnceCurrentValue").equals(tipValues.getAsInteger("ordersTakenAtOnceTotalValue"))
                        ?-5556.0 : -5555.0);
                String unitNumber= tipValues.getAsString("addressUnitNumber");
                // A unit number of "#" is shown as no unit; any other value is appended after "
                // #".
                deliveryAddressValue.setText(addressLine1+(unitNumber.equals("#") ? "": " #" + unitNumber));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Asks about unsaved changes only after both the order and the customer have loaded.
        // Before that the originals are incomplete, so the activity just closes.
        if(tipLoadingComplete&&customerLoadingComplete&&hasUnsavedChanges()){
            showUnsavedChangesDialog(true, null, null);
        } else{
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The saved theme is applied before super.onCreate and setContentView, so the inflated
        // views pick it up.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        TrackerHelpers.applySavedTheme(prefs);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        setTitle("Order details");
        Toolbar tb = this.findViewById(R.id.top_toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppBarLayout appBarLayout = this.findViewById(R.id.app_bar);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.setBehavior(new FixAppBarLayoutBehavior());
        coordinatorLayout=this.findViewById(R.id.order_details_coordinator_layout);
        // Both adapters wrap the Display lists directly. Later code refreshes them by clearing and
        // refilling those lists and then calling notifyDataSetChanged, without creating new
        // adapters.
        customerOrdersAdapter=new CustomerOrderHistoryAdapter(this, customerOrdersDisplay);
        usingMiles=prefs.getBoolean("using-miles", true);
        ListView customerOrdersListView= this.findViewById(R.id.edit_tip_activity_customer_order_history_list_view);
        customerOrdersListView.setAdapter(customerOrdersAdapter);
        nearbyOrdersAdapter= new NearbyOrdersAdapter(this, nearbyOrdersDisplay);
        ListView nearbyOrdersListView= this.findViewById(R.id.edit_tip_activity_nearby_orders_list_view);
        nearbyOrdersListView.setAdapter(nearbyOrdersAdapter);
        // Order history editing hides the previous and next arrows, so stepping between orders is
        // only possible on the current orders table.
        if(getIntent().hasExtra("timePeriodString")){
            editingOrderHistory=true;
            this.findViewById(R.id.previous_tip_button).setVisibility(View.GONE);
            this.findViewById(R.id.next_tip_button).setVisibility(View.GONE);
        }
        customerShowMoreButton = this.findViewById(R.id.customer_order_history_show_more_button);
        nearbyShowMoreButton = this.findViewById(R.id.nearby_order_show_more_button);
        customerNoHistoryText = this.findViewById(R.id.customer_has_no_order_history_text_view);
        noNearbyOrdersText = this.findViewById(R.id.no_nearby_orders_found_text_view);
        customerHistoryLayout= this.findViewById(R.id.customer_has_order_history_linear_layout);
        nearbyOrdersLayout= this.findViewById(R.id.nearby_orders_found_linear_layout);
        timeValue = this.findViewById(R.id.time_value_text_view);
        timeValue.setOnClickListener(new TimeEditBlockedListener(this));
        dateValue = this.findViewById(R.id.date_value_text_view);
        dateValue.setOnClickListener(new DateEditDeniedListener(this));
        tipAmountValue = this.findViewById(R.id.tip_amount_value_text_view);
        tipAmountValue.setOnClickListener(new OrderDetailsTipAmountClickListener(this));
        this.findViewById(R.id.tip_amount_label_text_view).setOnClickListener(new OrderDetailsDelegateClickListener(this));
        deliveryAddressValue= this.findViewById(R.id.delivery_address_value_text_view);
        deliveryAddressValue.setOnClickListener(new OrderDetailsAddressClickListener(this));
        this.findViewById(R.id.delivery_address_label_text_view).setOnClickListener(new DeliveryAddressLabelClickListener(this));
        orderPriceValue= this.findViewById(R.id.order_price_value_text_view);
        orderPriceValue.setOnClickListener(new OrderDetailsPriceClickListener(this));
        this.findViewById(R.id.order_price_label_text_view).setOnClickListener(new OrderDetailsTertiaryClickListener(this));
        mileageValue= this.findViewById(R.id.mileage_amount_text_view);
        mileageValue.setOnClickListener(new OrderDetailsMileageClickListener(this));
        this.findViewById(R.id.mileage_label_text_view).setOnClickListener(new OrderDetailsForwardClickListener(this));
        customerPhoneValue= this.findViewById(R.id.customer_phone_number_value_text_view);
        customerPhoneValue.setOnClickListener(new CustomerPhoneClickListener(this));
        this.findViewById(R.id.customer_phone_number_label_text_view).setOnClickListener(new OrderDetailsViewClickListener(this));
        cashCreditSwitch= this.findViewById(R.id.cash_credit_switch);
        tipPayMethodFrame= this.findViewById(R.id.tip_pay_method_frame_layout);
        tipPayMethodValue= this.findViewById(R.id.tip_pay_method_value_text_view);
        customerNameValue= this.findViewById(R.id.customer_name_value_text_view);
        customerNameValue.setOnClickListener(new OrderDetailsActionClickListener(this));
        this.findViewById(R.id.customer_name_label_text_view).setOnClickListener(new CustomerNameLabelClickListener(this));
        customerNotesValue= this.findViewById(R.id.customer_notes_value_text_view);
        customerNotesValue.setOnClickListener(new OrderDetailsHandleClickListener(this));
        this.findViewById(R.id.customer_notes_label_text_view).setOnClickListener(new CustomerNotesLabelClickListener(this));
        previousTipButton= this.findViewById(R.id.previous_tip_button);
        nextTipButton= this.findViewById(R.id.next_tip_button);
        // -1 when the intent has no rowId. A restored instance state overwrites it a few lines
        // below.
        rowIdOfTipToEdit = getIntent().getLongExtra("rowId", -1);
        previousTipButton.setOnClickListener(new PreviousTipClickListener(this));
        nextTipButton.setOnClickListener(new OrderDetailsClickListener(this));
        ImageButton saveTip= this.findViewById(R.id.save_tip_button);
        // The save button's click listener is constructed with a 1000 ms argument, and long-press
        // gets its own listener.
        saveTip.setOnClickListener(new OrderDetailsDebouncedClickListener(this, 1000L));
        saveTip.setOnLongClickListener(new OrderDetailsSaveLongClickListener(this, saveTip));
        customerShowMoreButton.setOnClickListener(new OrderDetailsToggleClickListener(this));
        nearbyShowMoreButton.setOnClickListener(new OrderDetailsToggleListener(this));
        // Restoring the maps and flags here means a recreated activity keeps the user's unsaved
        // edits. With tipLoadingComplete already true, the next 8003 load does not overwrite
        // tipValues from the database.
        if(savedInstanceState!=null){
            tipLoadingComplete=savedInstanceState.getBoolean("tipLoadingComplete");
            customerLoadingComplete=savedInstanceState.getBoolean("customerLoadingComplete");
            rowIdOfTipToEdit =savedInstanceState.getLong("rowIdOfTipToEdit");
            rowIdOfPreviousTip =savedInstanceState.getLong("rowIdOfPreviousTip");
            rowIdOfNextTip=savedInstanceState.getLong("rowIdOfNextTip");
            tipValues=savedInstanceState.getParcelable("values");
            originalTipValues=savedInstanceState.getParcelable("originalValues");
            customerValues=savedInstanceState.getParcelable("customerValues");
            originalCustomerValues=savedInstanceState.getParcelable("originalCustomerValues");
        }
        loadingSpinner=this.findViewById(R.id.loading_spinner);
        firstCard=this.findViewById(R.id.first_card);
        secondCard=this.findViewById(R.id.second_card);
        thirdCard=this.findViewById(R.id.third_card);
        fourthCard=this.findViewById(R.id.fourth_card);
        // All four cards stay invisible until data arrives. The first card is cross-faded in from
        // the spinner by loader 8003, and the others fade in as loaders 8004 to 8006 finish.
        firstCard.setVisibility(View.INVISIBLE);
        secondCard.setVisibility(View.INVISIBLE);
        thirdCard.setVisibility(View.INVISIBLE);
        fourthCard.setVisibility(View.INVISIBLE);
        // Starts the chain: the 8003 result restarts 8004 and 8006, and a found customer in 8004
        // restarts 8005.
        getLoaderManager().initLoader(8003, null, this);
    }
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args){
        // Loads the orders used for display and for previous/next navigation. The order row must
        // be in this cursor, or nothing gets displayed.
        if(id==8003){
            String[] projection={"_id", "tipAmount", "timestamp", "address", "addressUnitNumber",
                    "ordersTakenAtOnceCurrentValue", "ordersTakenAtOnceTotalValue", "milesDriven",
                    "milesDrivenFetchMethod", "earningsPerMilesDriven", "mileage",
                    "tipPaymentType", "latitude", "longitude", "customerPhoneNumber",
                    "tipAmountPaidInCash", "tipAmountPaidInCredit", "customerId",
                    "orderPriceAmountPaidInCash", "orderPriceAmountPaidInCredit", "geocodeStatus", "needsReverseGeocoding",
                    "mileageOptionData"};
            if(editingOrderHistory) {
                // In history mode, only orders from the same shift are loaded. If the shift id
                // lookup returns -1, the activity reports the error, shows a toast and finishes,
                // returning no loader.
                long shiftIdOfTipToEdit = getShiftIdOfTip();
                if (shiftIdOfTipToEdit == -1) {
                    TrackerHelpers.reportError(LOG_TAG, new Exception("shiftIdOfTipToEdit == -1 in OrderDetailsActivity"), "");
                    TrackerHelpers.showStyledToast(this, "An unexpected error occurred. Please try again, and if this keeps " +
                            "occurring let me know about it at contact@app.example.", 1, 3);
                    finish();
                    return null;
                }
                String[] selectionArgs = {String.valueOf(shiftIdOfTipToEdit)};
                return new CursorLoader(this, TipContract.OrderHistoryEntry.CONTENT_URI, projection,
                        "shiftID=?", selectionArgs, null);
            } else{
                // Current orders come back in the provider's default order, with no filter or
                // sort. Previous and next follow that cursor order.
                return new CursorLoader(this, TipContract.OrderEntry.CONTENT_URI, projection,
                        null, null, null);
            }
        } else if(id==8004){
            String[] projection={"_id", "name", "notes"};
            String selection;
            String[] selectionArgs= new String[1];
            // Searches by the displayed phone number until a customer id is known, and by _id
            // after that. applyPhoneNumber resets customerId to -3333, so after a phone change the
            // search is by phone again.
            if(customerId==-3333){
                selectionArgs[0]= customerPhoneValue.getText().toString();
                selection= "phoneNumber=?";
            } else{
                selectionArgs[0]= ""+customerId;
                selection= "_id=?";
            }
            // "LIMIT 1" is appended through the sort order argument, so only the lowest-_id
            // matching customer is returned.
            return new CursorLoader(this, TipContract.CustomerEntry.CONTENT_URI, projection,
                    selection, selectionArgs, "_id ASC LIMIT 1");
        } else if(id==8005){
            // Lists this customer's past orders from the history table, with the highest _id
            // first.
            String[] selectionArgs={""+customerId};
            String[] projection={"_id", "formattedTimeAndDate", "timestamp", "tipAmount", "tipPaymentType", "address",
                    "addressUnitNumber", "latitude", "longitude"};
            return new CursorLoader(this, TipContract.OrderHistoryEntry.CONTENT_URI, projection,
                    "customerId=?", selectionArgs, "_id DESC");
        } else if(id==8006){
            // Builds a latitude/longitude box from two points TrackerHelpers.offsetLatLng computes
            // at headings 45 and 225 from the order. The box only pre-filters rows; onLoadFinished
            // applies the exact distance cutoff.
            double latitude= tipValues.getAsDouble("latitude");
            double longitude= tipValues.getAsDouble("longitude");
            LatLng center= new LatLng(latitude, longitude);
            LatLng northEast= TrackerHelpers.offsetLatLng(center, 569.0, 45.0);
            LatLng southWest= TrackerHelpers.offsetLatLng(center, 569.0, 225.0);
            // Numbers are concatenated into the selection text. Rows with latitude -999 are
            // excluded, and in history mode the edited row's own _id is excluded too, because it
            // sits in the queried table.
            String selection= "latitude < "+northEast.latitude+" AND latitude > "+southWest.latitude+" AND longitude > "+southWest.longitude+
                    " AND longitude < "+northEast.longitude+" AND latitude!= "+-999.0+(editingOrderHistory ? " AND _id!="+rowIdOfTipToEdit : "");
            String[] projection={"_id", "formattedTimeAndDate", "timestamp", "tipAmount", "tipPaymentType", "address",
                    "addressUnitNumber", "latitude", "longitude"};
            // At most the 30 most recent orders inside the box reach the distance filter, so older
            // close orders can be missed.
            return new CursorLoader(this, TipContract.OrderHistoryEntry.CONTENT_URI, projection, selection,
                    null, "timestamp DESC LIMIT 30");
        }
        return null;
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
    @Override
    public void onLoaderReset(Loader<Cursor> loader){}
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor){
        // Finds the edited order in the cursor, sets the arrow buttons, takes or refreshes the
        // value snapshot, collects the multi-order group and fills the views. An empty or null
        // cursor leaves the screen on the spinner.
        if(loader.getId()==8003){
            if(cursor==null||cursor.getCount()==0){
                return;
            }
            // -966 asks for the last row of the cursor. Its real id replaces the value, so later
            // loads and navigation use a normal id.
            if(rowIdOfTipToEdit ==-966){
                cursor.moveToLast();
                rowIdOfTipToEdit =cursor.getLong(cursor.getColumnIndex("_id"));
            }
            // Moves before the first row so the while loop visits every row. The same pass also
            // appends to shiftTips.
            cursor.moveToPosition(-1);
            while(cursor.moveToNext()){
                if(cursor.getLong(cursor.getColumnIndex("_id"))==rowIdOfTipToEdit){
                    positionOfTipToEdit =cursor.getPosition();
                    // The first row has no previous order, so its arrow is disabled. Otherwise the
                    // cursor steps back to read the previous id and forward again, because the
                    // reads below expect the edited row's position.
                    if(cursor.isFirst()){
                        previousTipButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_disabled_36dp));
                        previousTipButton.setEnabled(false);
                    } else{
                        cursor.moveToPrevious();
                        rowIdOfPreviousTip=cursor.getLong(cursor.getColumnIndex("_id"));
                        cursor.moveToNext();
                        previousTipButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_enabled_36dp));
                        previousTipButton.setEnabled(true);
                    }
                    // The same pattern for the next order: the last row disables the arrow, and
                    // otherwise the cursor peeks forward and returns.
                    if(cursor.isLast()){
                        nextTipButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_disabled_36dp));
                        nextTipButton.setEnabled(false);
                    } else{
                        cursor.moveToNext();
                        rowIdOfNextTip=cursor.getLong(cursor.getColumnIndex("_id"));
                        cursor.moveToPrevious();
                        nextTipButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_enabled_36dp));
                        nextTipButton.setEnabled(true);
                    }
                    // Parsed only once per activity, because resetLoadingState does not clear
                    // mileageOption. Orders reached with the arrows therefore keep the first
                    // order's option.
                    if(mileageOption==null){
                        // The stored text is comma-separated with the option name first. For
                        // example, "depends_on_orders_taken,2.00,1.50,1.25,1.00" sets mileageOne
                        // to 2.00 and mileageFour to 1.00.
                        String[] values=cursor.getString(cursor.getColumnIndex("mileageOptionData")).split(",");
                        mileageOption=values[0];
                        switch(mileageOption){
                            case "depends_on_orders_taken":
                                mileageOne=Double.parseDouble(values[1]);
                                mileageTwo=Double.parseDouble(values[2]);
                                mileageThree=Double.parseDouble(values[3]);
                                mileageFour=Double.parseDouble(values[4]);
                                break;
                        }
                        // pay_per_mile orders show "Auto" and a dimmed mileage view. Its tap
                        // listener is replaced with MileageAmountInfoClickListener instead of the
                        // editing one.
                        if(mileageOption.equals("pay_per_mile")){
                            mileageValue.setClickable(false);
                            mileageValue.setAlpha(0.5f);
                            mileageValue.setText("Auto");
                            mileageValue.setOnClickListener(new MileageAmountInfoClickListener(this));
                        }
                    }
                    // First load after onCreate or resetLoadingState: captures every column into
                    // originalTipValues. Money values are stored as formatMoney text so they match
                    // what the views display. tipValues starts as a copy of this snapshot.
                    if(!tipLoadingComplete){
                        tipLoadingComplete=true;
                        originalTipValues.put("tipAmount", TrackerHelpers.formatMoney(cursor.getDouble(cursor.getColumnIndex("tipAmount"))));
                        originalTipValues.put("address", cursor.getString(cursor.getColumnIndex("address")));
                        originalTipValues.put("addressUnitNumber", cursor.getString(cursor.getColumnIndex("addressUnitNumber")));
                        originalTipValues.put("timestamp", cursor.getLong(cursor.getColumnIndex("timestamp")));
                        originalTipValues.put("ordersTakenAtOnceCurrentValue", cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceCurrentValue")));
                        originalTipValues.put("ordersTakenAtOnceTotalValue", cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceTotalValue")));
                        originalTipValues.put("milesDriven", cursor.getDouble(cursor.getColumnIndex("milesDriven")));
                        originalTipValues.put("earningsPerMilesDriven", cursor.getDouble(cursor.getColumnIndex("earningsPerMilesDriven")));
                        originalTipValues.put("milesDrivenFetchMethod", cursor.getInt(cursor.getColumnIndex("milesDrivenFetchMethod")));
                        originalTipValues.put("mileage", TrackerHelpers.formatMoney(cursor.getDouble(cursor.getColumnIndex("mileage"))));
                        originalTipValues.put("tipPaymentType", cursor.getInt(cursor.getColumnIndex("tipPaymentType")));
                        originalTipValues.put("latitude", cursor.getDouble(cursor.getColumnIndex("latitude")));
                        originalTipValues.put("longitude", cursor.getDouble(cursor.getColumnIndex("longitude")));
                        originalTipValues.put("customerPhoneNumber", cursor.getString(cursor.getColumnIndex("customerPhoneNumber")));
                        originalTipValues.put("tipAmountPaidInCash", TrackerHelpers.formatMoney(cursor.getDouble(cursor.getColumnIndex("tipAmountPaidInCash"))));
                        originalTipValues.put("tipAmountPaidInCredit", TrackerHelpers.formatMoney(cursor.getDouble(cursor.getColumnIndex("tipAmountPaidInCredit"))));
                        originalTipValues.put("orderPriceAmountPaidInCash", cursor.getDouble(cursor.getColumnIndex("orderPriceAmountPaidInCash")));
                        originalTipValues.put("orderPriceAmountPaidInCredit", cursor.getDouble(cursor.getColumnIndex("orderPriceAmountPaidInCredit")));
                        originalTipValues.put("geocodeStatus", cursor.getInt(cursor.getColumnIndex("geocodeStatus")));
                        originalTipValues.put("needsReverseGeocoding", cursor.getInt(cursor.getColumnIndex("needsReverseGeocoding")));
                        tipValues=new ContentValues(originalTipValues);
                        // The customer id is taken from the order here, but the applyPhoneNumber
                        // call further down resets it to -3333 before loader 8004 runs.
                        customerId=cursor.getLong(cursor.getColumnIndex("customerId"));
                    } else if(tipValues.getAsString("address").equals("working...") ||
                            tipValues.getAsDouble("milesDriven")==-5555.0 ||
                            tipValues.getAsInteger("geocodeStatus")==1){
                        // On later results for the same order, these fields are refreshed while
                        // the address reads "working...", milesDriven is -5555 or geocodeStatus is
                        // 1. Writing the database values into both maps keeps the refresh from
                        // counting as an unsaved change; the user's other edits stay untouched.
                        originalTipValues.put("address", cursor.getString(cursor.getColumnIndex("address")));
                        originalTipValues.put("milesDriven", cursor.getDouble(cursor.getColumnIndex("milesDriven")));
                        originalTipValues.put("earningsPerMilesDriven", cursor.getDouble(cursor.getColumnIndex("earningsPerMilesDriven")));
                        originalTipValues.put("milesDrivenFetchMethod", cursor.getInt(cursor.getColumnIndex("milesDrivenFetchMethod")));
                        originalTipValues.put("latitude", cursor.getDouble(cursor.getColumnIndex("latitude")));
                        originalTipValues.put("longitude", cursor.getDouble(cursor.getColumnIndex("longitude")));
                        originalTipValues.put("mileage",cursor.getDouble(cursor.getColumnIndex("mileage")));
                        originalTipValues.put("geocodeStatus", cursor.getInt(cursor.getColumnIndex("geocodeStatus")));
                        originalTipValues.put("needsReverseGeocoding", cursor.getInt(cursor.getColumnIndex("needsReverseGeocoding")));
                        tipValues.put("address", (cursor.getString(cursor.getColumnIndex("address"))));
                        tipValues.put("milesDriven", cursor.getDouble(cursor.getColumnIndex("milesDriven")));
                        tipValues.put("earningsPerMilesDriven", cursor.getDouble(cursor.getColumnIndex("earningsPerMilesDriven")));
                        tipValues.put("milesDrivenFetchMethod", cursor.getInt((cursor.getColumnIndex("milesDrivenFetchMethod"))));
                        tipValues.put("latitude", (cursor.getDouble(cursor.getColumnIndex("latitude"))));
                        tipValues.put("longitude", cursor.getDouble(cursor.getColumnIndex("longitude")));
                        tipValues.put("mileage",cursor.getDouble(cursor.getColumnIndex("mileage")));
                        tipValues.put("geocodeStatus", cursor.getInt(cursor.getColumnIndex("geocodeStatus")));
                        tipValues.put("needsReverseGeocoding", cursor.getInt(cursor.getColumnIndex("needsReverseGeocoding")));
                    }
                    // The argument is the number of rows after the edited one. For 10 rows with
                    // the order at position 7, it is 10-1-7 = 2.
                    setupOrdersTakenOption(cursor.getCount()-1-positionOfTipToEdit);
                    // Move back to the first order of this multi-order
                    if(!cursor.move(1-cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceCurrentValue")))){
                        showErrorSnackbar("Something went wrong when trying to get row IDs " +
                                "for the multi-order. This should never happen, so let me know about" +
                                " it at contact@app.example");
                        return;
                    }
                    // Walks forward over the group's total number of rows and records each id
                    // once. Continuing the example, positions 4, 5 and 6 are collected, and
                    // position 6 becomes lastOrderRowId if its current value equals its total. The
                    // walk stops early at the end of the cursor.
                    for(int i=1;i<=cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceTotalValue"));i++){
                        if(!selectedRowIds.contains(cursor.getLong(cursor.getColumnIndex("_id")))){
                            selectedRowIds.add(cursor.getLong(cursor.getColumnIndex("_id")));
                        }
                        if(cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceCurrentValue"))==
                                cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceTotalValue"))){
                            lastOrderRowId=cursor.getLong(cursor.getColumnIndex("_id"));
                        }
                        if(i<cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceTotalValue"))&&
                                !cursor.moveToNext()){
                            break;
                        }
                    }
                    // Returns to the edited row, because the outer while loop continues from the
                    // cursor's position.
                    cursor.moveToPosition(positionOfTipToEdit);
                }
                // Appends the row at the loop's current position until shiftTips has one entry per
                // cursor row. When a later load returns the same number of rows, nothing is added
                // again.
                if(shiftTips.size()!=cursor.getCount()){
                    shiftTips.add(new ShiftTipRow(cursor.getLong(cursor.getColumnIndex("_id")),
                            cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceCurrentValue")),
                            cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceTotalValue"))));
                }
            }
            // No row matched rowIdOfTipToEdit, so the view-filling step below is skipped.
            if(!tipValues.containsKey("timestamp")){
                return;
            }
            // Time and date are formatted in Locale.US from the millisecond timestamp, for example
            // "3:05 PM" and "7/4/19".
            SimpleDateFormat timeFormat= new SimpleDateFormat("h:mm aa", Locale.US);
            SimpleDateFormat dateFormat= new SimpleDateFormat("M'/'d'/'yy", Locale.US);
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(tipValues.getAsLong("timestamp"));
            timeValue.setText(timeFormat.format(calendar.getTime()));
            dateValue.setText(dateFormat.format(calendar.getTime()));
            tipAmountValue.setText(tipValues.getAsString("tipAmount"));
            if(!mileageOption.equals("pay_per_mile")){
                mileageValue.setText(TrackerHelpers.formatMoney(Double.parseDouble(tipValues.getAsString("mileage"))));
            }
            String unitNumber=tipValues.getAsString("addressUnitNumber");
            deliveryAddressValue.setText(tipValues.getAsString("address")+(unitNumber.equals("#")?"":" #"+unitNumber));
            // The stored phone "(987)654-3210" is shown as the prompt text, and applyPhoneNumber
            // then stores that placeholder again. Any other stored number is parsed and formatted.
            applyPhoneNumber(tipValues.getAsString("customerPhoneNumber").equals("(987)654-3210") ?
                    getString(R.string.enter_phone_number_default_text) : tipValues.getAsString("customerPhoneNumber"));
            // Type 2 shows the split-payment text and hides the cash/credit switch frame. Types 0
            // and 1 show the switch, checked for 1, set without firing its change listener.
            tipPayMethodValue.setVisibility(tipValues.getAsInteger("tipPaymentType")==2 ? View.VISIBLE : View.GONE);
            tipPayMethodFrame.setVisibility(tipValues.getAsInteger("tipPaymentType")==2 ? View.GONE : View.VISIBLE);
            cashCreditSwitch.setCheckedImmediatelyNoEvent(tipValues.getAsInteger("tipPaymentType")==1);
            double orderPriceCashAmount=tipValues.getAsDouble("orderPriceAmountPaidInCash");
            double orderPriceCreditAmount=tipValues.getAsDouble("orderPriceAmountPaidInCredit");
            double orderPriceAmount=0;
            boolean hasOrderPriceBeenEntered=false;
            // Each half counts only if it is not -8888. For example, cash 12.50 with credit -8888
            // shows 12.50, cash 10 with credit 5 shows 15.00, and -8888 on both sides shows
            // "None".
            if(orderPriceCashAmount!=-8888.0){
                hasOrderPriceBeenEntered=true;
                orderPriceAmount+=orderPriceCashAmount;
            }
            if(orderPriceCreditAmount!=-8888.0){
                hasOrderPriceBeenEntered=true;
                orderPriceAmount+=orderPriceCreditAmount;
            }
            if(!hasOrderPriceBeenEntered){
                orderPriceValue.setText("None");
            } else{
                orderPriceValue.setText(TrackerHelpers.formatMoney(orderPriceAmount));
            }
            // The warning button appears in three cases: fetch method 3 with latitude -999, the
            // "Address search timeout" address text, or geocodeStatus 2. The listener is told
            // which of the first two cases applies.
            boolean addressLookupFailed=tipValues.getAsDouble("milesDrivenFetchMethod")==3.0
                    && tipValues.getAsLong("latitude")==-999;
            boolean addressSearchTimeout=tipValues.getAsString("address").equals("Address search timeout");
            boolean geocodingFailed=tipValues.getAsInteger("geocodeStatus").equals(2);
            if(addressLookupFailed||addressSearchTimeout||geocodingFailed){
                ImageButton warningButton=this.findViewById(R.id.order_info_card_warning_image_button);
                warningButton.setVisibility(View.VISIBLE);
                warningButton.setOnClickListener(new OrderMissingAddressClickListener(this, 1000L, geocodingFailed, addressLookupFailed));

            } else{
                this.findViewById(R.id.order_info_card_warning_image_button).setVisibility(View.GONE);
            }
            // Customer and nearby orders depend on the phone and coordinates just loaded, so both
            // queries run again after each order load.
            getLoaderManager().restartLoader(8004,null,this);
            getLoaderManager().restartLoader(8006,null,this);
            // The first card is invisible only after onCreate or moveToAdjacentTip, so later
            // refreshes of the same order do not repeat the cross-fade.
            if(firstCard.getVisibility()==View.INVISIBLE){
                crossFadeViews(firstCard, loadingSpinner, 10);
            }
        } else if(loader.getId()==8004){
            // A customer matched. Name and notes become editable and show the stored values, or
            // the prompt text when null, and the history loader starts. The first result of each
            // load becomes the customer originals.
            if(cursor.moveToFirst()){
                customerNameValue.setClickable(true);
                customerNotesValue.setClickable(true);
                customerNameValue.setOnClickListener(new CustomerNameClickListener(this));
                customerNotesValue.setOnClickListener(new OrderDetailsButtonClickListener(this));
                customerNameValue.setAlpha(1f);
                customerNotesValue.setAlpha(1f);
                customerId=cursor.getLong(cursor.getColumnIndex("_id"));
                String customerName=cursor.getString(cursor.getColumnIndex("name"));
                String customerNotes=cursor.getString(cursor.getColumnIndex("notes"));
                // Originals are captured only once per load cycle, so a later 8004 result, such as
                // one triggered by applyPhoneNumber, cannot hide the user's edits.
                if(!customerLoadingComplete){
                    originalCustomerValues.put("name", customerName);
                    originalCustomerValues.put("notes", customerNotes);
                    customerLoadingComplete=true;
                }
                customerNameValue.setText(customerName==null ? getString(R.string.enter_customer_name_default_text) : customerName);
                customerNotesValue.setText(customerNotes==null ? getString(R.string.enter_customer_notes_default_text) : customerNotes);
                getLoaderManager().restartLoader(8005,null,this);
            } else if(!customerPhoneValue.getText().toString().equals(getString(R.string.enter_phone_number_default_text))){
                customerNameValue.setClickable(true);
                customerNotesValue.setClickable(true);
                customerNameValue.setOnClickListener(new OrderDetailsSecondaryClickListener(this));
                customerNotesValue.setOnClickListener(new OrderDetailsHandlerClickListener(this));
                customerNameValue.setAlpha(1f);
                customerNotesValue.setAlpha(1f);
                String customerName = getString(R.string.enter_customer_name_default_text);
                String customerNotes = getString(R.string.enter_customer_notes_default_text);
                customerNameValue.setText(customerName);
                customerNotesValue.setText(customerNotes);
                if(!customerLoadingComplete){
                    originalCustomerValues.put("name", customerName);
                    originalCustomerValues.put("notes", customerNotes);
                    customerLoadingComplete=true;
                }
                customerNoHistoryText.setVisibility(View.VISIBLE);
                customerNoHistoryText.setText("Customer has no order history.");
                customerHistoryLayout.setVisibility(View.INVISIBLE);
                if(thirdCard.getVisibility()==View.INVISIBLE){
                    TrackerHelpers.fadeIn(thirdCard, 400);
                }
            } else{
                // No phone number: name and notes are dimmed and share
                // PhoneNumberRequiredClickListener, and the history area explains that a phone
                // number is needed.
                PhoneNumberRequiredClickListener listener=new PhoneNumberRequiredClickListener(this);
                customerNameValue.setClickable(false);
                customerNotesValue.setClickable(false);
                customerNameValue.setAlpha(.5f);
                customerNotesValue.setAlpha(.5f);
                customerNameValue.setOnClickListener(listener);
                customerNotesValue.setOnClickListener(listener);
                String name=getString(R.string.enter_customer_name_default_text);
                String notes = getString(R.string.enter_customer_notes_default_text);
                if(!customerLoadingComplete){
                    originalCustomerValues.put("name", name);
                    originalCustomerValues.put("notes", notes);
                    customerLoadingComplete=true;
                }
                customerNameValue.setText(name);
                customerNotesValue.setText(notes);
                customerHistoryLayout.setVisibility(View.INVISIBLE);
                customerNoHistoryText.setVisibility(View.VISIBLE);
                customerNoHistoryText.setText("You must enter a customer phone number to associate this order with a customer");
                if(thirdCard.getVisibility()==View.INVISIBLE){
                    TrackerHelpers.fadeIn(thirdCard, 400);
                }
            }
            // The second card is shown after any customer result.
            if(secondCard.getVisibility()==View.INVISIBLE){
                TrackerHelpers.fadeIn(secondCard, 400);
            }
        } else if(loader.getId()==8005){
            // count is always at least 1 past the early return below, so the average tip never
            // divides by zero.
            int count = cursor.getCount();
            if(count == 0) {
                customerHistoryLayout.setVisibility(View.INVISIBLE);
                customerNoHistoryText.setVisibility(View.VISIBLE);
                customerNoHistoryText.setText("Customer has no order history");
                if(thirdCard.getVisibility()==View.INVISIBLE){
                    TrackerHelpers.fadeIn(thirdCard, 400);
                }
                return;
            } else{
                customerNoHistoryText.setVisibility(View.GONE);
                customerHistoryLayout.setVisibility(View.VISIBLE);
                // The show-more button appears only for more than six orders. Its text and arrow
                // follow showAllCustomerOrders.
                if(count > 6) {
                    customerShowMoreButton.setVisibility(View.VISIBLE);
                    if(showAllCustomerOrders){
                        customerShowMoreButton.setText("Show less");
                        customerShowMoreButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_up_enabled_36dp,0);
                    } else{
                        customerShowMoreButton.setText("Show more");
                        customerShowMoreButton.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_keyboard_arrow_down_enabled_36dp,0);
                    }
                }
            }
            // Sums every tip while rebuilding the full list, in the cursor's _id DESC order.
            double totalTipAmount=0;
            customerOrders.clear();
            cursor.moveToPosition(-1);
            while(cursor.moveToNext()){
                customerOrders.add(new OrderRecord(cursor.getString(cursor.getColumnIndex("formattedTimeAndDate")),
                        cursor.getLong(cursor.getColumnIndex("timestamp")),
                        cursor.getDouble(cursor.getColumnIndex("tipAmount")),
                        cursor.getInt(cursor.getColumnIndex("tipPaymentType")),
                        cursor.getLong(cursor.getColumnIndex("_id"))));
                totalTipAmount+=cursor.getDouble(cursor.getColumnIndex("tipAmount"));
            }
            int size = customerOrders.size();
            customerOrdersDisplay.clear();
            // Only the first six rows are displayed until the user asks for more. With exactly
            // six, the else branch copies all six.
            if(size > 6){
                for( int i=0; i < 6; i++){
                    customerOrdersDisplay.add(customerOrders.get(i));
                }
                customerShowMoreButton.setVisibility(View.VISIBLE);
            } else{
                customerOrdersDisplay.addAll(customerOrders);
            }
            customerOrdersAdapter.notifyDataSetChanged();
            // Resets the sort header to the time column, and the count and average are shown
            // below. For example, three orders with tips 2, 3 and 4 show an average of 3.00.
            setupCustomerHeaders();
            ((TextView)this.findViewById(R.id.customer_orders_value_textview)).setText(""+count);
            ((TextView)this.findViewById(R.id.customer_average_tip_value_textview)).setText(TrackerHelpers.getCurrencySymbol(prefs) + TrackerHelpers.formatMoney(totalTipAmount / count));
            if(thirdCard.getVisibility()==View.INVISIBLE){
                TrackerHelpers.fadeIn(thirdCard, 400);
            }
        } else if(loader.getId()==8006){
            // The address is unchanged and the latitude is -999, so the order has no coordinates
            // to search around, and the card shows a message instead of a list.
            if(tipValues.getAsString("address").equals(originalTipValues.getAsString("address"))&&
                    tipValues.getAsDouble("latitude").equals(-999D)){
                nearbyOrdersLayout.setVisibility(View.INVISIBLE);
                noNearbyOrdersText.setVisibility(View.VISIBLE);
                noNearbyOrdersText.setText("No location found for the current order");
                if(fourthCard.getVisibility()==View.INVISIBLE){
                    TrackerHelpers.fadeIn(fourthCard, 400);
                }
                return;
            }
            double latitude= tipValues.getAsDouble("latitude");
            double longitude= tipValues.getAsDouble("longitude");
            nearbyOrders.clear();
            cursor.moveToPosition(-1);
            // Location.distanceBetween puts the distance in metres into results[0], which is
            // converted to miles below.
            while(cursor.moveToNext()){
                double otherLatitude= cursor.getDouble(cursor.getColumnIndex("latitude"));
                double otherLongitude= cursor.getDouble(cursor.getColumnIndex("longitude"));
                float[] results=new float[3];
                Location.distanceBetween(latitude, longitude, otherLatitude, otherLongitude, results);
                // distance in miles
                double distance=results[0] * 0.0006213;
                // Keeps rows within 0.25 miles, or within 0.4 km when usingMiles is false. For
                // example, 400 m gives 0.2485 miles, or 0.3999 km, and is kept either way, while
                // 420 m gives 0.2610 miles and is dropped.
                if((usingMiles && distance > 0.25)||(!usingMiles && distance * 1.60934 > 0.4)){
                    continue;
                }
                nearbyOrders.add(new CustomerOrderRow(cursor.getString(cursor.getColumnIndex("formattedTimeAndDate")),
                        cursor.getLong(cursor.getColumnIndex("timestamp")),
                        cursor.getDouble(cursor.getColumnIndex("tipAmount")),
                        cursor.getString(cursor.getColumnIndex("address")), distance,
                        cursor.getLong(cursor.getColumnIndex("_id"))));
            }
            if(nearbyOrders.size()==0) {
                noNearbyOrdersText.setText("No other orders found within " + (usingMiles ? "0.25 miles" : "0.4 kilometers") + " of the current order");
                noNearbyOrdersText.setVisibility(View.VISIBLE);
                nearbyOrdersLayout.setVisibility(View.INVISIBLE);
                if(fourthCard.getVisibility()==View.INVISIBLE){
                    TrackerHelpers.fadeIn(fourthCard, 400);
                }
                return;
            }
            // Sorts with NearbyOrderDistanceComparator before trimming the display to six rows, so
            // the six shown are the first six by that comparator.
            Collections.sort(nearbyOrders, new NearbyOrderDistanceComparator(this));
            int size = nearbyOrders.size();
            nearbyOrdersDisplay.clear();
            if(size > 6){
                for(int x=0; x < 6; x++){
                    nearbyOrdersDisplay.add(nearbyOrders.get(x));
                }
                nearbyShowMoreButton.setVisibility(View.VISIBLE);
            } else{
                nearbyOrdersDisplay.addAll(nearbyOrders);
            }
            nearbyOrdersAdapter.notifyDataSetChanged();
            // Averages over every nearby row, not just the six shown. size is at least 1 here
            // because of the early return above.
            double totalTipAmount = 0;
            for( int i=0; i < size;i++){
                totalTipAmount+=nearbyOrders.get(i).getTipAmount();
            }
            ((TextView)this.findViewById(R.id.average_tip_value_text_view)).setText(TrackerHelpers.getCurrencySymbol(prefs)
                    +TrackerHelpers.formatMoney(totalTipAmount/size));
            noNearbyOrdersText.setVisibility(View.GONE);
            nearbyOrdersLayout.setVisibility(View.VISIBLE);
            // Resets the sort header to the distance column after each load.
            setupNearbyHeaders();
            if(fourthCard.getVisibility()==View.INVISIBLE){
                TrackerHelpers.fadeIn(fourthCard, 400);
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up button runs the same check as back. Otherwise it falls through to
            // onBackPressed, which checks again and closes.
            if(tipLoadingComplete&&customerLoadingComplete&&hasUnsavedChanges()){
                showUnsavedChangesDialog(true, null, null);
            } else{
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume(){
        super.onResume();
        TrackerHelpers.applySystemBarStyle(this);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState){
        // Only ids, loading flags and the four ContentValues maps survive recreation. Lists,
        // mileageOption and shiftTips are rebuilt when loader 8003 delivers again.
        outState.putBoolean("tipLoadingComplete",tipLoadingComplete);
        outState.putBoolean("customerLoadingComplete",customerLoadingComplete);
        outState.putLong("rowIdOfTipToEdit", rowIdOfTipToEdit);
        outState.putLong("rowIdOfPreviousTip", rowIdOfPreviousTip);
        outState.putLong("rowIdOfNextTip", rowIdOfNextTip);
        outState.putParcelable("values", tipValues);
        outState.putParcelable("originalValues", originalTipValues);
        outState.putParcelable("customerValues", customerValues);
        outState.putParcelable("originalCustomerValues", originalCustomerValues);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onStop(){
        // Dismisses the current dialog when the activity leaves the foreground.
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        super.onStop();
    }
    /**
     * Saves the name, notes and phone from the views. It updates the known customer or inserts a
     * new one, then links the new id to matching phone numbers in preferences.
     */
    private void saveCustomerInfo(){
        String customerName= customerNameValue.getText().toString();
        String customerNotes= customerNotesValue.getText().toString();
        ContentValues values=new ContentValues();
        values.put("name", customerName);
        values.put("notes", customerNotes);
        String phoneNumber= customerPhoneValue.getText().toString();
        values.put("phoneNumber", phoneNumber);
        // The regex keeps digits and dots only, so "(555) 010-2020" is stored as "5550102020".
        values.put("phoneNumberNumbersOnly",
                phoneNumber.replaceAll("[^\\d.]", ""));
        // Exactly one updated row counts as success; any other count is logged and shown in a
        // toast.
        if(customerId!=-3333){
            if(getContentResolver().update(ContentUris.withAppendedId(TipContract.CustomerEntry.CONTENT_URI,
                    customerId), values, null, null)!=1){
                Crashlytics.log(Log.ERROR, LOG_TAG, "Unable to correctly update customer in OrderDetailsActivity");
                TrackerHelpers.showStyledToast(this, "Unable to correctly update customer in OrderDetailsActivity. This should never happen -" +
                        " contact me at contact@app.example.", 0, 3);
            }
            // When the delivery address changed, the customer's recent address is updated with the
            // order's timestamp, address and unit.
            if(!tipValues.getAsString("address").equals(
                    originalTipValues.getAsString("address"))){
                TrackerHelpers.updateRecentAddress(this, tipValues.getAsLong("timestamp"),
                        customerId, tipValues.getAsString("address"),
                        tipValues.getAsString("addressUnitNumber"));
            }
        } else{
            // A new customer row starts with this order's timestamp and address as its most recent
            // ones. A null insert result leaves customerId at -3333.
            values.put("mostRecentOrderTimestamp", tipValues.getAsLong("timestamp"));
            values.put("mostRecentAddress", tipValues.getAsString("address"));
            values.put("mostRecentAddressUnitNumber", tipValues.getAsString("addressUnitNumber"));
            Uri newUri=getContentResolver().insert(TipContract.CustomerEntry.CONTENT_URI, values);
            if(newUri==null){
                Crashlytics.log(Log.ERROR, LOG_TAG, "Unable to correctly insert customer in OrderDetailsActivity");
                TrackerHelpers.showStyledToast(this, "Unable to correctly insert customer in OrderDetailsActivity. This should never happen -" +
                        " contact me at contact@app.example.", 0, 3);
            } else{
                customerId=ContentUris.parseId(newUri);
            }
        }
        // Checks one preference slot for each remaining order in the current group. With current 2
        // and total 4, slots 1 to 3 are checked. A slot holding this phone number with no customer
        // id yet gets the id.
        int ordersTakenAtOnceCurrentValue= prefs.getInt("orders-taken-at-once-current-value", 1);
        int ordersTakenAtOnceTotalValue=prefs.getInt("orders-taken-at-once-total-value", 1);
        for(int i=1;i<=(ordersTakenAtOnceTotalValue-ordersTakenAtOnceCurrentValue+1);i++){
            String numberIsCustomersPrefKey= "user-selected-phone-number"+i;
            String defaultPhoneNumber= getString(R.string.enter_phone_number_default_text);
            String customerIdForNumberPrefKey= "customer-id-for-user-selected-phone-number"+i;
            if(phoneNumber.equals(prefs.getString(numberIsCustomersPrefKey, defaultPhoneNumber))
                    && prefs.getLong(customerIdForNumberPrefKey, -3333)==-3333){
                prefs.edit().putLong(customerIdForNumberPrefKey, customerId).apply();
            }
        }
    }
    /**
     * Clears per-order state before another order loads. With both loading flags false, the next
     * 8003 and 8004 results take fresh originals. Clearing an ArrayAdapter also empties the
     * Display list it wraps.
     */
    private void resetLoadingState(){
        customerHistoryLayout.setVisibility(View.INVISIBLE);
        nearbyOrdersLayout.setVisibility(View.INVISIBLE);
        tipLoadingComplete=false;
        customerLoadingComplete=false;
        showAllCustomerOrders=false;
        showAllNearbyOrders =false;
        customerShowMoreButton.setVisibility(View.GONE);
        nearbyShowMoreButton.setVisibility(View.GONE);
        this.findViewById(R.id.order_info_card_warning_image_button).setVisibility(View.GONE);
        selectedRowIds.clear();
        customerOrdersAdapter.clear();
        customerOrdersAdapter.notifyDataSetChanged();
        nearbyOrdersAdapter.clear();
        nearbyOrdersAdapter.notifyDataSetChanged();
    }
    /**
     * Each dialog method first dismisses whatever alertDialog holds, so the field only ever tracks
     * one open dialog. Each method also opens the soft keyboard and lets the Done key dismiss the
     * dialog.
     */
    final void showCustomerNameDialog(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        View layout=LayoutInflater.from(this).inflate(R.layout.enter_customer_name_alert_dialog_layout, (ScrollView) this.findViewById(R.id.enter_customer_name_alert_dialog_root_layout));
        AlertDialog.Builder dialog= new AlertDialog.Builder(this);
        final EditText input= layout.findViewById(R.id.enter_customer_name_alert_dialog_edit_text);
        String currentName= customerNameValue.getText().toString();
        // The prompt text is not a name, so the field starts empty instead of showing it.
        input.setText(currentName.equals(getString(R.string.enter_customer_name_default_text)) ? "" :
                customerNameValue.getText().toString());
        input.requestFocus();
        dialog.setTitle("Customer name");
        dialog.setPositiveButton("SUBMIT", new CustomerNameDialogListener(this, input));
        dialog.setNegativeButton("Cancel", null);
        dialog.setView(layout);
        alertDialog= dialog.create();
        Window w=alertDialog.getWindow();
        if(w!=null) {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
        TrackerHelpers.attachDismissOnDone(input, alertDialog);
    }
    final void showCustomerNotesDialog(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        View layout=LayoutInflater.from(this).inflate(R.layout.enter_customer_notes_alert_dialog_layout, (ScrollView) this.findViewById(R.id.enter_customer_notes_alert_dialog_root_layout));
        AlertDialog.Builder dialog= new AlertDialog.Builder(this);
        final EditText input= layout.findViewById(R.id.enter_customer_notes_alert_dialog_edit_text);
        String currentNotes= customerNotesValue.getText().toString();
        input.setText(currentNotes.equals(getString(R.string.enter_customer_notes_default_text)) ? "" :
                customerNotesValue.getText().toString());
        input.requestFocus();
        dialog.setTitle("Customer notes");
        dialog.setPositiveButton("SUBMIT", new CustomerNotesSaveListener(this, input));
        dialog.setNegativeButton("Cancel", null);
        dialog.setView(layout);
        alertDialog= dialog.create();
        Window w=alertDialog.getWindow();
        if(w!=null) {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
        TrackerHelpers.attachDismissOnDone(input, alertDialog);
    }
    /**
     * The address field is pre-filled with the current address, and the unit field with the unit
     * number, with "#" shown as empty.
     */
    final void showAddressDialog(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        AlertDialog.Builder dialog= new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(
                R.layout.enter_address_alert_dialog_layout, (ScrollView) this.findViewById(R.id.enter_address_alert_dialog_root_layout));
        final String originalAddress=tipValues.getAsString("address");
        final AutoCompleteTextView autocompleteTV= layout.findViewById(R.id.autocomplete_places);
        autocompleteTV.setText(originalAddress);
        autocompleteTV.requestFocus();
        autocompleteTV.setDropDownBackgroundResource(R.drawable.popup_window_background);
        autocompleteTV.setDropDownVerticalOffset(3);
        final ArrayList suggestions=new ArrayList<>();
        boolean networkAccessEnabled= prefs.getBoolean("network-access-enabled", true);
        boolean hasStoreAddresses=prefs.getInt("number-of-store-addresses", 0)>0;
        final AddressSuggestionAdapter adapter=new AddressSuggestionAdapter(this, suggestions, autocompleteTV, prefs, -2L, null, null, null, null, null);
        // Suggestions need both network access and at least one saved store address; otherwise the
        // field accepts typed text only.
        if(networkAccessEnabled&&hasStoreAddresses){
            autocompleteTV.setAdapter(adapter);
        }
        View horizontalLinearLayout=layout.findViewById(R.id.horizontal_linear_layout);
        // Posted so the runnable runs after this method has shown the dialog, when the layout has
        // a measured width.
        horizontalLinearLayout.post(new DropdownWidthRunnable(this, autocompleteTV, horizontalLinearLayout));
        autocompleteTV.setOnItemClickListener(new AddressSuggestionClickListener(this, suggestions, autocompleteTV));
        final EditText unitNumberEditText = layout.findViewById(R.id.enter_address_unit_number_alert_dialog_edit_text);
        String unitNumber=tipValues.getAsString("addressUnitNumber");
        unitNumberEditText.setText(unitNumber.equals("#") ? "" : unitNumber);
        dialog.setTitle("Delivery address");
        dialog.setPositiveButton("SUBMIT", new AddressDialogConfirmListener(this, autocompleteTV,
                unitNumberEditText, originalAddress, networkAccessEnabled, hasStoreAddresses));
        dialog.setNegativeButton("Cancel", null);
        final Button suggestionsButton= layout.findViewById(R.id.enter_address_alert_dialog_button);
        // Without store addresses, the suggestions button is hidden and a note is shown instead.
        // The confirm listener also receives both flags.
        if(!hasStoreAddresses){
            suggestionsButton.setVisibility(View.GONE);
            layout.findViewById(R.id.no_store_address_enter_address_alert_dialog_text_view).setVisibility(View.VISIBLE);
        }
        suggestionsButton.setOnClickListener(new AddressButtonClickListener(this, unitNumberEditText));
        dialog.setView(layout);
        alertDialog= dialog.create();
        Window w=alertDialog.getWindow();
        if(w!=null) {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
        TrackerHelpers.attachDismissOnDone(unitNumberEditText, alertDialog);
    }
    /**
     * Pre-fills the field with the mileage currently displayed.
     */
    final void showMileageDialog(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        View layout=LayoutInflater.from(this).inflate(R.layout.enter_mileage_amount_alert_dialog_layout, (ScrollView) this.findViewById(R.id.enter_mileage_amount_alert_dialog_root_layout));
        AlertDialog.Builder dialog= new AlertDialog.Builder(this);
        final EditText input= layout.findViewById(R.id.enter_wages_earned_alert_dialog_edit_text);
        String currentMileageAmountDisplayed= mileageValue.getText().toString();
        input.setText(currentMileageAmountDisplayed);
        input.requestFocus();
        dialog.setTitle("Mileage amount");
        dialog.setPositiveButton("SUBMIT", new MileageAmountSubmitListener(this, input));
        dialog.setNegativeButton("Cancel", null);
        dialog.setView(layout);
        alertDialog= dialog.create();
        // The watcher is added after create, so alertDialog already refers to this dialog when the
        // watcher first runs.
        input.addTextChangedListener(new ButtonValidationWatcher(this, input));
        Window w=alertDialog.getWindow();
        if(w!=null) {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
        TrackerHelpers.attachDismissOnDone(input, alertDialog);
    }
    /**
     * Pre-fills the field with the current phone number, or leaves it empty when the prompt text
     * is showing.
     */
    final void showPhoneNumberDialog(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        View layout=LayoutInflater.from(this).inflate(R.layout.enter_phone_number_alert_dialog_layout, (ScrollView) this.findViewById(R.id.enter_phone_number_alert_dialog_root_layout));
        TextView instructions=layout.findViewById(R.id.enter_phone_number_instructions_text_view);
        instructions.setText("Enter the customer's phone number below to associate the current order with that customer. This enables you to enter customer info and view customer order history:");
        AlertDialog.Builder dialog= new AlertDialog.Builder(this);
        final EditText input= layout.findViewById(R.id.enter_phone_number_alert_dialog_edit_text);
        String currentPhoneNumber= customerPhoneValue.getText().toString();
        input.setText(currentPhoneNumber.equals(getString(R.string.enter_phone_number_default_text)) ? "" :
                customerPhoneValue.getText().toString());
        input.requestFocus();
        // From API 21, the formatting watcher uses the country code saved in preferences,
        // defaulting to "US". Older versions use its no-argument constructor.
        if (Build.VERSION.SDK_INT >= 21) {
            String userLocale = prefs.getString("selected-country-code", "US");
            input.addTextChangedListener(new SkipFirstPhoneFormatWatcher(userLocale));
        } else {
            input.addTextChangedListener(new SkipFirstPhoneFormatWatcher());
        }
        dialog.setTitle("Customer phone number");
        dialog.setPositiveButton("SUBMIT", new EditTextConfirmListener(this, input));
        dialog.setNegativeButton("Cancel", null);
        dialog.setView(layout);
        alertDialog= dialog.create();
        Window w=alertDialog.getWindow();
        if(w!=null) {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
        TrackerHelpers.attachDismissOnDone(input, alertDialog);
    }
    /**
     * Opens the cash/credit split editor for the tip.
     */
    final void showTipAmountDialog(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        View layout=LayoutInflater.from(this).inflate(R.layout.enter_tip_amount_alert_dialog_layout, (ScrollView) this.findViewById(R.id.enter_tip_amount_alert_dialog_root_layout));
        AlertDialog.Builder dialog= new AlertDialog.Builder(this);
        final EditText cashAmount= layout.findViewById(R.id.enter_cash_amount_alert_dialog_edit_text);
        final EditText creditAmount= layout.findViewById(R.id.enter_credit_amount_alert_dialog_edit_text);
        OrderDetailsTextWatcher cashWatcher=new OrderDetailsTextWatcher(this, cashAmount, creditAmount);
        OrderValidationWatcher creditWatcher=new OrderValidationWatcher(this, cashAmount, creditAmount);
        cashAmount.setOnFocusChangeListener(new OrderFieldFocusListener(this, cashAmount, cashWatcher));
        creditAmount.setOnFocusChangeListener(new CreditAmountFocusListener(this, creditAmount, creditWatcher));
        cashAmount.setText(tipValues.getAsString("tipAmountPaidInCash"));
        creditAmount.setText(tipValues.getAsString("tipAmountPaidInCredit"));
        // When the switch frame is visible, the whole tip goes into one field: credit when the
        // switch is checked, cash otherwise, with the other field set to 0.00. A tip of 6.00 with
        // the switch checked shows cash 0.00 and credit 6.00. Split tips show their stored halves.
        if(tipPayMethodFrame.getVisibility()==View.VISIBLE){
            cashAmount.setText(cashCreditSwitch.isChecked() ? "0.00": tipValues.getAsString("tipAmount"));
            creditAmount.setText(cashCreditSwitch.isChecked() ? tipValues.getAsString("tipAmount"): "0.00");
        } else{
            cashAmount.setText(tipValues.getAsString("tipAmountPaidInCash"));
            creditAmount.setText(tipValues.getAsString("tipAmountPaidInCredit"));
        }
        // Focus goes to credit only when the switch is checked and the tip is not split.
        if(tipPayMethodValue.getVisibility()!=View.VISIBLE&&cashCreditSwitch.isChecked()){
            creditAmount.requestFocus();
        } else{
            cashAmount.requestFocus();
        }
        dialog.setTitle("Tip amount");
        dialog.setPositiveButton("SUBMIT", new TipSplitConfirmListener(this, cashAmount, creditAmount));
        dialog.setNegativeButton("Cancel", null);
        dialog.setView(layout);
        alertDialog= dialog.create();
        Window w=alertDialog.getWindow();
        if(w!=null) {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
        TrackerHelpers.attachDismissOnDone(cashAmount, alertDialog);
        TrackerHelpers.attachDismissOnDone(creditAmount, alertDialog);
    }
    /**
     * Opens the cash/credit editor for the order price.
     */
    final void showOrderPriceDialog(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        View layout=LayoutInflater.from(this).inflate(R.layout.enter_order_price_alert_dialog_layout, (ScrollView) this.findViewById(R.id.enter_order_total_alert_dialog_layout_root));
        AlertDialog.Builder dialog= new AlertDialog.Builder(this);
        final EditText cashAmount= layout.findViewById(R.id.enter_order_total_cash_alert_dialog_edit_text);
        final EditText creditAmount= layout.findViewById(R.id.enter_order_total_credit_alert_dialog_edit_text);
        double cashAmountDouble=tipValues.getAsDouble("orderPriceAmountPaidInCash");
        double creditAmountDouble=tipValues.getAsDouble("orderPriceAmountPaidInCredit");
        // -8888 marks an order price that hasn't been entered
        cashAmount.setText(cashAmountDouble == -8888.0 ? "" :
                TrackerHelpers.formatMoney(cashAmountDouble));
        creditAmount.setText(creditAmountDouble != -8888.0 ? TrackerHelpers.formatMoney(creditAmountDouble) :
                "");
        // The switch position also chooses which order-price field gets focus.
        if(cashCreditSwitch.isChecked()){
            creditAmount.requestFocus();
        } else{
            cashAmount.requestFocus();
        }
        dialog.setTitle("Order price");
        dialog.setPositiveButton("SUBMIT", new OrderPriceSubmitListener(this, cashAmount, creditAmount));
        dialog.setNegativeButton("Cancel", null);
        dialog.setView(layout);
        alertDialog= dialog.create();
        Window w=alertDialog.getWindow();
        if(w!=null) {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
        TrackerHelpers.attachDismissOnDone(cashAmount, alertDialog);
        TrackerHelpers.attachDismissOnDone(creditAmount, alertDialog);
    }
    /**
     * Lists ordersTakenOptions with the current choice highlighted by OrdersTakenAdapter.
     */
    final void showOrdersTakenDialog(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.order_details_activity_orders_taken_at_once_alert_dialog,
                (LinearLayout) this.findViewById(R.id.orders_taken_at_once_root_layout));
        ListView ordersTakenListView=layout.findViewById(R.id.orders_taken_at_once_listview);
        OrdersTakenAdapter adapter=new OrdersTakenAdapter(this, ordersTakenOptions);
        ordersTakenListView.setAdapter(adapter);
        ordersTakenListView.setOnItemClickListener(new OrdersTakenItemClickListener(this));
        dialog.setView(layout);
        alertDialog=dialog.create();
        alertDialog.show();
    }
    /**
     * The header most recently chosen by updateSortHeader picks the comparator: time, tip, or
     * otherwise payment type. The reversed flag is read inside the comparator itself.
     */
    final void sortCustomerOrders(){
        Comparator<OrderRecord> comparator;
        if(customerSortHeader.getId()==R.id.customer_order_history_time_header_relative_layout){
            comparator= new CustomerTimeComparator();
        } else if(customerSortHeader.getId()==R.id.customer_order_history_tip_header_relative_layout){
            comparator = new CustomerTipComparator();
        } else{
            comparator= new CustomerPaymentComparator();
        }
        Collections.sort(customerOrders, comparator);
        customerOrdersDisplay.clear();
        // Shows every row when expanded or when there are fewer than six. Otherwise it shows
        // exactly the first six of the new order.
        if(showAllCustomerOrders||customerOrders.size()<6){
            customerOrdersDisplay.addAll(customerOrders);
        } else{
            for(int i=0;i<6;i++){
                customerOrdersDisplay.add(customerOrders.get(i));
            }
        }
        customerOrdersAdapter.notifyDataSetChanged();
    }
    /**
     * The same scheme for nearby orders, with distance as the fallback comparator.
     */
    final void sortNearbyOrders(){
        Comparator<CustomerOrderRow> comparator;
        if(nearbySortHeader.getId()==R.id.nearby_orders_time_header_relative_layout){
            comparator= new NearbyTimeComparator();
        } else if(nearbySortHeader.getId()==R.id.nearby_orders_tip_header_relative_layout){
            comparator = new NearbyTipComparator();
        } else{
            comparator= new NearbyDistanceComparator();
        }
        Collections.sort(nearbyOrders, comparator);
        nearbyOrdersDisplay.clear();
        if(showAllNearbyOrders||nearbyOrders.size()<6){
            nearbyOrdersDisplay.addAll(nearbyOrders);
        } else{
            for(int i=0;i<6;i++){
                nearbyOrdersDisplay.add(nearbyOrders.get(i));
            }
        }
        nearbyOrdersAdapter.notifyDataSetChanged();
    }
    /**
     * Snapshot of one 8003 row: its id and its place in its multi-order group. saveTip reads these
     * to find group boundaries without querying again.
     */
    private class ShiftTipRow{
        Long rowId;
        int currentValue, totalValue;
        ShiftTipRow(Long id, int cValue, int tValue){
            rowId=id;
            currentValue=cValue;
            totalValue=tValue;
        }
        int getCurrentValue(){
            return currentValue;
        }
        int getTotalValue(){
            return totalValue;
        }
        Long getRowId(){
            return rowId;
        }
    }
    /**
     * Does nothing while the id is still -966, before the first load resolves it, or when the
     * wanted neighbour is -1. Otherwise it clears the per-order state and reloads with the
     * neighbour's id.
     */
    private void loadAdjacentTip(boolean goingToNext){
        if(rowIdOfTipToEdit !=-966){
            if(goingToNext && rowIdOfNextTip !=-1){
                resetLoadingState();
                rowIdOfTipToEdit = rowIdOfNextTip;
                getLoaderManager().restartLoader(8003, null, this);
            }
            if(!goingToNext && rowIdOfPreviousTip !=-1){
                resetLoadingState();
                rowIdOfTipToEdit = rowIdOfPreviousTip;
                getLoaderManager().restartLoader(8003, null, this);
            }
        }
    }
    final void goToAdjacentTip(boolean goToNext){
        if(hasUnsavedChanges()){
            showUnsavedChangesDialog(false, goToNext, null);
        } else{
            moveToAdjacentTip(goToNext);
        }
    }
    /**
     * The no-check path, also taken by the unsaved-changes dialog after Save or Discard.
     */
    final void moveToAdjacentTip(boolean goToNext){
        // The cards are hidden and the spinner shown. The reload cross-fades the first card back
        // because it is invisible again.
        loadAdjacentTip(goToNext);
        loadingSpinner.setVisibility(View.VISIBLE);
        loadingSpinner.setAlpha(1f);
        firstCard.setVisibility(View.INVISIBLE);
        secondCard.setVisibility(View.INVISIBLE);
        thirdCard.setVisibility(View.INVISIBLE);
        fourthCard.setVisibility(View.INVISIBLE);
    }
    /**
     * Reads the shiftID of the edited row directly from the order_history table. A null cursor
     * leaves the result at -1, which onCreateLoader treats as an error. The helper is closed in
     * every case.
     */
    private long getShiftIdOfTip(){
        TipTrackerDbHelper helper=new TipTrackerDbHelper(this);
        SQLiteDatabase db=helper.getWritableDatabase();
        String queryString="SELECT shiftID FROM order_history WHERE _id=" + rowIdOfTipToEdit;
        try(Cursor ordersCursor = db.rawQuery(queryString, null)){
            long shiftId=-1;
            if(ordersCursor!=null){
                ordersCursor.moveToFirst();
                shiftId=ordersCursor.getLong(ordersCursor.getColumnIndex("shiftID"));
            }
            return shiftId;
        } finally {
            helper.close();
        }
    }
    /**
     * True only when both strings pass TrackerHelpers.isNumber.
     */
    boolean areValuesValid(String firstValue, String secondValue){
        return TrackerHelpers.isNumber(firstValue)&&TrackerHelpers.isNumber(secondValue);
    }
    /**
     * Formats and stores a phone number, then restarts the customer search using it.
     */
    void applyPhoneNumber(String phoneNumberString){
        PhoneNumberUtil util=PhoneNumberUtil.createInstance(this);
        try {
            // Parsed with the country from the selected-country-code preference, defaulting to
            // "US". Both possible and possible-local-only numbers are accepted and shown in
            // national format.
            Phonenumber.PhoneNumber number = util.parse(phoneNumberString, prefs.getString("selected-country-code", "US"));
            PhoneNumberUtil.ValidationResult result = util.isPossibleNumberWithReason(number);
            if (result == PhoneNumberUtil.ValidationResult.IS_POSSIBLE || result == PhoneNumberUtil.ValidationResult.IS_POSSIBLE_LOCAL_ONLY) {
                String formattedText = util.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                customerPhoneValue.setText(formattedText);
                tipValues.put("customerPhoneNumber", formattedText);
            } else {
                // Rejected numbers take the same catch path as text that failed to parse.
                throw new NumberParseException(NumberParseException.ErrorType.NOT_A_NUMBER, "This text doesn't matter as it's not used.");
            }
        }catch(NumberParseException e){
            // Real input that fails shows a toast and leaves tipValues unchanged. Empty input or
            // the prompt itself stores the "(987)654-3210" placeholder. Either way the view shows
            // the prompt.
            if(phoneNumberString.length() > 0&&!phoneNumberString.equals(getString(R.string.enter_phone_number_default_text))) {
                TrackerHelpers.showStyledToast(this, "Invalid phone number entered", 0, 3);
                Log.d(LOG_TAG, "NumberParseException was thrown while parsing phone number: " +
                        e.toString());
            } else{
                tipValues.put("customerPhoneNumber", "(987)654-3210");
            }
            customerPhoneValue.setText(getString(R.string.enter_phone_number_default_text));
        }
        // Clearing the id makes loader 8004 search by the displayed phone text.
        customerId=-3333L;
        getLoaderManager().restartLoader(8004,null,this);
    }
    private void showErrorSnackbar(String message){
        TrackerHelpers.showSnackbar(this, coordinatorLayout, 7000, true, new SpannableString(message),
                "DISMISS", null);
    }
    /**
     * Makes the distance column the active nearby header and gives each header its sort listener.
     */
    private void setupNearbyHeaders(){
        nearbySortHeader = this.findViewById(R.id.nearby_orders_proximity_header_relative_layout);
        RelativeLayout timeHeader = this.findViewById(R.id.nearby_orders_time_header_relative_layout);
        RelativeLayout tipHeader = this.findViewById(R.id.nearby_orders_tip_header_relative_layout);
        RelativeLayout distanceHeader = nearbySortHeader;
        timeHeader.setOnClickListener(new NearbyTimeSortClickListener(this, timeHeader));
        tipHeader.setOnClickListener(new NearbyTipSortClickListener(this, tipHeader));
        distanceHeader.setOnClickListener(new NearbyProximitySortClickListener(this, distanceHeader));
    }
    /**
     * Makes the time column the active customer history header and gives each header its sort
     * listener.
     */
    private void setupCustomerHeaders(){
        customerSortHeader = this.findViewById(R.id.customer_order_history_time_header_relative_layout);
        RelativeLayout timeHeader = customerSortHeader;
        RelativeLayout tipAmountHeader = this.findViewById(R.id.customer_order_history_tip_header_relative_layout);
        RelativeLayout paymentMethodHeader = this.findViewById(R.id.customer_order_history_payment_type_header_relative_layout);
        timeHeader.setOnClickListener(new CustomerHistoryTimeSortClickListener(this, timeHeader));
        tipAmountHeader.setOnClickListener(new CustomerHistoryTipSortClickListener(this, tipAmountHeader));
        paymentMethodHeader.setOnClickListener(new CustomerHistoryPaymentSortClickListener(this, paymentMethodHeader));
    }
    /**
     * shouldFinish, nextActivityIntent and goingNext are passed to the Save and Discard listeners.
     * goingNext is null when the dialog comes from back or home, and set when it comes from the
     * arrows.
     */
    void showUnsavedChangesDialog(boolean shouldFinish, Boolean goingNext, Intent nextActivityIntent){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setPositiveButton("Save", new OrderDetailsConfirmListener(this, shouldFinish, nextActivityIntent, goingNext));
        dialog.setNeutralButton("Discard", new OrderDetailsFinishListener(this, shouldFinish, nextActivityIntent, goingNext));
        dialog.setNegativeButton("Cancel", new OrderDetailsNoOpListener(this));
        dialog.setTitle("Not so fast...");
        dialog.setMessage("Would you like to save your changes before leaving?");
        alertDialog=dialog.create();
        alertDialog.show();
    }
    /**
     * Checks the displayed tip, and the mileage unless pay_per_mile is in effect. Each must be a
     * number of zero or more; otherwise a snackbar explains and the method returns false.
     */
    private boolean validateTipInputs(){
        String tipAmount=tipAmountValue.getText().toString();
        if(tipAmount.equals("")||!TrackerHelpers.isNumber(tipAmount)||Double.parseDouble(tipAmount)<0){
            showErrorSnackbar("Tip amount must be a number and it must be non-negative.");
            return false;
        }
        if(!mileageOption.equals("pay_per_mile")){
            String mileageAmount=mileageValue.getText().toString();
            if(mileageAmount.equals("") || !TrackerHelpers.isNumber(mileageAmount) || Double.parseDouble(mileageAmount)<0){
                showErrorSnackbar("Mileage amount must be a number and it must be non-negative.");
                return false;
            }
        }
        return true;
    }
    /**
     * Validates, saves the customer and updates the order row. It then marks distance fields for
     * recomputation and regroups neighbouring rows when the grouping changed, sets preference
     * flags, and finally finishes or opens nextActivityIntent.
     */
    void saveTip(boolean shouldFinish, Intent nextActivityIntent){
        if(!validateTipInputs()){
            return;
        }
        long saveTimestamp=System.currentTimeMillis();
        // With only the prompt text in the phone view, no customer is saved, and customerId stays
        // -3333 in the saved order.
        if(!customerPhoneValue.getText().toString().equals(getString(R.string.enter_phone_number_default_text))){
            saveCustomerInfo();
        }
        tipValues.put("lastUserEditTimestamp", saveTimestamp);
        tipValues.put("customerId", customerId);
        // Repeats the mileage and payment-type derivation from hasUnsavedChanges, so the saved row
        // matches the views even when that method was not called first.
        tipValues.put("mileage", mileageOption.equals("pay_per_mile") ?
                        originalTipValues.getAsDouble("mileage")+"" :
                mileageValue.getText().toString());
        tipValues.put("tipPaymentType", tipPayMethodValue.getVisibility() == View.VISIBLE ? 2 :
                cashCreditSwitch.isChecked() ? 1 : 0);
        // When the tip is not split, the whole displayed tip is written to one side: credit if the
        // switch is checked, cash otherwise.
        if(tipPayMethodFrame.getVisibility()==View.VISIBLE){
            tipValues.put("tipAmountPaidInCash", cashCreditSwitch.isChecked() ? "0.00" : tipAmountValue.getText().toString());
            tipValues.put("tipAmountPaidInCredit", cashCreditSwitch.isChecked() ? tipAmountValue.getText().toString() : "0.00");
        }
        try {
            // The same table choice as the loaders: history rows when editingOrderHistory, current
            // orders otherwise.
            Uri updateUri = ContentUris.withAppendedId(editingOrderHistory ? TipContract.OrderHistoryEntry.CONTENT_URI :
                    TipContract.OrderEntry.CONTENT_URI, rowIdOfTipToEdit);
            boolean drivingDistanceNeedsUpdate=false;
            int rowsChanged = getContentResolver().update(updateUri, tipValues, null, null);
            // Only when the update changed a row and a location, tip, geocode, mileage or address
            // field differs from the original is every order in the group rewritten.
            if(rowsChanged > 0 && (!tipValues.getAsDouble("latitude").equals(originalTipValues.getAsDouble("latitude")) ||
                    !tipValues.getAsDouble("longitude").equals(originalTipValues.getAsDouble("longitude")) ||
                    !tipValues.getAsDouble("tipAmount").equals(originalTipValues.getAsDouble("tipAmount")) ||
                    !tipValues.getAsInteger("geocodeStatus").equals(originalTipValues.getAsInteger("geocodeStatus")) ||
                    !tipValues.getAsDouble("mileage").equals(originalTipValues.getAsDouble("mileage")) ||
                    !tipValues.getAsString("address").equals(originalTipValues.getAsString("address")))){
                for(int i=0;i<selectedRowIds.size();i++){
                    ContentValues milesDrivenValue=new ContentValues();
                    // The group's last order gets -5555 and the rest get -5556, both for
                    // milesDriven and earningsPerMilesDriven, and for mileage under pay_per_mile.
                    // For group ids [41, 42, 43] with 43 last, rows 41 and 42 get -5556 and row 43
                    // gets -5555.
                    milesDrivenValue.put("milesDriven", selectedRowIds.get(i)==lastOrderRowId? -5555.0 : -5556.0);
                    if(mileageOption.equals("pay_per_mile")){
                        milesDrivenValue.put("mileage", selectedRowIds.get(i)==lastOrderRowId?-5555.0:-5556.0);
                    }
                    milesDrivenValue.put("earningsPerMilesDriven", selectedRowIds.get(i)==lastOrderRowId? -5555.0 : -5556.0);
                    milesDrivenValue.put("milesDrivenFetchMethod", 0);
                    milesDrivenValue.put("lastUserEditTimestamp", saveTimestamp);
                    Uri updateDrivingDistanceUri = ContentUris.withAppendedId(editingOrderHistory ? TipContract.OrderHistoryEntry.CONTENT_URI :
                            TipContract.OrderEntry.CONTENT_URI, selectedRowIds.get(i));
                    getContentResolver().update(updateDrivingDistanceUri, milesDrivenValue, null, null);
                }
                drivingDistanceNeedsUpdate=true;
            }

            Integer numberOfOrdersTakenAtOnce=tipValues.getAsInteger("ordersTakenAtOnceCurrentValue");
            Integer numberOfOrdersInRide=tipValues.getAsInteger("ordersTakenAtOnceTotalValue");
            // A changed group position or size rewrites the group, starting at the edited row and
            // going forward in shiftTips order.
            if(!numberOfOrdersTakenAtOnce.equals(originalTipValues.getAsInteger("ordersTakenAtOnceCurrentValue"))||
                    !numberOfOrdersInRide.equals(originalTipValues.getAsInteger("ordersTakenAtOnceTotalValue"))){
                // Stops at the group size or at the end of the shift. For 8 rows, position 5 and a
                // new total of 3, rows 5, 6 and 7 become 1, 2 and 3 of 3. With a total of 4, row 8
                // does not exist, so only three rows change.
                for(int index=1; index<=shiftTips.size()-positionOfTipToEdit &&index<=numberOfOrdersInRide;index++){
                    ContentValues numberOfTipsValues=new ContentValues();
                    numberOfTipsValues.put("ordersTakenAtOnceCurrentValue", index);
                    numberOfTipsValues.put("ordersTakenAtOnceTotalValue", numberOfOrdersInRide);
                    numberOfTipsValues.put("lastUserEditTimestamp", saveTimestamp);
                    // Under depends_on_orders_taken each position gets its preset mileage. The
                    // first row is skipped when its displayed mileage differs from the loaded one,
                    // so a manual edit to it is kept.
                    if(mileageOption.equals("depends_on_orders_taken")) {
                        if (index != 1||originalTipValues.getAsDouble("mileage")==
                                Double.parseDouble(mileageValue.getText().toString())) {
                            updateMileage(numberOfTipsValues, index);
                        }
                    }
                    numberOfTipsValues.put("milesDriven", index==numberOfOrdersInRide? -5555.0 : -5556.0);
                    if(mileageOption.equals("pay_per_mile")) {
                        numberOfTipsValues.put("mileage", index==numberOfOrdersInRide?-5555.0:-5556.0);
                    }
                    numberOfTipsValues.put("earningsPerMilesDriven", index==numberOfOrdersInRide? -5555.0 : -5556.0);
                    numberOfTipsValues.put("milesDrivenFetchMethod", 0);
                    // When a rewritten row is the shift's last current order, the group-counter
                    // preferences are set: back to 1 of 1 if the group ends there, otherwise to
                    // the next position. For example, reaching the last row at index 2 of 3 stores
                    // 3 of 3.
                    if(positionOfTipToEdit +index-1==shiftTips.size()-1&&!editingOrderHistory){
                        if(index==numberOfOrdersInRide){
                            prefs.edit().putInt("orders-taken-at-once-current-value", 1)
                                    .putInt("orders-taken-at-once-total-value", 1).commit();
                        } else{
                            prefs.edit().putInt("orders-taken-at-once-current-value", index + 1)
                                    .putInt("orders-taken-at-once-total-value", numberOfOrdersInRide).commit();
                        }
                    }
                    Uri updateNumberOfTipsUri =ContentUris.withAppendedId(editingOrderHistory ? TipContract.OrderHistoryEntry.CONTENT_URI :
                            TipContract.OrderEntry.CONTENT_URI,
                            shiftTips.get(positionOfTipToEdit +index-1).getRowId());
                    getContentResolver().update(updateNumberOfTipsUri, numberOfTipsValues, null, null);
                }
                // Split up the multi-order that preceded this one
                if(positionOfTipToEdit>0&&shiftTips.get(positionOfTipToEdit -1).getCurrentValue()!=shiftTips.get(positionOfTipToEdit -1).getTotalValue()){
                    // If the row before the edit sits inside an unfinished group, that row and the
                    // earlier ones in its group become 1 of 1. A preceding row at 2 of 3 with the
                    // edit at position 5 resets rows 4 and 3.
                    for(int index=shiftTips.get(positionOfTipToEdit -1).getCurrentValue(); index>0;index--){
                        ContentValues previousValues=new ContentValues();
                        previousValues.put("ordersTakenAtOnceCurrentValue", 1);
                        previousValues.put("ordersTakenAtOnceTotalValue", 1);
                        previousValues.put("lastUserEditTimestamp", saveTimestamp);
                        if(mileageOption.equals("depends_on_orders_taken")) {
                            updateMileage(previousValues, 1);
                        }
                        previousValues.put("milesDriven", -5555.0);
                        if(mileageOption.equals("pay_per_mile")) {
                            previousValues.put("mileage", -5555.0);
                        }
                        previousValues.put("earningsPerMilesDriven", -5555.0);
                        previousValues.put("milesDrivenFetchMethod", 0);
                        Uri previousUri= ContentUris.withAppendedId(editingOrderHistory ? TipContract.OrderHistoryEntry.CONTENT_URI :
                                TipContract.OrderEntry.CONTENT_URI, shiftTips.get(positionOfTipToEdit -index).getRowId());
                        getContentResolver().update(previousUri, previousValues, null, null);
                    }
                }
                // Split up the multi-order that follows this one
                int nextIndex = positionOfTipToEdit +numberOfOrdersInRide-numberOfOrdersTakenAtOnce +1;
                // nextIndex is the first row after the new group. For position 5, total 3 and
                // current 1, nextIndex is 8. A row there with a current value other than 1 starts
                // partway through a group.
                if(nextIndex<shiftTips.size()&&shiftTips.get(nextIndex).getCurrentValue()!=1){
                    // Each step resets row total+nextIndex-index, walking from nextIndex up
                    // through that group's remaining rows and stopping at the shift's end. With
                    // row 8 at 2 of 4, rows 8, 9 and 10 become 1 of 1.
                    for(int index=shiftTips.get(nextIndex).getTotalValue();index>=shiftTips.get(nextIndex).getCurrentValue() &&
                            shiftTips.get(nextIndex).getTotalValue()+nextIndex-index<shiftTips.size();index--){
                        ContentValues nextValues=new ContentValues();
                        nextValues.put("ordersTakenAtOnceCurrentValue", 1);
                        nextValues.put("ordersTakenAtOnceTotalValue", 1);
                        nextValues.put("lastUserEditTimestamp", saveTimestamp);
                        if(mileageOption.equals("depends_on_orders_taken")) {
                            updateMileage(nextValues, 1);
                        }
                        nextValues.put("milesDriven", -5555.0);
                        if(mileageOption.equals("pay_per_mile")) {
                            nextValues.put("mileage", -5555.0);
                        }
                        nextValues.put("earningsPerMilesDriven", -5555.0);
                        nextValues.put("milesDrivenFetchMethod", 0);
                        // Resetting the shift's last current order also sets the counter
                        // preferences back to 1 of 1.
                        if(shiftTips.get(nextIndex).getTotalValue()+nextIndex-index==shiftTips.size()-1&&!editingOrderHistory){
                            prefs.edit().putInt("orders-taken-at-once-current-value", 1)
                                    .putInt("orders-taken-at-once-total-value", 1).commit();
                        }
                        ShiftTipRow row= shiftTips.get(shiftTips.get(nextIndex).getTotalValue()+nextIndex-index);
                        Uri nextUri=ContentUris.withAppendedId(editingOrderHistory ? TipContract.OrderHistoryEntry.CONTENT_URI :
                                TipContract.OrderEntry.CONTENT_URI, row.getRowId());
                        getContentResolver().update(nextUri, nextValues, null, null);
                    }
                }
                drivingDistanceNeedsUpdate=true;
            }
            // Preference flags are the only record here that distances, geocoding or reverse
            // geocoding are needed. Each flag names the table that was edited.
            if(drivingDistanceNeedsUpdate){
                prefs.edit().putBoolean(editingOrderHistory ? "order-history-entry-needs-driving-distance" :
                                "order-entry-needs-driving-distance", true).apply();
            }
            if(tipValues.getAsInteger("geocodeStatus")==1){
                prefs.edit().putBoolean(editingOrderHistory ? "order-history-entry-needs-geocoding" :
                        "order-entry-needs-geocoding", true).apply();
            }
            if(tipValues.getAsInteger("needsReverseGeocoding")==1){
                prefs.edit().putBoolean(editingOrderHistory ? "order-history-entry-needs-reverse-geocoding" :
                        "order-entry-needs-reverse-geocoding", true).apply();
            }
            // Stays open when neither shouldFinish nor an intent is given, which is the case when
            // saving before stepping to another order.
            if(shouldFinish){
                finish();
            }
            if(nextActivityIntent!=null){
                startActivity(nextActivityIntent);
                finish();
            }
        } catch(IllegalArgumentException iae){
            // An IllegalArgumentException from any of the updates is shown in a snackbar and
            // reported. Rows already updated keep their changes.
            showErrorSnackbar(iae.getMessage());
            TrackerHelpers.reportError(LOG_TAG, iae, "");
        }
    }
    /**
     * Positions 1, 2 and 3 get their own presets, and every higher position gets mileageFour.
     * Position 7 therefore uses mileageFour.
     */
    private void updateMileage(ContentValues values, int index){
        if(index==1){
            values.put("mileage", mileageOne);
        } else if(index==2){
            values.put("mileage", mileageTwo);
        } else if(index==3){
            values.put("mileage", mileageThree);
        } else{
            values.put("mileage", mileageFour);
        }
    }
    /**
     * Rebuilds the "current of total" choices for the orders-taken dialog and marks the order's
     * own entry.
     */
    private void setupOrdersTakenOption(long loadCount){
        selectedOrdersTakenIndex=-1;
        ordersTakenOptions.clear();
        ordersTakenValue= this.findViewById(R.id.orders_taken_value_text_view);
        ordersTakenValue.setOnClickListener(new OrdersTakenDialogClickListener(this));
        this.findViewById(R.id.orders_taken_label_text_view).setOnClickListener(new OrdersTakenValueClickListener(this));
        // Lists "1 of 12" down to "1 of 1". In history mode a total is kept only when enough later
        // rows exist: with 2 rows after this one, only 3, 2 and 1 remain.
        for(int total=12;total>=1;total--){
            if(!editingOrderHistory||loadCount>=total-1) {
                String entry = ("1 of " + total);
                ordersTakenOptions.add(entry);
            }
        }
        for(int index=0;index<ordersTakenOptions.size();index++){
            String currentOption=tipValues.getAsInteger("ordersTakenAtOnceCurrentValue")+" of "+
                    tipValues.getAsInteger("ordersTakenAtOnceTotalValue");
            if(ordersTakenOptions.get(index).equals(currentOption)){
                selectedOrdersTakenIndex=index;
            }
        }
        // An order's own value that is not in the list, such as "2 of 3", is appended and selected
        // so the view can always show it.
        if(selectedOrdersTakenIndex==-1){
            ordersTakenOptions.add(tipValues.getAsInteger("ordersTakenAtOnceCurrentValue")+" of "+
                    tipValues.getAsInteger("ordersTakenAtOnceTotalValue"));
            selectedOrdersTakenIndex=ordersTakenOptions.size()-1;
        }
        ordersTakenValue.setText(ordersTakenOptions.get(selectedOrdersTakenIndex));
    }
    /**
     * Shows a text message. The Retry button is added only on request and passes reverseGeocode to
     * its listener.
     */
    final void showTextDialog(boolean showRetryButton, boolean reverseGeocode, String title, String message){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.text_only_alert_dialog_layout,
                (ScrollView) this.findViewById(R.id.text_only_alert_dialog_root_layout));
        TextView dialogMessage=layout.findViewById(R.id.message_text_view);
        dialogMessage.setText(message);
        dialog.setTitle(title);
        if(showRetryButton){
            dialog.setPositiveButton("Retry", new GeocodeConfirmListener(this, reverseGeocode));
        }
        dialog.setNegativeButton("Dismiss", new DismissAlertClickListener(this));
        dialog.setView(layout);
        alertDialog=dialog.create();
        alertDialog.show();
    }
    /**
     * Fades one view in from transparent while the other fades out. Starting at alpha 0 avoids a
     * flash at full opacity before the animation begins.
     */
    private void crossFadeViews(final View fadeInView, View fadeOutView, int duration){
        fadeInView.setAlpha(0f);
        fadeInView.setVisibility(View.VISIBLE);
        fadeInView.animate().alpha(1f).setDuration(duration).setListener(null);
        fadeOutView.animate().alpha(0f).setDuration(duration).setListener(
                new HideViewAnimatorListener(this, fadeOutView));
    }
    /**
     * Clicking the active header flips its direction: up means reversed, down means normal.
     * Clicking another header clears the old arrow, sets down, and starts in normal order. The
     * chosen header and flag are stored, then the list is re-sorted.
     */
    void updateSortHeader(RelativeLayout clickedHeader, boolean sortingNearby){
        RelativeLayout previousHeader;
        boolean previousReversed;
        if(sortingNearby){
            previousHeader=nearbySortHeader;
            previousReversed=nearbySortReversed;
        } else{
            previousHeader=customerSortHeader;
            previousReversed=customerSortReversed;
        }
        // Each header's second child must be the ImageView that shows the arrow.
        ImageView clickedHeaderIndicator= (ImageView) clickedHeader.getChildAt(1);
        Drawable up=ContextCompat.getDrawable(this, R.drawable.triangle_up);
        Drawable down=ContextCompat.getDrawable(this, R.drawable.triangle_down);
        boolean sortReversed=false;
        if(previousHeader.equals(clickedHeader)){
            sortReversed=!previousReversed;
            if(sortReversed){
                clickedHeaderIndicator.setImageDrawable(up);
            } else{
                clickedHeaderIndicator.setImageDrawable(down);
            }
        } else{
            ((ImageView) previousHeader.getChildAt(1)).setImageDrawable(null);
            clickedHeaderIndicator.setImageDrawable(down);
        }
        if(sortingNearby) {
            nearbySortHeader = clickedHeader;
            nearbySortReversed =sortReversed;
            sortNearbyOrders();
        } else{
            customerSortHeader = clickedHeader;
            customerSortReversed =sortReversed;
            sortCustomerOrders();
        }
    }
    /**
     * Rows are inflated new on every call. The selected position is drawn bold, highlighted and at
     * 21dp, and the other rows use the layout's style.
     */
    private class OrdersTakenAdapter extends ArrayAdapter<String>{
        OrdersTakenAdapter(Activity a, List<String> list){
            super(a, 0, list);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            CheckedTextView rowView = (CheckedTextView)LayoutInflater.from(getContext()).inflate(R.layout.order_details_activity_orders_taken_list_item, parent, false);
            if(position==selectedOrdersTakenIndex){
                rowView.setTypeface(null, Typeface.BOLD);
                rowView.setTextColor(getResources().getColor(R.color.colorOrdersTakenListHighlightedItem));
                rowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            }
            rowView.setText(ordersTakenOptions.get(position));
            return rowView;
        }
    }
    /**
     * Fills customer history rows from the Display list and maps payment types: 2 is Split
     * payment, 0 is Cash, any other value is Credit.
     */
    public class CustomerOrderHistoryAdapter extends ArrayAdapter<OrderRecord>{
        List<OrderRecord> items;
        final OrderDetailsActivity activity=OrderDetailsActivity.this;
        CustomerOrderHistoryAdapter(Context context, List<OrderRecord> list){
            super(OrderDetailsActivity.this, 0, list);
            items=list;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            if(convertView==null){
                convertView=LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.customer_order_history_list_item, parent,false);
            }
            OrderRecord currentItem=items.get(position);
            TextView time = convertView.findViewById(R.id.customer_order_history_time_text_view);
            time.setText(currentItem.getFormattedTimeAndDate());
            TextView tipAmount = convertView.findViewById(R.id.customer_order_history_tip_amount_text_view);
            tipAmount.setText(TrackerHelpers.formatMoney(currentItem.getTipAmount()));
            TextView paymentType = convertView.findViewById(R.id.customer_order_history_payment_type_text_view);
            int type = currentItem.getPaymentType();
            String paymentMethod=type==2 ? "Split payment" : type==0 ? "Cash" : "Credit";
            paymentType.setText(paymentMethod);
            convertView.setOnClickListener(new OrderDetailsRowClickListener(this, currentItem));
            return convertView;
        }
    }
    /**
     * Fills nearby rows from the Display list. Distances are stored in miles and converted only
     * for display.
     */
    public class NearbyOrdersAdapter extends ArrayAdapter<CustomerOrderRow>{
        List<CustomerOrderRow> items;
        final OrderDetailsActivity orderDetails=OrderDetailsActivity.this;
        NearbyOrdersAdapter(Context context, List<CustomerOrderRow> list){
            super(OrderDetailsActivity.this, 0, list);
            items=list;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            if(convertView==null){
                convertView=LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.nearby_orders_list_item, parent,false);
            }
            CustomerOrderRow currentItem=items.get(position);
            TextView time = convertView.findViewById(R.id.nearby_orders_time_text_view);
            time.setText(currentItem.getFormattedTimeAndDate());
            TextView tipAmount = convertView.findViewById(R.id.nearby_orders_tip_amount_text_view);
            tipAmount.setText(TrackerHelpers.formatMoney(currentItem.getTipAmount()));
            TextView address = convertView.findViewById(R.id.nearby_orders_address_text_view);
            address.setText(currentItem.getAddress());
            TextView difference = convertView.findViewById(R.id.nearby_orders_distance_away_text_view);
            // Kilometres use the factor 1.60934, so 0.25 miles is shown as 0.40 km.
            if(usingMiles){
                difference.setText(TrackerHelpers.formatMoney(currentItem.getDistance())+ " miles away");
            } else{
                difference.setText(TrackerHelpers.formatMoney(currentItem.getDistance()* 1.60934)+ " km away");
            }
            convertView.setOnClickListener(new OrderDetailsOpenListener(this, currentItem));
            return convertView;
        }
    }
    /**
     * Distance sorts nearest first in normal order and farthest first when nearbySortReversed is
     * true.
     */
    class NearbyDistanceComparator implements Comparator<CustomerOrderRow>{
        @Override
        public int compare(CustomerOrderRow row1, CustomerOrderRow row2){
            return row1.getDistance() > row2.getDistance() ? (!nearbySortReversed?1:-1) :
                    (row1.getDistance()== row2.getDistance()?0:(nearbySortReversed ? 1 : -1));
        }
    }
    /**
     * Time sorts newest first in normal order, because a smaller timestamp returns 1. Reversed
     * order puts the oldest first.
     */
    class NearbyTimeComparator implements Comparator<CustomerOrderRow>{
        @Override
        public int compare(CustomerOrderRow row1, CustomerOrderRow row2){
            return row1.getTimestamp() < row2.getTimestamp()? (!nearbySortReversed?1:-1) :
                    (row1.getTimestamp()== row2.getTimestamp()?0:(nearbySortReversed?1:-1));
        }
    }
    /**
     * Tip sorts largest first in normal order: 5.00 comes before 3.00, and reversed order swaps
     * them.
     */
    class NearbyTipComparator implements Comparator<CustomerOrderRow>{
        @Override
        public int compare(CustomerOrderRow row1, CustomerOrderRow row2){
            return row1.getTipAmount() < row2.getTipAmount() ? (!nearbySortReversed?1:-1) :
                    (row1.getTipAmount()==row2.getTipAmount()?0:(nearbySortReversed?1:-1));
        }
    }
    /**
     * The customer time sort is newest first unless customerSortReversed is true.
     */
    class CustomerTimeComparator implements Comparator<OrderRecord>{
        @Override
        public int compare(OrderRecord record1, OrderRecord record2){
            return record1.getTimestamp() < record2.getTimestamp() ? (!customerSortReversed?1:-1) :
                    (record1.getTimestamp() == record2.getTimestamp() ? 0 : (customerSortReversed?1:-1));
        }
    }
    /**
     * The customer tip sort is highest first unless customerSortReversed is true.
     */
    class CustomerTipComparator implements Comparator<OrderRecord>{
        @Override
        public int compare(OrderRecord record1, OrderRecord record2){
            return record1.getTipAmount() < record2.getTipAmount() ? (!customerSortReversed?1:-1) :
                    (record1.getTipAmount() == record2.getTipAmount() ? 0 : (customerSortReversed?1:-1));
        }
    }
    /**
     * Payment type sorts higher codes first in normal order: Split (2), then Credit (1), then Cash
     * (0).
     */
    class CustomerPaymentComparator implements Comparator<OrderRecord>{
        @Override
        public int compare(OrderRecord record1, OrderRecord record2){
            return record1.getPaymentType() < record2.getPaymentType() ? (!customerSortReversed?1:-1) :
                    (record1.getPaymentType() == record2.getPaymentType() ? 0 : (customerSortReversed?1:-1));
        }
    }
}
