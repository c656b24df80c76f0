package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.AddressSuggestionAdapter;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    private static int pageSize = 1000; //orders per page
    boolean customerLookupEnabled;

    // Instance variables
    private String currencySymbol;
    DrawerLayout drawerLayout;
    ScrollView scrollView;
    SharedPreferences prefs; // Shared preferences instance variable

    MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    Address pendingAddress;

    private ImageView imageView;
    TabLayout tabLayout;

    Animation animation;

    private ViewPager viewPager;
    private TextView earningsText;


    // Alert dialog
    AlertDialog alertDialog;
    ListView mainOrderListView;
    ListView ordersListTab1, ordersListTab2, ordersListTab3;
    BottomSheetAdapter adapter;
    private Handler handler;
    private Runnable pendingRunnable;

    final String logTag = MainActivity.class.getSimpleName();

    ForegroundService foregroundService = null;
    boolean serviceBound = false;

    private String sortMode = "timestamp";
    private boolean sortAscending = true;

    int selectedTab = 0;

    boolean hasMileageOptions = false;
    boolean geocodeNeeded = false;

    private boolean adapterReady = false;


    int currentPage = 1;
    /**
     * Used as the last page number. The page label and the page selector's visibility both compare
     * currentPage against it.
     */
    int currentOrderIndex = 1;
    private long totalCount = 0;

    private double baseEarnings = 0.0;
    private boolean useMiles = true;

    /**
     * Helper method that asks the user to confirm ending the current trip when tips were added for only some of
     * the orders that were in progress.
     */
    final void showPartialOrdersDialog() {

        // Only one dialog reference is kept, so any open dialog is dismissed before it is
        // replaced.
        if (alertDialog != null) alertDialog.dismiss();

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setPositiveButton("Proceed", new OrdersTakenAtOnceResetListener(this));

        builder.setNegativeButton("Cancel", new MainCancelClickListener(MainActivity.this));

        builder.setTitle("Not so fast...");

        int mCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);

        // The current value points at the next order to tip, so current - 1 orders already have
        // tips. The word "order" is singular only when that count is exactly 1.
        builder.setMessage("You've only added tips for " + (mCurrentValue - 1) + " out of the " +
                prefs.getInt("orders-taken-at-once-total-value", 1) + " orders that were in progress.\n\nIf you really only delivered " + (mCurrentValue - 1) + ((mCurrentValue - 1 == 1) ? " order" : " orders") + ", press PROCEED to end the current trip.");

        alertDialog = builder.create();
        alertDialog.show();

    }

    private void updateStartShiftButton() {

        String[] mileageOptionsCorrected;
        // The first comma-separated field is the mileage mode. split always returns at least one
        // element, so index 0 exists even for the default "configure_later".
        mileageOptionsCorrected = prefs.getString("mileage-option-data", "configure_later").split(",");

        if (!hasMileageOptions) {

            if (customerLookupEnabled || mileageOptionsCorrected[0].equals("use_odometer_readings")) {
                LinearLayout microphoneLayout = findViewById(R.id.add_tip_and_microphone_button_linear_layout);
                Button startShiftButton = findViewById(R.id.start_shift_button);
                if (!prefs.getBoolean("user-started-current-shift", false)) {
                    microphoneLayout.setVisibility(View.GONE);
                    startShiftButton.setVisibility(View.VISIBLE);
                    // Skipped when a listener is already set, because this method can run many
                    // times on the same button.
                    if (!startShiftButton.hasOnClickListeners()) {
                        startShiftButton.setOnClickListener(new StartShiftClickListener(this, 1000L));
                    }
                } else {
                    microphoneLayout.setVisibility(View.VISIBLE);
                    startShiftButton.setVisibility(View.GONE);
                }
            }
        }
    }

    //method to show order history page selector
    final void showOrderHistoryPageSelector() {

        if (alertDialog != null) alertDialog.dismiss();

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View dialogView = inflater.inflate(R.layout.main_activity_order_history_page_selector_list,
                findViewById(R.id.order_history_page_selector_root_layout));

        LinearLayout next = dialogView.findViewById(R.id.order_history_page_selector_previous_page);
        LinearLayout back = dialogView.findViewById(R.id.order_history_page_selector_next_page);
        View internalSpacer = dialogView.findViewById(R.id.spacing_between_order_history_page_selector_buttons);


        TextView pageLabel = dialogView.findViewById(R.id.order_history_page_selector_summary_text);

        // Orders are counted from the newest, so page 1 holds the highest numbers. With totalCount
        // 2500 and pageSize 1000, page 1 shows 1501-2500 and page 2 shows 501-1500. The last page
        // always starts at 1 and ends at 500.
        pageLabel.setText("Currently showing orders " + (currentPage == currentOrderIndex ? 1 : totalCount - ((currentPage * pageSize - 1)))
                + "-" + (totalCount - ((currentPage - 1) * pageSize)) + " of " + totalCount + " total orders.");
        next.setOnClickListener(new PageSelectorClickListener(this, back, internalSpacer));

        back.setOnClickListener(new PageSelectorBackListener(this, next, internalSpacer));

        // At the last page there is no further page, so that button and the spacer between the
        // buttons are hidden.
        if (currentPage == currentOrderIndex) {
            next.setVisibility(View.GONE);
            internalSpacer.setVisibility(View.GONE);
        }

        // On page 1 the other button and the spacer are hidden. When both conditions hold, only
        // the summary text remains.
        if (currentPage == 1) {
            back.setVisibility(View.GONE);
            internalSpacer.setVisibility(View.GONE);
        }

        builder.setView(dialogView);

        alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Helper method to show the "take orders at once" dialog.
     */
    final void showOrdersTakenAtOnceDialog() {

        if (alertDialog != null) alertDialog.dismiss();

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.main_activity_orders_taken_at_once_alert_dialog,
                findViewById(R.id.orders_taken_at_once_root_layout));

        final ListView takenOnceList = dialogView.findViewById(R.id.orders_taken_at_once_listview);
        final String[] mOrdersTakenArray = getResources().getStringArray(R.array.ordersTakenArray);

        MainActivity.OrdersTakenAdapter dataAdapter = new MainActivity.OrdersTakenAdapter(
                this,
                mOrdersTakenArray);
        takenOnceList.setAdapter(dataAdapter);

        // Set up the item click listener
        takenOnceList.setOnItemClickListener(new OrdersTakenAtOnceItemClickListener(this));

        builder.setView(dialogView);

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Helper method that prompts the user to rate the app.
     */
    private void showRatePrompt() {

        //reset number of shifts since last prompt
        prefs.edit().putInt("shifts-since-last-review-prompt", 0).apply();

        SpannableString ratePromptPlainString = new SpannableString("If you enjoy this app, " +
                "please take a moment to rate it.");

        // The rate prompt stays for 7000 ms. The counter above is reset before it is shown.
        TrackerHelpers.showSnackbar(this, (CoordinatorLayout) findViewById(R.id.snackbar_coordinator_layout), 7000,
                false, ratePromptPlainString,
                "RATE IT NOW", new RateNowClickListener(this));
    }

    /**
     * Helper method to synchronize scroll position across all list views
     */
    final void syncListViewPositions() {
        // Determine which list view belongs to the selected tab
        ListView currentListView;
        // Tabs 1-3 map to their own lists. Tab 0 and any other value fall back to the main list.
        switch (selectedTab) {
            case 1:
                currentListView = ordersListTab1;
                break;
            case 2:
                currentListView = ordersListTab2;
                break;
            case 3:
                currentListView = ordersListTab3;
                break;
            default:
                currentListView = mainOrderListView;
        }

        // Get the scroll position of the current list view
        int firstVisibleIndex = currentListView.getFirstVisiblePosition();
        // The list has no child when it is empty or not yet laid out, so the offset falls back to
        // 0.
        View firstVisibleView = currentListView.getChildAt(0);
        int topOffset = (firstVisibleView == null) ? 0 : firstVisibleView.getTop();

        // Apply the same position to all list views
        mainOrderListView.setSelectionFromTop(firstVisibleIndex, topOffset);
        ordersListTab1.setSelectionFromTop(firstVisibleIndex, topOffset);
        ordersListTab2.setSelectionFromTop(firstVisibleIndex, topOffset);
        ordersListTab3.setSelectionFromTop(firstVisibleIndex, topOffset);
    }

    /**
     * Helper method that tells the user that an address could not be found within the store radius.
     */
    private void showAddressNotFoundSnackbar(String addressToShow) {

        Spanned addressNotFoundMessage;

        //convert store radius into miles first
        double storeRadiusForDisplay = Double.parseDouble(prefs.getString("store-radius", "40000"));
        storeRadiusForDisplay = storeRadiusForDisplay / 1609.34;//convert meters to miles
        storeRadiusForDisplay = Math.round(storeRadiusForDisplay);//round to whole number (number of miles)

        // The same radius in km: 40000 / 1000 = 40.
        int storeRadiusInKm = (int) Math.round(Double.parseDouble(prefs.getString("store-radius", "40000")) / 1000);

        // The placeholder text means no specific address is known, so a generic message is shown
        // instead of echoing the placeholder.
        if (addressToShow.equals(getString(R.string.enter_address_default_text))) {
            addressNotFoundMessage = Html.fromHtml("An address you previously entered could not be found within " +
                    (useMiles ? (int) storeRadiusForDisplay + " miles" : (int) storeRadiusInKm + " km") + " of your store.");
        } else {
            // The address is HTML-encoded because it goes into markup parsed by Html.fromHtml.
            addressNotFoundMessage = Html.fromHtml("The address <b>" + "<font color='#7fe4dc'>" +
                    TextUtils.htmlEncode(addressToShow) + "</font></b>" + " could not be found within " +
                    (useMiles ? (int) storeRadiusForDisplay + " miles" : (int) storeRadiusInKm + " km") + " of your store.");
        }

        TrackerHelpers.showSnackbar(this, (CoordinatorLayout) findViewById(R.id.snackbar_coordinator_layout), 7000,
                true, addressNotFoundMessage,
                "DISMISS", null);
    }

    /**
     * Method to configure voice assistant and show listener dialog
     */
    final void startVoiceInput(int inputType) {

        boolean locationAwareness = prefs.getBoolean("location-awareness-enabled", false);

        // Record-audio permission is always required. Location permission is required only when
        // location awareness is on.
        if (TrackerHelpers.hasRecordAudioPermission(this)
                && (TrackerHelpers.hasLocationPermission(this) || !locationAwareness)) {
            checkLocationSettings();
            String dialogMessageString =
                    (inputType == 1) ? "Say the tip amount, delivery address, phone number, or a recognized voice command."
                            : "Say the delivery address, phone number, or a recognized voice command for this order.";

            showVoiceInputDialog(dialogMessageString);
        } else {
            // location permission is requested as well only when location awareness is enabled
            ActivityCompat.requestPermissions(
                    this, locationAwareness
                            ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO}
                            : new String[]{Manifest.permission.RECORD_AUDIO}, 35);
        }
    }

    /**
     * Helper method that requests audio focus and, once granted, schedules the speech recognizer after the delay
     * stored in the preferences.
     */
    private void requestAudioAndListen(final int indexOfIntentToFire) {
        // Transient focus is requested for the recognizer. If focus is not granted, nothing is
        // scheduled.
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            //delay in millis is read from prefs so it can be tweaked as needed
            pendingRunnable = new MainActivityDelayedCallRunnable(MainActivity.this, indexOfIntentToFire);
            // With no stored delay the recognizer is posted with a delay of 0 ms.
            handler.postDelayed(pendingRunnable, prefs.getInt("delay-for-speech-recognizer-in-millis", 0));
        }
    }

    /**
     * Helper method that updates the orders-taken-at-once values stored in SharedPreferences according to the
     * given change constant.
     */
    final void setOrdersTakenAtOnceValues2(int mZeroBasedPosition) {

        int mNewValue, mOldValue;

        switch (mZeroBasedPosition) {

            // The incremented value is written first and then overwritten if it passes the total.
            // With total 3 and current 3, the new value 4 exceeds 3, so both values go back to 1
            // and orders 1-3 are reset.
            case 9204://advance to the next order taken at once
                mNewValue = prefs.getInt("orders-taken-at-once-total-value", 1);
                mOldValue = prefs.getInt("orders-taken-at-once-current-value", 1) + 1;
                prefs.edit().putInt("orders-taken-at-once-current-value", mOldValue).apply();
                if (mOldValue > mNewValue) {
                    prefs.edit().putInt("orders-taken-at-once-current-value", 1).putInt("orders-taken-at-once-total-value", 1).apply();
                    resetOrderRange(1, mNewValue);
                    adapter.notifyDataSetChanged();
                    mNewValue = 1;
                } else {
                    if (!prefs.getString("user-selected-address1", getString(R.string.enter_address_default_text)).equals(getString(R.string.enter_address_default_text))) {
                        showNavigationSnackbar(1);
                    }
                }
                // After a reset this receives (total + 1, 1), so the bottom sheet sees both the
                // overflow and the new total.
                updateBottomSheetVisibility(mOldValue, mNewValue);
                break;

            // Puts back the values saved before the last change. Orders numbered above the
            // restored total, up to the current total, are reset.
            case 9205: {//restore the previous values
                int totalValue = prefs.getInt("orders-taken-at-once-total-value", 1);
                int previousTotalValue = prefs.getInt("orders-taken-at-once-previous-total-value", 1);
                int previousCurrentValue = prefs.getInt("orders-taken-at-once-previous-current-value", 1);
                prefs.edit().putInt("orders-taken-at-once-current-value", previousCurrentValue)
                        .putInt("orders-taken-at-once-total-value", previousTotalValue).apply();
                resetOrderRange(previousTotalValue + 1, totalValue);
                adapter.notifyDataSetChanged();
                updateBottomSheetVisibility(previousCurrentValue, previousTotalValue);
                break;
            }

            case 9206:

                new OrdersTakenResetTask().execute(true);

                break;
            case 9207:

                new OrdersTakenResetTask().execute(false);

                break;
            // Any value other than 9204-9207 is logged and then rejected with an exception.
            default:
                Crashlytics.log(Log.ERROR, logTag, "When calling setOrdersTakenAtOnceValues(), " +
                        "the changeToMake input must be one of the three pre-defined constants.");
                throw new IllegalArgumentException("When calling setOrdersTakenAtOnceValues(), " +
                        "the changeToMake input must be one of the three pre-defined constants.");
        }
    }

    /**
     * Helper method to show a dialog prompting the user to either enter a delivery address and unit number, or
     * clear an existing delivery address.
     */
    final void showEnterAddressDialog(final int entryLocation) {

        if (alertDialog != null) alertDialog.dismiss();

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View dialogView = inflater.inflate(R.layout.enter_address_alert_dialog_layout,
                findViewById(R.id.enter_address_alert_dialog_root_layout));

        // Each entry location keeps its own address and unit-number keys. The placeholder text is
        // shown as an empty field.
        String addressToDisplay = prefs.getString("user-selected-address" + entryLocation, getString(R.string.enter_address_default_text));

        if (addressToDisplay.equals(getString(R.string.enter_address_default_text))) {
            addressToDisplay = "";
        }

        final AutoCompleteTextView autoCompleteTextView = dialogView.findViewById(R.id.autocomplete_places);

        autoCompleteTextView.setText(addressToDisplay);
        autoCompleteTextView.requestFocus();
        autoCompleteTextView.setDropDownBackgroundResource(R.drawable.popup_window_background);
        autoCompleteTextView.setDropDownVerticalOffset(3);
        ArrayList suggestionList = new ArrayList<>();

        AddressSuggestionAdapter addressAdapter = new AddressSuggestionAdapter(
                this,
                suggestionList,
                autoCompleteTextView,
                prefs,
                -2L,
                null,
                null,
                null,
                null,
                null
        );

        // Suggestions are attached only when the adapter is ready and geocoding is needed.
        // Otherwise the field accepts plain text only.
        if (adapterReady && geocodeNeeded) {
            autoCompleteTextView.setAdapter(addressAdapter);
        }

        final View editTextLayout = dialogView.findViewById(R.id.horizontal_linear_layout);

        // Use a runnable to make sure we get the editTextLayout AFTER it has been drawn.
        editTextLayout.post(() -> autoCompleteTextView.setDropDownWidth(editTextLayout.getWidth()));
        // Reset for every new dialog, so no value from an earlier dialog remains here.
        pendingAddress = null;

        autoCompleteTextView.setOnItemClickListener(new AddressSuggestionClickListener2(MainActivity.this, suggestionList, autoCompleteTextView));

        EditText unitNumberEditText = dialogView.findViewById(R.id.enter_address_unit_number_alert_dialog_edit_text);


        // "#" marks a missing unit number and is shown as an empty field.
        unitNumberEditText.setText(prefs.getString("user-selected-unit-number" + entryLocation, "#").equals("#") ? "" : prefs.getString("user-selected-unit-number" + entryLocation, "#"));

        builder.setTitle("Delivery address");

        builder.setPositiveButton("SUBMIT",
                new UnitAddressDialogListener(this, autoCompleteTextView, entryLocation, unitNumberEditText, addressToDisplay));

        builder.setNegativeButton("Cancel", null);

        builder.setNeutralButton("Clear", new ConfirmActionDialogListener(this, entryLocation));

        //without a store address, hide the button and show the notice instead
        Button enterAddressAdd = dialogView.findViewById(R.id.enter_address_alert_dialog_button);
        // The add button is still given a listener below even when hidden. Hiding it alone keeps
        // it from being used.
        if (!geocodeNeeded) {
            enterAddressAdd.setVisibility(View.GONE);
            dialogView.findViewById(R.id.no_store_address_enter_address_alert_dialog_text_view)
                    .setVisibility(View.VISIBLE);
        }

        enterAddressAdd.setOnClickListener(new UnitNumberClickListener(this, unitNumberEditText, entryLocation));

        builder.setView(dialogView);

        alertDialog = builder.create();

        // The soft input mode is set after create() and before show(). getWindow() can return
        // null, hence the check.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        alertDialog.show();

        // Runs after show(), because the dialog must exist before the Done action can dismiss it.
        TrackerHelpers.attachDismissOnDone(unitNumberEditText, alertDialog);
    }

    final void flagOrdersForDistance() {

        SQLiteDatabase sqLiteDatabase = new TipTrackerDbHelper(this).getWritableDatabase();

        try (Cursor crsr = sqLiteDatabase.rawQuery("SELECT _id FROM orders", null)) {

            // The loop below walks the last (current-value - 1) rows of the cursor. With 10 rows
            // and current value 4, it starts at position 7 and updates rows 7, 8 and 9. With
            // current value 1 the position is past the end, but the loop never runs, so no row is
            // read.
            crsr.moveToPosition(crsr.getCount() - prefs.getInt("orders-taken-at-once-current-value", 1) + 1);

            for (int i = 1; i < prefs.getInt("orders-taken-at-once-current-value", 1); i++) {

                ContentValues order = new ContentValues();
                // Every updated row records how many orders were actually delivered, which is
                // current-value - 1, not the stored total.
                order.put("ordersTakenAtOnceTotalValue", prefs.getInt("orders-taken-at-once-current-value", 1) - 1);

                // Only the final row of the group gets the -5555.0 marker and raises the flag
                // asking for a driving distance.
                if (i == prefs.getInt("orders-taken-at-once-current-value", 1) - 1) {
                    order.put("milesDriven", -5555.0);
                    prefs.edit().putBoolean("order-entry-needs-driving-distance", true).apply();
                }

                getContentResolver().update(ContentUris.withAppendedId(TrackerContract.OrdersTable.CONTENT_URI, (crsr.getInt(crsr.getColumnIndex("_id")))), order, null, null);

                crsr.moveToNext();

            }
        }

        // The database is closed before resetShift(true), so the reset never runs while this
        // handle is open.
        sqLiteDatabase.close();

        resetShift(true);

    }

    /**
     * Helper method to show an alert dialog prompting the user to end the current shift. The message varies
     * depending on whether the shift began more than 22 hours ago.
     */
    private void showEndShiftDialog(boolean wasCustomerSpecific) {

        if (alertDialog != null) alertDialog.dismiss();

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);


        if (customerLookupEnabled) {
            builder.setPositiveButton("Save", new EndShiftConfirmListener(this));
            builder.setNeutralButton("Discard", new TrackingDisableListener(this));
            builder.setNegativeButton("Cancel", new MainDialogNoOpListener(this));
        } else {
            builder.setPositiveButton("End shift", new ClearDataDialogListener(this));
            builder.setNeutralButton("Cancel", new EmptyDialogClickListener(MainActivity.this));
        }

        builder.setTitle("End shift");

        // With wasCustomerSpecific the message states the 22-hour limit. The SAVE/DISCARD
        // explanation appears only when customer lookup is enabled, which is when those buttons
        // exist.
        builder.setMessage((wasCustomerSpecific) ?
                "The current shift began more than 22 hours ago." + " " + (((customerLookupEnabled) ?
                        "Please end the current shift using one of the options below.\n\nSAVE will remove " +
                                "the shift's orders and save the shift data to Order History, while DISCARD " +
                                "will remove the shift's orders without saving them." : "Please end the current " +
                        "shift before adding any more orders."))
                : "Are you sure you want to end the current shift?" + ((customerLookupEnabled) ?
                "\n\nSAVE will remove the shift's orders and save the data to Order History, " +
                        "while DISCARD will remove the shift's orders without saving the data." : ""));

        alertDialog = builder.create();
        alertDialog.show();
    }

    private double calculateHourlyEarnings() {
        if (!prefs.getBoolean("tracking-hours-worked", false)) {
            return 0.0;
        }

        // The shift start falls back to the first tip's timestamp, and then to now, which gives
        // zero hours.
        long shiftStart = prefs.getLong("shift-start-timestamp", 0L);
        if (shiftStart == 0L) {
            shiftStart = prefs.getLong("timestamp-of-first-tip-of-shift", System.currentTimeMillis());
        }

        // 3,600,000 ms is one hour. Negative spans, such as after a clock change, are clamped to
        // 0. For example, 2.5 h at a rate of 12 gives 30.
        double elapsedHours = Math.max((System.currentTimeMillis() - shiftStart) / 3_600_000.0, 0.0);
        // The hourly rate is stored as a string, and a non-numeric value makes parseDouble throw.
        double hourlyRate = Double.parseDouble(prefs.getString("hourly-pay-rate", "0"));

        return hourlyRate * elapsedHours;
    }

    final void updateEarningsText() {
        // Hourly pay is recomputed from the current time on every call and added to the stored
        // base.
        double totalEarnings = baseEarnings + calculateHourlyEarnings();
        String formatted = currencySymbol + TrackerHelpers.formatMoney(totalEarnings);
        earningsText.setText(formatted);
    }

    /**
     * Helper method to show an alert dialog reminding the user to back up their data when more than two weeks
     * have passed since the last backup.
     */
    public void showBackupReminderDialog() {

        if (alertDialog != null) alertDialog.dismiss();

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setPositiveButton("Dismiss", new MainDismissClickListener(MainActivity.this));
        builder.setNeutralButton("Make backup now", new MainManageDataClickListener(MainActivity.this));

        builder.setTitle("Back up your data");

        builder.setMessage("It's been over two weeks since you last created a backup. " +
                "You should make regular backups and store them on Google Drive or elsewhere to " +
                "prevent data loss.");

        alertDialog = builder.create();
        alertDialog.show();

    }


}
