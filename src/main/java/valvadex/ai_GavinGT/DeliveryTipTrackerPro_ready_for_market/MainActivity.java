/*
 * Runs the main tracking screen. One CursorLoader feeds a single cursor to four tab lists, showing
 * either the live shift's orders table or, when started with a "timePeriodString" extra, a paged
 * slice of order history for the chosen shifts. Pending orders of the current batch live in
 * SharedPreferences under keys ending in a slot number from 1 upward, and the bottom sheet adapter
 * rebuilds its rows from those keys whenever notifyDataSetChanged is called. A tip arrives from
 * voice input or EnterTipAmountActivity and goes to saveTip, which inserts a row, shifts slot 2
 * into slot 1 through removeOrderEntry and advances the batch counters through
 * setOrdersTakenAtOnceValues. Ending a shift goes through resetShift, whose ShiftEndTask moves or
 * deletes the current rows in one transaction and then resets the counters and the sheet.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.tabs.TabLayout;
import com.hbb20.CountryCodePicker;
import com.kyleduo.switchbutton.SwitchButton;

import io.michaelrocks.libphonenumber.android.NumberParseException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.AddressSuggestionAdapter;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.CustomBottomSheetBehavior;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DelegatingLinearLayout;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.SkipFirstPhoneFormatWatcher;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow.WelcomeFlowActivity;

/**
 * Shows orders in one of two modes. The default mode lists the current shift from OrdersTable.
 * With a "timePeriodString" extra, it shows paged rows from OrderHistoryTable for the chosen
 * shifts instead.
 * <p>
 * Main tracking screen. Per-order values are kept in SharedPreferences under keys suffixed with
 * the page offset.
 * <p>
 * Main screen. Pending orders of the current batch live in SharedPreferences under keys ending in
 * their slot number, from 1 up to orders-taken-at-once-total-value.
 * <p>
 * Main screen. Per-order state lives in SharedPreferences under keys ending with the order
 * position, starting at 1. The tip history loader supplies the totals and the data for the four
 * tab adapters.
 * <p>
 * Main screen and Cursor loader callback. Its bottom sheet shows one row per order, from the
 * current one to the last taken, with every value read from SharedPreferences.
 */
@SuppressWarnings("ConstantConditions")
public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Tag passed to Crashlytics.log, Log.d and TrackerHelpers.reportError, so every message from
     * this screen carries the class's simple name.
     */
    final String logTag = MainActivity.class.getSimpleName();

    /**
     * Connection object passed to bindService in onResume and to unbindService in onStop. It is
     * created once with the activity and reused for every bind, so the same instance always
     * reaches both calls.
     */
    private final ServiceConnection serviceConnection = new ForegroundServiceConnection(this);
    /**
     * Registered in onStart and unregistered in onStop, so preference changes are only observed
     * while the screen is started.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new MainPrefsListener(this);
    /**
     * Every use in this class checks it for null first (onDestroy, stopLocationAwareness and
     * checkLocationSettings), because it stays null until the bound service reference is assigned
     * to it.
     */
    ForegroundService foregroundService = null;
    /**
     * Holds the result of the most recent bindService call; onStop unbinds only when it is true
     * and then clears it, so a bind that returned false is never unbound.
     */
    boolean serviceBound = false;

    /**
     * Column name placed directly into the ORDER BY text in onCreateLoader, so it must always name
     * a real column of the queried table. selectSortColumn is the only method here that changes
     * it, and TipPageListViewAdapter also reads it to decide whether non-final batch rows show a
     * direction arrow or a dash.
     */
    private String sortMode = "timestamp";
    /**
     * Together with sortMode it yields " ASC" or " DESC" in the sort clause; selectSortColumn
     * flips it when the same column is chosen again and forces it back to true on a new column.
     */
    private boolean sortAscending = true;

    private View emptyView;
    DrawerLayout drawerLayout;
    ScrollView scrollView;
    /**
     * The Prefs used for reading and writing data to the SharedPreferences file.
     */
    SharedPreferences prefs;
    /**
     * Read once in onCreate; it prefixes the earnings total, the two dual-rate buttons and the
     * average-tip snackbar text.
     */
    private String currencySymbol;
    /**
     * Every bottom sheet row reads its values from SharedPreferences at bind time, so each method
     * that writes slot keys calls notifyDataSetChanged on this adapter afterwards to make the new
     * values visible.
     */
    BottomSheetAdapter adapter;
    RecyclerView recyclerView;
    Button enterTipAmountButton;

    /**
     * Taken from the RecyclerView's layout params in onCreate and cast to
     * CustomBottomSheetBehavior. Code here reads and sets its numeric state; 4 is the collapsed
     * state, as noted in updateBottomSheetVisibility.
     */
    CustomBottomSheetBehavior bottomSheetBehavior;
    DelegatingLinearLayout bottomSheetLayout;
    /**
     * Height of the primary button bar, read from its layout params in onCreate before anything
     * resizes it. updateBottomSheetVisibility restores the bar to this height, and the bottom
     * spacer of a single remaining sheet row takes the same height.
     */
    int collapsedHeight;

    /**
     * Arrow image of the column currently used for sorting. bindHeaderClicks points it at the time
     * arrow, which matches the default sortMode, and selectSortColumn clears it and moves it to
     * the newly chosen column's arrow; it must be set before that method's new-column branch runs.
     */
    private ImageView imageView;

    private AudioManager audioManager;
    /**
     * The Media player.
     */
    MediaPlayer mediaPlayer;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * handler and pendingRunnable carry the delayed start of speech recognition scheduled in
     * requestAudioAndListen. onPause, onBackPressed and cancelSpeechDelay remove the runnable so
     * recognition never starts after the screen has left the foreground.
     */
    private Handler handler;
    private Runnable pendingRunnable;
    /**
     * refreshHandler posts this runnable 2000 ms after each onResume, and onStop removes it again.
     */
    Runnable refreshRunnable;

    /**
     * Dim layer placed over the content; updateToolbarAlpha sets its background alpha from the
     * bottom sheet's slide offset, and it has its own click listener set in onCreate.
     */
    View overlayView;
    /**
     * Most recent popup created by the phone, address and overflow menus, dismissed in onStop.
     * showEditOrderPopup creates its own local popup, so that one is not held here.
     */
    PopupWindow popupWindow;
    Handler refreshHandler;
    /**
     * All four adapters receive the same cursor in onLoadFinished. They differ only in their page
     * number, which picks the row layout in newView and the columns bound in bindView.
     */
    TipPageListViewAdapter addressAdapter, priceAdapter, phoneAdapter, tipAdapter;
    /**
     * The main list holds tab page 1 and the three other lists pages 2 to 4; syncListViewPositions
     * and onLoadFinished keep all four scrolled to the same row.
     */
    ListView mainOrderListView, ordersListTab1, ordersListTab2, ordersListTab3;
    TabLayout tabLayout;
    Animation animation;
    /**
     * Index of the selected tab, 0 to 3. syncListViewPositions copies the scroll position of the
     * list at this index, and any value outside 1 to 3 falls back to the main list.
     */
    int selectedTab = 0;
    private ViewPager viewPager;
    /**
     * Cleared to null each time showEnterAddressDialog opens, so no value from an earlier address
     * dialog is carried into a new one.
     */
    Address pendingAddress;

    /**
     * The request codes are all distinct so onActivityResult can tell the results apart. LOADER_ID
     * is used for every init and restart and checked again in onCreateLoader and onLoadFinished.
     */
    static final int TIP_AMOUNT_REQUEST_CODE = 1432;
    static final int LOCATION_SETTINGS_REQUEST_CODE = 1431;
    static final int START_SHIFT_REQUEST_CODE = 1437;
    static final int SHIFT_COMPLETE_REQUEST_CODE = 1438;
    static final int TRANSACTION_REQUEST_CODE = 1439;
    static final int ORDER_COMPLETED_REQUEST_CODE = 1434;
    static final int ADDRESS_DISAMBIGUATION_REQUEST_CODE = 1441;
    static final int LOADER_ID = 8001;

    /**
     * Set only in onCreate, when the starting intent carries a "timePeriodString" extra. It
     * decides the projection, the query, the row layouts, the drawer entries and whether
     * live-shift values in SharedPreferences are written by onLoadFinished.
     */
    boolean isHistoryMode = false;
    /**
     * True only for the period string "All-time"; then no shift filter is applied and pagination
     * counts the whole order_history table.
     */
    private boolean isAllTime = false;
    /**
     * Comma-separated shift ids joined in onCreate; for example the array {"3", "5"} becomes "3,
     * 5". It is placed inside an SQL IN list as plain text and is null when isAllTime is set.
     */
    String shiftIdList;

    /**
     * Filled by applyMileageOptions from the second and third fields of a "dual_rates" option
     * string, and shown as the labels of the two buttons in showMileageRateDialog.
     */
    double shortDualRate, longDualRate;
    /**
     * First field of the mileage option string; formatPayAmount, saveTip, onLoadFinished and the
     * row adapters all switch on it. Live mode sets it from preferences in onCreate, history mode
     * from the first loaded row in onLoadFinished.
     */
    String mileageOption = "configure_later";

    private AudioManager.OnAudioFocusChangeListener mediaPlayerFocusListener;
    AlertDialog alertDialog;

    /**
     * Refreshed in each onResume from the stored number of store addresses: any count above zero
     * turns it on. It gates address suggestions, the geocode status written with each order and
     * the spinner on the address button.
     */
    boolean geocodeNeeded = false;
    /**
     * Refreshed in each onResume; together with geocodeNeeded it decides whether an address
     * without coordinates is marked for geocoding and whether the address button shows a spinner.
     */
    private boolean networkAccessEnabled = false;

    /**
     * When currentPage equals pageCount, onCreateLoader() sizes LIMIT to the remaining
     * rows instead of a full page.
     */
    int currentPage = 1;
    /**
     * Number of pages set by updatePagination from the row count; the page selector button is
     * shown only when it is above 1.
     */
    int pageCount = 1;
    /**
     * Row count of the chosen history range returned by updatePagination. onCreateLoader's LIMIT
     * and OFFSET and the page selector label are both computed from it.
     */
    private long totalCount = 0;
    /**
     * Rows per history page, shared by onCreateLoader, updatePagination and the page selector
     * label; it must stay above zero for the page count division.
     */
    private static int pageSize = 1000;
    /**
     * Row count of the previous load; when a new load has a different count the four lists jump to
     * their last row, so a newly saved tip scrolls into view.
     */
    private int lastOrderCount = 0;
    /**
     * Slot number that voice results are written to. promptVoiceInputForOrder sets it, and
     * onRequestPermissionsResult reuses it when voice input resumes after a permission grant.
     */
    int voiceInputOrderIndex = 1;
    /**
     * Sum of tips, mileage and earnings adjustments computed in onLoadFinished; updateEarningsText
     * adds the hourly part on top of it.
     */
    private double baseEarnings = 0;

    /**
     * Read in onCreate; it chooses miles or kilometres for column headers, distance values and the
     * store-radius message.
     */
    private boolean useMiles = true;
    /**
     * Per-order pay used by the "depends_on_orders_taken" option; the four fields hold the amounts
     * for the first, second, third and fourth-or-later order of a batch.
     */
    private double mileageRateOneOrder;
    private double mileageRateTwoOrders;
    private double mileageRateThreeOrders;
    private double mileageRateFourOrders;
    private double payPerDeliveryRate;

    private TextView earningsText;
    boolean customerLookupEnabled;

    private boolean pendingOrderRefresh = false;
    private boolean pendingShiftEnd = false;

    /**
     * Returns at once unless the quick-actions preference is "All enabled" or "Enabled for
     * delivery addresses". The address text comes from the slot key for upcomingOrderNumber and
     * falls back to "work" when that key is missing; the NAVIGATE action is given the same slot
     * number.
     */
    final void showNavigationSnackbar(final int upcomingOrderNumber) {
        String quickActionsOptionChosen = prefs.getString("quick-actions-option-chosen", "All enabled");
        if (!quickActionsOptionChosen.equals("All enabled")
                && !quickActionsOptionChosen.equals("Enabled for delivery addresses")) {
            return;
        }
        Spanned spannedText = Html.fromHtml("Navigate to <b>"
                + "<font color='#7fe4dc'>" + prefs.getString("user-selected-address" + upcomingOrderNumber, "work") + "</font></b> now?");
        TrackerHelpers.showSnackbar(this, (CoordinatorLayout) MainActivity.this.findViewById(R.id.snackbar_coordinator_layout), 7000,
                false, spannedText, "NAVIGATE", new NavigateActionListener(this, upcomingOrderNumber));
    }

    /**
     * Offers to re-enable background tasks. onResume calls it while the "app-has-just-crashed"
     * flag is true, and saveTip clears that flag on each call.
     */
    private void showCrashSnackbar() {
        String message = "The app crashed during the previous session. Background tasks are disabled.";
        SpannableString spannable = new SpannableString(message);
        TrackerHelpers.showSnackbar(this, (CoordinatorLayout) MainActivity.this.findViewById(R.id.snackbar_coordinator_layout), 7000,
                false, spannable, "RE-ENABLE", new ReEnableActionListener(MainActivity.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case ORDER_COMPLETED_REQUEST_CODE:
                // Repopulate Orders in Progress bottom sheet
                adapter.notifyDataSetChanged();
                break;

            // A confirmed transaction marks the shift as started and restarts the loader, so
            // totals and lists are rebuilt from the tables.
            case TRANSACTION_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    prefs.edit().putBoolean("user-started-current-shift", true).apply();
                    getLoaderManager().restartLoader(LOADER_ID, null, this);
                }
                break;

            case SHIFT_COMPLETE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The id is read before flagOrdersForDistance because that method ends in
                    // resetShift, whose ShiftEndTask writes a new current-shift-id. The statistics
                    // screen therefore receives the id of the shift that has just ended.
                    long shiftID = prefs.getLong("current-shift-id", 1);
                    flagOrdersForDistance();
                    // The mileage option string starts with the option name, followed by
                    // comma-separated amounts when the option has rates; only the name is compared
                    // here.
                    String[] splitMileageOption = prefs.getString("mileage-option-data", "configure_later").split(",");
                    // If the odometer method was used, pass this to Stats Activity
                    if (splitMileageOption[0].equals("use_odometer_readings")) {
                        Intent intentToStartStatisticsActivity = new Intent(this, StatisticsActivity.class);
                        intentToStartStatisticsActivity.putExtra("shiftIdsArray", new String[]{Long.toString(shiftID)});
                        intentToStartStatisticsActivity.putExtra("timePeriodString", "Today");
                        intentToStartStatisticsActivity.putExtra("dailyView", true);
                        startActivity(intentToStartStatisticsActivity);
                    }
                }
                break;

            case START_SHIFT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Rechecks the start-shift flag so the microphone row replaces the start
                    // button once the shift has begun.
                    updateStartShiftButton();
                }
                break;

            // This code will receive the tip amount from EnterTipAmountActivity
            case TIP_AMOUNT_REQUEST_CODE:
                if (resultCode == RESULT_OK && data.hasExtra("mTipAmount")) {
                    // A missing extra yields -1. The value -8889.0 passed for both split amounts
                    // tells saveTip that no separate cash or credit amount was given, so the whole
                    // tip goes to the type chosen by the slot 1 payment switch.
                    double tipAmount = data.getDoubleExtra("mTipAmount", -1);
                    // If 'Dual rates' option active
                    if (mileageOption.equals("dual_rates")) {
                        // With dual rates the user first picks the short or long rate in a dialog,
                        // and that choice then reaches saveTip as its mileage.
                        showMileageRateDialog(tipAmount, -8889.0, -8889.0);
                    } else {
                        saveTip(tipAmount, -8889.0, -8889.0, -1.0);
                    }
                }
                break;

            case LOCATION_SETTINGS_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // After the user turns location on, the check runs again, which starts
                    // location updates through the bound service when GPS is now enabled.
                    checkLocationSettings();
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling the settings prompt leaves location off, so a snackbar offers to
                    // switch the app's location awareness off instead.
                    String message = "If you wish to proceed without enabling Location on your device, " +
                            "you should disable Location Awareness.";
                    SpannableString spannable = new SpannableString(message);
                    TrackerHelpers.showSnackbar(MainActivity.this, (CoordinatorLayout)
                                    MainActivity.this.findViewById(R.id.snackbar_coordinator_layout), 7000,
                            false, spannable, "DISABLE", new LocationAwarenessOffListener(MainActivity.this));
                }
                break;

            case ADDRESS_DISAMBIGUATION_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The chosen result replaces any dialog that is still open, such as the
                    // address dialog it was started from.
                    if (alertDialog != null) alertDialog.dismiss();
                    String theAddress = data.getStringExtra("addressString");
                    // -999 marks a missing coordinate, matching the "-999.0" default that the
                    // other methods read for unset latitude and longitude.
                    double lat = data.getDoubleExtra("latitude", -999);
                    double lng = data.getDoubleExtra("longitude", -999);
                    int upcomingOrderNumber = data.getIntExtra("upcomingOrderNumber", -1);
                    if (theAddress != null) {
                        // Extract just the road address without city/state/postal code
                        String[] fullAddress = theAddress.split(",");
                        // Only the text before the first comma is kept, so a result of the form
                        // "A, B, C" stores "A", and a result without any comma is kept whole. It
                        // is stored with geocode status 0 and the returned coordinates, so the row
                        // shows the fixed-location icon instead of a spinner when geocoding and
                        // network access are on.
                        String streetAddress = fullAddress[0];
                        streetAddress = TrackerHelpers.normalizeAddress(streetAddress, false);
                        // Store new information
                        prefs.edit().putString("user-selected-address" + upcomingOrderNumber, streetAddress)
                                .putInt("user-selected-geocode-status" + upcomingOrderNumber, 0)
                                .putString("user-selected-latitude" + upcomingOrderNumber, "" + lat)
                                .putString("user-selected-longitude" + upcomingOrderNumber, "" + lng).apply();
                        // Refresh the orders in progress list
                        adapter.notifyDataSetChanged();
                        // Offer navigation to the selected address
                        showNavigationSnackbar(upcomingOrderNumber);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // isHistoryMode is only true when the activity was opened with a "timePeriodString"
        // extra. In that history view, back finishes normally.
        if (isHistoryMode) {
            super.onBackPressed();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // With the drawer open, back only closes the drawer and nothing else happens.
            drawerLayout.closeDrawer(scrollView);
        } else {
            // To make this a better experience, call moveTaskToBack()
            handler.removeCallbacks(pendingRunnable);
            super.onPause();
            super.onStop();
            // onDestroy() is called if we let the back button move us backwards anyway
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Preferences and the saved theme are loaded before super.onCreate and setContentView, so
        // whatever the theme call applies is in place before the layout is inflated.
        prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        TrackerHelpers.applySavedTheme(prefs);
        super.onCreate(savedInstanceState);

        // New users go through the welcome flow first
        final String WELCOME_FLOW_COMPLETED = "user-completed-welcome-flow";
        if (!prefs.getBoolean(WELCOME_FLOW_COMPLETED, false)) {
            // If this is a new user, set the update flag here without showing the update dialog
            String hasAlreadyUpdatedSharedPref = "user-has-already-updated_5-1-19";
            prefs.edit().putBoolean(hasAlreadyUpdatedSharedPref, true).apply();
            startActivity(new Intent(this, WelcomeFlowActivity.class));
            // finish() returns at once, so the rest of onCreate() still runs for a new user.
            // Views, listeners and the loader are still set up before the activity goes away.
            finish();
        } else {
            // Shown only to existing users who have not seen the update notes yet
            final String USER_HAS_ALREADY_UPDATED = "user-has-already-updated_5-1-19";
            if (!prefs.getBoolean(USER_HAS_ALREADY_UPDATED, false)) {
                TrackerHelpers.showUpdateNotesDialog(prefs, this, alertDialog);
            }
        }

        // Layout is inflated only after the welcome-flow check, and every findViewById below
        // depends on it.
        setContentView(R.layout.activity_main);
        currencySymbol = TrackerHelpers.getCurrencySymbol(prefs);
        useMiles = prefs.getBoolean("using-miles", true);
        // Set before any view setup reads it. setupDrawer, updateStartShiftButton, the popups,
        // saveTip, savePhoneNumber and ShiftEndTask all branch on this value.
        customerLookupEnabled = true;

        // Set up the orders in progress bottom sheet
        recyclerView = findViewById(R.id.bottom_sheet);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Rows are stacked vertically; each row stands for one pending order slot, starting with
        // slot 1 at position 0.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BottomSheetAdapter(this);
        recyclerView.setAdapter(adapter);
        // From this moment on, handling touches is delegated to the recyclerView
        bottomSheetLayout = findViewById(R.id.primary_button_linear_layout);
        bottomSheetLayout.setDelegateView(recyclerView);
        // The behavior attached to the RecyclerView in the layout is cast to
        // CustomBottomSheetBehavior; the cast only succeeds when the layout attaches that class.
        bottomSheetBehavior = (CustomBottomSheetBehavior) ((CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams()).getBehavior();

        final View lineAbove = findViewById(R.id.line_above_bottom_buttons);
        final ImageButton menuButton = findViewById(R.id.main_activity_menu_button);
        final ImageButton closeButton = findViewById(R.id.main_activity_close_button);
        final ImageButton editButton = findViewById(R.id.edit_button);
        final ImageButton statisticsButton = findViewById(R.id.statistics_button);
        enterTipAmountButton = findViewById(R.id.enter_tip_amount_button);
        final ImageButton mapButton = findViewById(R.id.orders_in_progress_map_button);

        overlayView = findViewById(R.id.window_dim_view);
        overlayView.setOnClickListener(new MainActivityClickListener(this));

        final ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();
        // Captured before setState and before the sheet callback can resize the bar, so it holds
        // the layout's original bar height.
        collapsedHeight = layoutParams.height; // Height of the primary button bar

        // The sheet starts in state 4, the collapsed state, before its callback is attached.
        bottomSheetBehavior.setState(4);

        OrdersTakenSheetCallback bottomSheetCallback =
                new OrdersTakenSheetCallback(this, lineAbove, menuButton, closeButton, layoutParams);
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

        earningsText = findViewById(R.id.earnings_value_text_view);

        refreshHandler = new Handler();
        refreshRunnable = new EarningsRefreshRunnable(this);

        // Two focus listeners are kept apart: audioFocusListener for speech recognition and
        // mediaPlayerFocusListener for the alert sound. Every abandonAudioFocus call passes the
        // same listener that its matching request used.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        handler = new Handler();
        audioFocusListener = new SpeechRecognizerFocusListener(this);
        mediaPlayerFocusListener = new AudioFocusListener(this);

        viewPager = findViewById(R.id.main_activity_view_pager);
        TipPagerAdapter tipPagerAdapter = new TipPagerAdapter();
        viewPager.setAdapter(tipPagerAdapter);
        // With four pages and an offscreen limit of 3, every page stays within the kept range, so
        // the pager never asks TipPagerAdapter to destroy a page; that adapter does not override
        // destroyItem, whose PagerAdapter default throws.
        viewPager.setOffscreenPageLimit(3);
        // One long-click listener instance is shared by all four lists.
        MainItemLongClickListener mainActivityListViewListener = new MainItemLongClickListener(this);

        mainOrderListView = findViewById(R.id.main_activity_tip_page_1_list_view);
        // Each adapter starts with a null cursor until onLoadFinished swaps in the loaded one. The
        // last argument is the page number, 1 to 4, which newView and bindView require.
        addressAdapter = new TipPageListViewAdapter(this, null, 1);
        mainOrderListView.setAdapter(addressAdapter);
        mainOrderListView.setOnItemLongClickListener(mainActivityListViewListener);

        ordersListTab1 = findViewById(R.id.main_activity_tip_page_2_list_view);
        priceAdapter = new TipPageListViewAdapter(this, null, 2);
        ordersListTab1.setAdapter(priceAdapter);
        ordersListTab1.setOnItemLongClickListener(mainActivityListViewListener);

        ordersListTab2 = findViewById(R.id.main_activity_tip_page_3_list_view);
        phoneAdapter = new TipPageListViewAdapter(this, null, 3);
        ordersListTab2.setAdapter(phoneAdapter);
        ordersListTab2.setOnItemLongClickListener(mainActivityListViewListener);

        ordersListTab3 = findViewById(R.id.main_activity_tip_page_4_list_view);
        tipAdapter = new TipPageListViewAdapter(this, null, 4);
        ordersListTab3.setAdapter(tipAdapter);
        ordersListTab3.setOnItemLongClickListener(mainActivityListViewListener);

        tabLayout = findViewById(R.id.main_activity_tab_layout);
        // Creates the tabs from the pager's four pages and keeps tab selection and page swipes in
        // step.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this, viewPager));
        // Child 0 of the TabLayout is cast to its strip of tab views; each tab view then gets its
        // own TouchConsumeListener.
        ViewGroup header_content = ((LinearLayout) tabLayout.getChildAt(0));
        for (int i = 0; i < header_content.getChildCount(); i++) {
            header_content.getChildAt(i).setOnTouchListener(new TouchConsumeListener(this));
        }

        // Loaded once and reused; onStart and onLoadFinished start it on the tab layout with a
        // 6000 ms start offset.
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        drawerLayout = findViewById(R.id.drawer_layout);
        scrollView = findViewById(R.id.drawer_content_scroll_view);

        // History mode: the screen becomes a read-only list of past orders for the shifts passed
        // in the intent.
        if (getIntent().hasExtra("timePeriodString")) {
            isHistoryMode = true;
            TextView headerTextView = findViewById(R.id.main_activity_time_period_text_view);
            String timePeriodString = getIntent().getStringExtra("timePeriodString");
            // Only the exact string "All-time" selects the whole history table.
            if (timePeriodString.equals("All-time")) isAllTime = true;
            String[] shiftIdsArray = getIntent().getStringArrayExtra("shiftIdsArray");
            // For a shift range the ids are joined with ", " for the SQL IN list used by
            // updatePagination and onCreateLoader; for "All-time" no list is needed.
            shiftIdList = (isAllTime) ? null : TextUtils.join(", ", shiftIdsArray);
            // History mode shows the top toolbar and hides the pending-order controls: the bottom
            // bar, its divider line, the results text, the sheet list and the edit and map
            // buttons.
            findViewById(R.id.top_toolbar).setVisibility(View.VISIBLE);
            // Hide the bottom button bar
            bottomSheetLayout.setVisibility(View.GONE);
            // Need to remove the margins as now we don't have the button area at the bottom
            ViewGroup.MarginLayoutParams frameLayoutParams = (CoordinatorLayout.LayoutParams)
                    findViewById(R.id.frame_layout).getLayoutParams();
            // Without the bottom bar the frame layout's margins are all set to zero so the lists
            // fill the space.
            frameLayoutParams.setMargins(0, 0, 0, 0);
            // Hide the line above the bottom buttons and the results text
            findViewById(R.id.line_above_bottom_buttons).setVisibility(View.GONE);
            findViewById(R.id.results_text_linear_layout).setVisibility(View.GONE);
            View dimView = findViewById(R.id.bottom_sheet_coordinator_layout);
            dimView.setBackgroundColor(getResources().getColor(R.color.colorBackground));
            // Show the selected time period name
            headerTextView.setText(timePeriodString.replace("\n", " "));
            headerTextView.setVisibility(View.VISIBLE);
            // Enable and set listener on left arrow button
            ImageButton leftArrowButton = findViewById(R.id.main_activity_left_arrow_button);
            leftArrowButton.setVisibility(View.VISIBLE);
            leftArrowButton.setOnClickListener(new CloseButtonListener(this));
            recyclerView.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
            // Counts the range and sets pageCount here, before initLoader at the end of onCreate,
            // because onCreateLoader needs both values for its LIMIT and OFFSET.
            totalCount = updatePagination(shiftIdList, pageSize);
        } else {
            // In live mode the mileage option comes from preferences here; history mode instead
            // takes it from the first loaded row, since each saved order carries the option that
            // was active when it was stored.
            String mileageOptionSetup = prefs.getString("mileage-option-data", "configure_later");
            String[] splitMileageOption = mileageOptionSetup.split(",");
            applyMileageOptions(splitMileageOption);
            // Remove the dividers from Tab ListViews
            mainOrderListView.setDivider(null);
            ordersListTab1.setDivider(null);
            ordersListTab2.setDivider(null);
            ordersListTab3.setDivider(null);
        }

        // Runs after isHistoryMode is known, because the drawer hides most of its entries in
        // history mode.
        setupDrawer(drawerLayout);

        menuButton.setOnClickListener(new MenuButtonClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        mapButton.setOnClickListener(new MapClickListener(this));
        mapButton.setOnLongClickListener(new MapLongClickListener(this, mapButton));
        editButton.setOnClickListener(new EditClickListener(this, 1000L, editButton));
        editButton.setOnLongClickListener(new EditLongClickListener(this, editButton));
        statisticsButton.setOnClickListener(new StatisticsClickListener(this, 1000L));
        statisticsButton.setOnLongClickListener(new StatisticsLongClickListener(this, statisticsButton));
        enterTipAmountButton.setOnClickListener(new MainEnterTipClickListener(this, 1000L));
        enterTipAmountButton.setOnLongClickListener(new PrepaidTipLongClickListener(this));

        View microphoneButton = findViewById(R.id.primary_microphone_button);
        microphoneButton.setOnClickListener(new MainDebouncedClickListener(this, 1000L));

        // Shows either the start-shift button or the microphone row, depending on whether the
        // shift has started.
        updateStartShiftButton();
        // Must run before any call to selectSortColumn, since it sets imageView to the time arrow
        // and selectSortColumn dereferences imageView when the sort column changes; initLoader
        // comes last so every field onCreateLoader reads is already set.
        bindHeaderClicks();

        // Initialize the loader
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    protected void onDestroy() {
        // Asks the bound service to stop itself when a reference to it exists; with no reference
        // nothing is called.
        if (foregroundService != null) foregroundService.stopSelf();
        // If the service has already exited or doesn't exist, this has no effect
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Removing the delayed speech start here keeps recognition from starting while another
        // window is in front.
        handler.removeCallbacks(pendingRunnable);
        super.onPause();
    }

    @Override
    public android.content.Loader<Cursor> onCreateLoader(int loaderID, Bundle bundle) {
        // The two projections differ only in mileageOptionData, which history mode needs because
        // onLoadFinished reads that column from the first row to apply the saved mileage option.
        String[] projection = (isHistoryMode) ? new String[]{
                "_id",
                "tipAmount",
                "timestamp",
                "formattedTimeAndDate",
                "address",
                "addressUnitNumber",
                "ordersTakenAtOnceCurrentValue",
                "ordersTakenAtOnceTotalValue",
                "milesDriven",
                "milesDrivenFetchMethod",
                "earningsPerMilesDriven",
                "mileage",
                "tipPaymentType",
                "mileageOptionData",
                "orderPriceAmountPaidInCash",
                "orderPriceAmountPaidInCredit"
        } : new String[]{
                "_id",
                "tipAmount",
                "timestamp",
                "formattedTimeAndDate",
                "address",
                "addressUnitNumber",
                "ordersTakenAtOnceCurrentValue",
                "ordersTakenAtOnceTotalValue",
                "milesDriven",
                "milesDrivenFetchMethod",
                "earningsPerMilesDriven",
                "mileage",
                "tipPaymentType",
                "orderPriceAmountPaidInCash",
                "orderPriceAmountPaidInCredit"
        };

        // This loader will execute the ContentProvider's query method on a background thread
        if (loaderID == LOADER_ID) {
            // History mode filters by shift unless isAllTime is set, in which case a null
            // selection returns every order_history row.
            if (isHistoryMode) {
                String selection = null;
                if (!isAllTime) {
                    // shiftIdList is inserted as SQL text, giving for example "shiftID IN (3, 5)".
                    selection = "shiftID IN (" + shiftIdList + ")";
                }
                String sortOrder = sortMode + " " + ((sortAscending) ? "ASC" : "DESC");
                // The paging clause is appended to the sort order string, so it reaches SQL after
                // ORDER BY. OFFSET counts back from the end of the result: with totalCount 2500
                // and pageSize 1000, page 2 gives LIMIT 1000 OFFSET 500. When currentPage equals
                // pageCount, LIMIT is whatever remains after the earlier pages, for
                // example 2500 - 1000*2 = 500 on page 3.
                sortOrder += " LIMIT " + ((currentPage == pageCount) ? totalCount -
                        (pageSize * (currentPage-1)) : pageSize) +
                        " OFFSET " + (totalCount - (pageSize * currentPage));
                // With a single page, for example totalCount 300, LIMIT is 300 - 0 = 300 and
                // OFFSET is 300 - 1000 = -700; SQLite treats a negative OFFSET like zero, so all
                // 300 rows load.
                return new android.content.CursorLoader(this, TrackerContract.OrderHistoryTable.contentUri,
                        projection, selection, null, sortOrder);
            } else {
                // Live mode loads every row of the orders table in the chosen order, with no
                // selection and no paging.
                String sortOrder = sortMode + " " + ((sortAscending) ? "ASC" : "DESC");
                return new android.content.CursorLoader(this, TrackerContract.OrdersTable.contentUri, projection,
                        null, null, sortOrder);
            }
        }

        // Any loader id other than LOADER_ID gets no loader.
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // If request is cancelled, the result arrays are empty
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }

        // Index of the first denied permission, or -1 when every requested permission was granted.
        int deniedPermissionPosition = -1;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            if (!granted && deniedPermissionPosition == -1) {
                deniedPermissionPosition = i;
            }
            // A granted location permission starts the location check at once, even when another
            // permission in the same request was denied.
            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) && granted) {
                checkLocationSettings();
            }
        }

        // When everything was granted, code 34 continues to the tip entry screen; any other code,
        // such as 35 sent by startVoiceInput, reopens voice input for the slot saved in
        // voiceInputOrderIndex.
        if (deniedPermissionPosition == -1) {
            // All requested permissions were granted
            if (requestCode == 34) {
                // Go directly to EnterTipAmountActivity
                Intent i = new Intent(this, EnterTipAmountActivity.class);
                startActivityForResult(i, TIP_AMOUNT_REQUEST_CODE);
            } else {
                promptVoiceInputForOrder(voiceInputOrderIndex);
            }
        } else {
            // The dialog receives the inverse of shouldShowRequestPermissionRationale as
            // openSettings, so it is passed true whenever the system would not show a rationale
            // for the first denied permission.
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions[deniedPermissionPosition]);
            // Handle the first denied permission
            showPermissionDialog(!showRationale, permissions[deniedPermissionPosition], requestCode);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerHelpers.applySystemBarStyle(this);
        // When the sheet is in state 3 on resume, the status bar gets alpha 192, the same value
        // updateToolbarAlpha reaches at full slide (255 - 255 / 4 = 192); the colour's red, green
        // and blue bytes are kept by shifting and masking.
        if (bottomSheetBehavior.getState() == 3 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor = getResources().getColor(R.color.colorStatusBar);
            getWindow().setStatusBarColor(Color.argb(192,
                    (statusBarColor >> 16) & 0xff,
                    (statusBarColor >> 8) & 0xff,
                    statusBarColor & 0xff));
        }
        // Closes the drawer without animation, so the screen comes back with it shut.
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        // Recomputes the shown total at once; the refresh runnable then runs 2000 ms later.
        updateEarningsText();
        refreshHandler.postDelayed(refreshRunnable, 2000);
        if (prefs.getBoolean("app-has-just-crashed", false)) showCrashSnackbar();
        // Both flags are read again on each resume, so settings changed in another screen apply
        // when this one returns.
        geocodeNeeded = prefs.getInt("number-of-store-addresses", 0) > 0;
        networkAccessEnabled = prefs.getBoolean("network-access-enabled", true);
        Intent intentToStartService = new Intent(this, ForegroundService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the returned flag is kept so
        // onStop knows whether to unbind.
        serviceBound = bindService(intentToStartService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening starts here and ends in onStop, matching the started period of the activity.
        prefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        // The fade starts only when the lists already hold rows; onLoadFinished starts it for
        // later loads.
        if (mainOrderListView.getCount() != 0) {
            animation.setStartOffset(6000);
            tabLayout.startAnimation(animation);
        }
        // In history mode the sheet list is hidden, so it is only rebound in live mode, which
        // picks up slot values changed while the screen was stopped.
        if (!isHistoryMode) adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        // Undoes what onStart and onResume set up: pending speech start and its focus, sound
        // playback, the preference listener, the refresh runnable, the open dialog and popup, and
        // the service binding.
        cancelSpeechDelay();
        releaseMediaPlayer();
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        refreshHandler.removeCallbacks(refreshRunnable);
        if (alertDialog != null) alertDialog.dismiss();
        if (popupWindow != null) popupWindow.dismiss();
        if (serviceBound)  {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    /**
     * Helper method that asks the user to confirm ending the current trip when tips were added for only some of
     * the orders that were in progress.
     */
    final void showPartialOrdersDialog() {

        if (alertDialog != null) alertDialog.dismiss();

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setPositiveButton("Proceed", new OrdersTakenAtOnceResetListener(this));

        builder.setNegativeButton("Cancel", new MainCancelClickListener(MainActivity.this));

        builder.setTitle("Not so fast...");

        // The counter counts from 1, so mCurrentValue - 1 orders already have tips; with current 3
        // and total 5 the message reads "2 out of the 5" and "delivered 2 orders".
        int mCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);

        builder.setMessage("You've only added tips for " + (mCurrentValue - 1) + " out of the " +
                prefs.getInt("orders-taken-at-once-total-value", 1) + " orders that were in progress.\n\nIf you really only delivered " + (mCurrentValue - 1) + ((mCurrentValue - 1 == 1) ? " order" : " orders") + ", press PROCEED to end the current trip.");

        alertDialog = builder.create();
        alertDialog.show();

    }

    private void updateStartShiftButton() {

        String[] mileageOptionsCorrected;
        mileageOptionsCorrected = prefs.getString("mileage-option-data", "configure_later").split(",");

        if (!isHistoryMode) {

            // The start-shift gate applies when customer lookup is on or the odometer option is
            // used; otherwise both views keep the visibility set in the layout.
            if (customerLookupEnabled || mileageOptionsCorrected[0].equals("use_odometer_readings")) {
                LinearLayout microphoneLayout = findViewById(R.id.add_tip_and_microphone_button_linear_layout);
                Button startShiftButton = findViewById(R.id.start_shift_button);
                if (!prefs.getBoolean("user-started-current-shift", false)) {
                    microphoneLayout.setVisibility(View.GONE);
                    startShiftButton.setVisibility(View.VISIBLE);
                    // The listener is attached only once, since this method runs again after each
                    // start-shift result and after each shift end.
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

        // For totalCount 2500 and pageSize 1000 (three pages): page 1 shows 2500 - 999 = 1501 to
        // 2500, page 2 shows 2500 - 1999 = 501 to 2500 - 1000 = 1500, and page 3, the last, starts
        // at 1 and ends at 2500 - 2000 = 500.
        pageLabel.setText("Currently showing orders " + (currentPage == pageCount ? 1 : totalCount - ((currentPage * pageSize - 1)))
                + "-" + (totalCount - ((currentPage - 1) * pageSize)) + " of " + totalCount + " total orders.");
        // Each page button's listener is given the other button and the spacer between them.
        next.setOnClickListener(new PageSelectorClickListener(this, back, internalSpacer));

        back.setOnClickListener(new PageSelectorBackListener(this, next, internalSpacer));

        // On the last page the next layout and the spacer are hidden, on page 1 the back layout
        // and the spacer; with a single page both buttons are hidden.
        if (currentPage == pageCount) {
            next.setVisibility(View.GONE);
            internalSpacer.setVisibility(View.GONE);
        }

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

        // The adapter decides how many counts the list offers and highlights the current batch
        // total.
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

        // Resetting the counter means ShiftEndTask counts from zero again, so while counting is
        // active the prompt returns after every second saved shift.
        SpannableString ratePromptPlainString = new SpannableString("If you enjoy this app, " +
                "please take a moment to rate it.");

        TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout), 7000,
                false, ratePromptPlainString,
                "RATE IT NOW", new RateNowClickListener(this));
    }

    /**
     * Helper method to synchronize scroll position across all list views
     */
    final void syncListViewPositions() {
        // Determine which list view belongs to the selected tab
        ListView currentListView;
        // Tab 0 and any value other than 1 to 3 use the main list as the source.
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
        // With no child views the list is empty and the top offset defaults to 0.
        View firstVisibleView = currentListView.getChildAt(0);
        int topOffset = (firstVisibleView == null) ? 0 : firstVisibleView.getTop();

        // Apply the same position to all list views
        mainOrderListView.setSelectionFromTop(firstVisibleIndex, topOffset);
        // The source list receives the same call as the others, which leaves it where it already
        // is.
        ordersListTab1.setSelectionFromTop(firstVisibleIndex, topOffset);
        ordersListTab2.setSelectionFromTop(firstVisibleIndex, topOffset);
        ordersListTab3.setSelectionFromTop(firstVisibleIndex, topOffset);
    }

    /**
     * Helper method that tells the user that an address could not be found within the store radius.
     */
    void showAddressNotFoundSnackbar(String addressToShow) {

        Spanned addressNotFoundMessage;

        //convert store radius into miles first
        double storeRadiusForDisplay = Double.parseDouble(prefs.getString("store-radius", "40000"));
        // For the default "40000" metres: 40000 / 1609.34 = 24.85, rounded to 25 miles; the
        // kilometre path gives 40000 / 1000 = 40 km.
        storeRadiusForDisplay = storeRadiusForDisplay / 1609.34;//convert meters to miles
        storeRadiusForDisplay = Math.round(storeRadiusForDisplay);//round to whole number (number of miles)

        int storeRadiusInKm = (int) Math.round(Double.parseDouble(prefs.getString("store-radius", "40000")) / 1000);

        // An address equal to the default prompt text gets a generic message. Any other address is
        // HTML-encoded before it enters the HTML, so characters such as < or & appear as text and
        // not markup.
        if (addressToShow.equals(getString(R.string.enter_address_default_text))) {
            addressNotFoundMessage = Html.fromHtml("An address you previously entered could not be found within " +
                    (useMiles ? (int) storeRadiusForDisplay + " miles" : storeRadiusInKm + " km") + " of your store.");
        } else {
            addressNotFoundMessage = Html.fromHtml("The address <b>" + "<font color='#7fe4dc'>" +
                    TextUtils.htmlEncode(addressToShow) + "</font></b>" + " could not be found within " +
                    (useMiles ? (int) storeRadiusForDisplay + " miles" : storeRadiusInKm + " km") + " of your store.");
        }

        TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout), 7000,
                true, addressNotFoundMessage,
                "DISMISS", null);
    }

    /**
     * Method to configure voice assistant and show listener dialog
     */
    final void startVoiceInput(int orderNumber) {

        boolean locationAwareness = prefs.getBoolean("location-awareness-enabled", false);

        // Voice input needs the microphone permission, and the location permission only while
        // location awareness is on. Otherwise a request with code 35 is sent, and a full grant
        // returns through onRequestPermissionsResult to promptVoiceInputForOrder.
        if (TrackerHelpers.hasRecordAudioPermission(this)
                && (TrackerHelpers.hasLocationPermission(this) || !locationAwareness)) {
            // Location settings are checked before listening, which starts location updates
            // through the bound service if GPS is already on.
            checkLocationSettings();
            // Only order 1 mentions the tip amount, because handleVoiceResults rejects a spoken
            // tip for any other slot.
            String dialogMessageString =
                    (orderNumber == 1) ? "Say the tip amount, delivery address, phone number, or a recognized voice command."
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
    private void requestAudioAndListen(final int orderNumber) {
        // Transient focus is requested on the music stream; if it is refused nothing is scheduled
        // and no dialog appears.
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            //delay in millis is read from prefs so it can be tweaked as needed
            pendingRunnable = new MainActivityDelayedCallRunnable(MainActivity.this, orderNumber);
            // The delay comes from preferences; with the default of 0 this method is not reached,
            // because promptVoiceInputForOrder then calls startVoiceInput directly.
            handler.postDelayed(pendingRunnable, prefs.getInt("delay-for-speech-recognizer-in-millis", 0));
        }
    }

    /**
     * Helper method that updates the orders-taken-at-once values stored in SharedPreferences according to the
     * given change constant.
     */
    final void setOrdersTakenAtOnceValues(int changeToMake) {

        int batchTotal, nextCurrentValue;

        // 9204 advances to the next order, 9205 restores the saved previous values, and 9206 and
        // 9207 run OrdersTakenResetTask with true and false; any other value throws.
        switch (changeToMake) {

            case 9204://advance to the next order taken at once
                batchTotal = prefs.getInt("orders-taken-at-once-total-value", 1);
                nextCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1) + 1;
                // The incremented value is written first and overwritten below when it passes the
                // total. Example: total 3 and current 3 give 4 > 3, so both counters return to 1,
                // slots 1 to 3 are cleared and batchTotal becomes 1 for the visibility update.
                prefs.edit().putInt("orders-taken-at-once-current-value", nextCurrentValue).apply();
                if (nextCurrentValue > batchTotal) {
                    prefs.edit().putInt("orders-taken-at-once-current-value", 1).putInt("orders-taken-at-once-total-value", 1).apply();
                    resetOrderRange(1, batchTotal);
                    adapter.notifyDataSetChanged();
                    batchTotal = 1;
                } else {
                    // Slot 1 now holds the next order, because saveTip shifted the slots down
                    // before calling this; its address, when one was entered, is offered for
                    // navigation. Example: current 1 of 3 becomes 2 of 3.
                    if (!prefs.getString("user-selected-address1", getString(R.string.enter_address_default_text)).equals(getString(R.string.enter_address_default_text))) {
                        showNavigationSnackbar(1);
                    }
                }
                // After a wrap the call is (4, 1) in the example above, which keeps the full
                // button bar; otherwise it gets the new current value and the batch total.
                updateBottomSheetVisibility(nextCurrentValue, batchTotal);
                break;

            case 9205: {//restore the previous values
                // Restores the counters that onLoadFinished saved from the last loaded row and
                // clears the slots above the restored total; with total 5 and previous total 3,
                // slots 4 and 5 are reset.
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

                // True makes the earlier rows of the batch take total current - 1 and resets the
                // current counter to 1; false makes them take the stored total. The database work
                // runs off the UI thread.
                new OrdersTakenResetTask().execute(true);

                break;
            case 9207:

                new OrdersTakenResetTask().execute(false);

                break;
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

        // The field is prefilled from the slot's stored address, and the default prompt text is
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
        // The same list instance is passed to the suggestion adapter and to the item click
        // listener.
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

        // Suggestions are attached only when network access is on and geocoding is needed.
        // Otherwise the field accepts plain text only.
        if (networkAccessEnabled && geocodeNeeded) {
            autoCompleteTextView.setAdapter(addressAdapter);
        }

        final View editTextLayout = dialogView.findViewById(R.id.horizontal_linear_layout);

        // Use a runnable to make sure we get the editTextLayout AFTER it has been drawn.
        editTextLayout.post(() -> autoCompleteTextView.setDropDownWidth(editTextLayout.getWidth()));
        pendingAddress = null;

        autoCompleteTextView.setOnItemClickListener(new MainAddressSuggestionClickListener(MainActivity.this, suggestionList, autoCompleteTextView));

        EditText unitNumberEditText = dialogView.findViewById(R.id.enter_address_unit_number_alert_dialog_edit_text);


        // "#" is the stored value for no unit number, so it is shown as an empty field.
        unitNumberEditText.setText(prefs.getString("user-selected-unit-number" + entryLocation, "#").equals("#") ? "" : prefs.getString("user-selected-unit-number" + entryLocation, "#"));

        builder.setTitle("Delivery address");

        builder.setPositiveButton("SUBMIT",
                new UnitAddressDialogListener(this, autoCompleteTextView, entryLocation, unitNumberEditText, addressToDisplay));

        builder.setNegativeButton("Cancel", null);

        // Submit and Clear both act on the slot given by entryLocation.
        builder.setNeutralButton("Clear", new ClearAddressDialogListener(this, entryLocation));

        //without a store address, hide the button and show the notice instead
        Button enterAddressAdd = dialogView.findViewById(R.id.enter_address_alert_dialog_button);
        if (!geocodeNeeded) {
            enterAddressAdd.setVisibility(View.GONE);
            dialogView.findViewById(R.id.no_store_address_enter_address_alert_dialog_text_view)
                    .setVisibility(View.VISIBLE);
        }

        enterAddressAdd.setOnClickListener(new UnitNumberClickListener(this, unitNumberEditText, entryLocation));

        builder.setView(dialogView);

        alertDialog = builder.create();

        // The window exists once create() has returned; the visible soft-input mode makes the
        // keyboard open with the focused address field.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        alertDialog.show();

        TrackerHelpers.attachDismissOnDone(unitNumberEditText, alertDialog);
    }

    final void flagOrdersForDistance() {

        // Rewrites the rows of the current batch that already have tips and then ends the shift,
        // saving it to history.
        SQLiteDatabase sqLiteDatabase = new TipTrackerDbHelper(this).getWritableDatabase();

        // _id values are read in the order SQLite returns them, with no ORDER BY; the code treats
        // the last rows of that result as the newest orders.
        try (Cursor crsr = sqLiteDatabase.rawQuery("SELECT _id FROM orders", null)) {

            // Positions count from 0. With 10 rows and current value 3, two orders were tipped,
            // the cursor moves to 10 - 3 + 1 = 8, and the loop updates the rows at positions 8 and
            // 9; with current value 1 the loop does not run.
            crsr.moveToPosition(crsr.getCount() - prefs.getInt("orders-taken-at-once-current-value", 1) + 1);

            for (int i = 1; i < prefs.getInt("orders-taken-at-once-current-value", 1); i++) {

                ContentValues order = new ContentValues();
                // Each tipped row of the batch gets a total of current - 1, the number of orders
                // that actually received tips.
                order.put("ordersTakenAtOnceTotalValue", prefs.getInt("orders-taken-at-once-current-value", 1) - 1);

                if (i == prefs.getInt("orders-taken-at-once-current-value", 1) - 1) {
                    // -5555.0 makes the list show "working..." for the distance, and the flag
                    // requests a driving distance fetch for that row.
                    order.put("milesDriven", -5555.0);
                    prefs.edit().putBoolean("order-entry-needs-driving-distance", true).apply();
                }

                getContentResolver().update(ContentUris.withAppendedId(TipContract.OrderEntry.CONTENT_URI, (crsr.getInt(crsr.getColumnIndex("_id")))), order, null, null);

                crsr.moveToNext();

            }
        }

        sqLiteDatabase.close();

        // The shift is then ended with its data saved to history.
        resetShift(true);

    }

    /**
     * Helper method to show an alert dialog prompting the user to end the current shift. The message varies
     * depending on whether the shift began more than 22 hours ago.
     */
    void showEndShiftDialog(boolean shiftOver22Hours) {

        if (alertDialog != null) alertDialog.dismiss();

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);


        // With customer lookup on, the dialog offers Save, Discard and Cancel; otherwise it offers
        // End shift and Cancel.
        if (customerLookupEnabled) {
            builder.setPositiveButton("Save", new EndShiftConfirmListener(this));
            builder.setNeutralButton("Discard", new DiscardShiftListener(this));
            builder.setNegativeButton("Cancel", new MainDialogNoOpListener(this));
        } else {
            builder.setPositiveButton("End shift", new ClearDataDialogListener(this));
            builder.setNeutralButton("Cancel", new EmptyDialogClickListener(MainActivity.this));
        }

        builder.setTitle("End shift");

        // With shiftOver22Hours the message states the 22-hour limit. The SAVE/DISCARD
        // explanation appears only when customer lookup is enabled, which is when those buttons
        // exist.
        builder.setMessage((shiftOver22Hours) ?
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
        // Returns 0 unless hours are being tracked, so the earnings text shows only the loaded
        // total.
        if (!prefs.getBoolean("tracking-hours-worked", false)) {
            return 0.0;
        }

        // The shift start falls back to the first tip's time and then to now, which gives zero
        // elapsed hours.
        long shiftStart = prefs.getLong("shift-start-timestamp", 0L);
        if (shiftStart == 0L) {
            shiftStart = prefs.getLong("timestamp-of-first-tip-of-shift", System.currentTimeMillis());
        }

        // Elapsed time in hours, clamped at zero when the clock reads earlier than the start; for
        // example a start 2.5 hours ago with a rate of "12" yields 30.0.
        double elapsedHours = Math.max((System.currentTimeMillis() - shiftStart) / 3_600_000.0, 0.0);
        // The rate is stored as a string, so a value that does not parse as a double throws
        // NumberFormatException here.
        double hourlyRate = Double.parseDouble(prefs.getString("hourly-pay-rate", "0"));

        return hourlyRate * elapsedHours;
    }

    final void updateEarningsText() {
        // Adds the hourly part to the total from the last load; onResume and onLoadFinished call
        // this, so the shown figure follows both.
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

    /** Start voice input **/
    void promptVoiceInputForOrder(int index) {
        // The index is kept for handleVoiceResults, the dialog title and a later permission grant.
        voiceInputOrderIndex = index;

        int delay = prefs.getInt("delay-for-speech-recognizer-in-millis", 0);

        // With a configured delay, audio focus is requested before listening
        if (delay != 0) {
            // With a configured delay, audio focus is requested first and listening is scheduled
            // after the delay.
            requestAudioAndListen(index);
        } else {
            // Without a delay, permissions are checked and the dialog opens at once.
            startVoiceInput(index);
        }
    }

    final void stopLocationAwareness() {
        // Location updates are stopped only when a service reference exists; the preference is
        // switched off in both cases.
        if (foregroundService != null) foregroundService.stopLocationUpdates();
        prefs.edit().putBoolean("location-awareness-enabled", false).apply();
    }

    private void bindHeaderClicks() {

        // Starts as the time arrow because sortMode starts as "timestamp".
        imageView = findViewById(R.id.time_arrow_image_view);
        final TextView tView = findViewById(R.id.time_header_text_view);
        tView.setOnClickListener(new TimeArrowClickListener(this));
        tView.setOnLongClickListener(new TimeHelpLongClickListener(MainActivity.this, tView));

        final TextView tView2 = findViewById(R.id.tip_header_text_view);
        tView2.setOnClickListener(new TipArrowClickListener(this));
        tView2.setOnLongClickListener(new TipAmountHelpLongClick(this, tView2));

        final TextView tView3 = findViewById(R.id.proximity_header_text_view);
        tView3.setOnClickListener(new AddressArrowClickListener(this));
        tView3.setOnLongClickListener(new DeliveryAddressHelpListener(this, tView3));

        final TextView tView4 = findViewById(R.id.time_page_2_header_text_view);
        tView4.setOnClickListener(new TimestampArrowClickListener(this));
        tView4.setOnLongClickListener(new OrderTimeLongClickListener(this, tView4));

        final TextView tView5 = findViewById(R.id.orders_taken_header_text_view);
        tView5.setOnClickListener(new MainOrdersTakenToggleListener(this));
        tView5.setOnLongClickListener(new OrdersInProgressHelpListener(this, tView5));

        final TextView tView6 = findViewById(R.id.miles_driven_header_text_view);
        // The distance header follows the unit preference read in onCreate.
        tView6.setText(useMiles ? "Miles" : "Km");
        tView6.setOnClickListener(new MilesDrivenArrowListener(this));
        tView6.setOnLongClickListener(new DrivingDistanceInfoListener(this, tView6));

        final TextView tView7 = findViewById(R.id.earnings_per_mile_header_text_view);
        // Screens narrower than 390 dp get the shorter labels, for example "Earn/mile" instead of
        // "Earnings/mile".
        boolean isSmallScreen = TrackerHelpers.getScreenWidthDp(this) < 390;
        tView7.setText(useMiles ? (isSmallScreen ? "Earn/mile" : "Earnings/mile") : (isSmallScreen ? "Earn/km" : "Earnings/km"));
        tView7.setOnClickListener(new EarningsArrowClickListener(this));
        tView7.setOnLongClickListener(new EarningsHelpLongClickListener(this, tView7));

        final TextView tView8 = findViewById(R.id.time_page_3_header_text_view);
        tView8.setOnClickListener(new TimePage3ArrowClickListener(this));
        tView8.setOnLongClickListener(new AddedTimeHelpLongClick(this, tView8));

        final TextView tView9 = findViewById(R.id.mileage_header_text_view);
        tView9.setOnClickListener(new MileageArrowClick(this));
        tView9.setOnLongClickListener(new MileageDollarsHelpListener(this, tView9));

        final TextView tView10 = findViewById(R.id.payment_type_header_text_view);
        tView10.setOnClickListener(new PaymentTypeArrowClickListener(this));
        tView10.setOnLongClickListener(new PaymentTypeLongClickListener(this, tView10));

        final TextView tView11 = findViewById(R.id.time_page_4_header_text_view);
        tView11.setOnClickListener(new Time4HeaderClick(this));
        tView11.setOnLongClickListener(new Time4HeaderLongClick(this, tView11));

        final TextView tView12 = findViewById(R.id.order_price_header_text_view);
        tView12.setOnClickListener(new OrderPriceArrowClickListener(this));
        tView12.setOnLongClickListener(new OrderPriceLongClickListener(this, tView12));

        final TextView tView13 = findViewById(R.id.order_pay_method_header_text_view);
        tView13.setOnClickListener(new PayMethodArrowClickListener(this));
        tView13.setOnLongClickListener(new PaymentMethodHelpListener(this, tView13));
    }

    private String formatPayAmount(int pageOffset1, int pageOffset2) {
        // A numeric per-slot mileage amount overrides the option, so a value the user set for this
        // slot wins over every rate below.
        String backendStoredMileageAmount = prefs.getString("user-selected-mileage-amount" + (pageOffset1), "none");
        if (!backendStoredMileageAmount.equals("none") && TrackerHelpers.isNumber(backendStoredMileageAmount)) {
            return TrackerHelpers.formatMoney(Double.parseDouble(backendStoredMileageAmount));
        }

        String payAmount = "0.00";

        // "configure_later" and unknown options keep "0.00".
        switch (mileageOption) {
            case "configure_later":
                break;
            case "pay_per_delivery":
                payAmount = TrackerHelpers.formatMoney(payPerDeliveryRate);
                break;
            case "pay_per_mile":
                // Per-mile pay has no fixed amount in advance; saveTip stores the row's
                // milesDriven value as its mileage instead.
                payAmount = "Auto";
                break;
            case "dual_rates":
                // Dual rates show "-" because the short or long rate is chosen only when the tip
                // is saved.
                payAmount = "-";
                break;
            case "depends_on_orders_taken":
                // pageOffset1 is the slot and pageOffset2 the current counter, so their sum minus
                // 1 is the order's number within the batch; slot 2 with counter 2 gives 3 and the
                // three-order rate, and 4 or more use the four-order rate.
                switch (pageOffset1 + pageOffset2 - 1) {
                    case 1:
                        payAmount = TrackerHelpers.formatMoney(mileageRateOneOrder);
                        break;
                    case 2:
                        payAmount = TrackerHelpers.formatMoney(mileageRateTwoOrders);
                        break;
                    case 3:
                        payAmount = TrackerHelpers.formatMoney(mileageRateThreeOrders);
                        break;
                    default:
                        payAmount = TrackerHelpers.formatMoney(mileageRateFourOrders);
                }
                break;
        }

        return payAmount;
    }

    private void setupDrawer(final DrawerLayout drawerLayout) {

        // Mark the Pro-only drawer entries when customer lookup isn't enabled
        if (!customerLookupEnabled) {
            findViewById(R.id.drawer_pro_feature_shift_details_text_view).setVisibility(View.VISIBLE);
            findViewById(R.id.drawer_pro_feature_order_history_text_view).setVisibility(View.VISIBLE);
            findViewById(R.id.drawer_pro_feature_customer_search_text_view).setVisibility(View.VISIBLE);
        }

        // Set listeners for drawer open and drawer close
        drawerLayout.addDrawerListener(new MainDrawerListener(this));

        findViewById(R.id.drawer_transactions_text_view).setOnClickListener(new AddTransactionClickListener(this));

        // The dailyView extra decides whether shift details stay visible in history mode.
        boolean isDailyView = getIntent().hasExtra("dailyView");
        findViewById(R.id.drawer_shift_details_linear_layout).setOnClickListener(new ShiftDetailsOpenClickListener(this, isDailyView));

        // Hide most drawer options in this mode
        if (isHistoryMode) {
            // History mode keeps only the transactions entry and, for a daily view, shift details;
            // the other entries are hidden and get no listeners.
            findViewById(R.id.drawer_remove_latest_order_text_view).setVisibility(View.GONE);
            findViewById(R.id.drawer_end_shift_text_view).setVisibility(View.GONE);
            findViewById(R.id.drawer_first_divider).setVisibility(View.GONE);
            findViewById(R.id.drawer_order_history_linear_layout).setVisibility(View.GONE);
            findViewById(R.id.drawer_customer_search_linear_layout).setVisibility(View.GONE);
            findViewById(R.id.drawer_second_divider).setVisibility(View.GONE);
            findViewById(R.id.drawer_settings_text_view).setVisibility(View.GONE);
            findViewById(R.id.drawer_about_text_view).setVisibility(View.GONE);
            findViewById(R.id.drawer_navigate_to_store_text_view).setVisibility(View.GONE);
            if (!isDailyView) findViewById(R.id.drawer_shift_details_linear_layout).setVisibility(View.GONE);
        } else {
            // Live mode attaches listeners to every drawer entry, several of them receiving the
            // drawer so they can close it.
            findViewById(R.id.drawer_remove_latest_order_text_view).setOnClickListener(new DeleteLastOrderClickListener(this, drawerLayout));
            findViewById(R.id.drawer_end_shift_text_view).setOnClickListener(new EndShiftClickListener(this, drawerLayout));
            findViewById(R.id.drawer_order_history_linear_layout).setOnClickListener(new OrderHistoryClickListener(this, drawerLayout));
            findViewById(R.id.drawer_customer_search_linear_layout).setOnClickListener(new MainSearchClickListener(this, drawerLayout));
            findViewById(R.id.drawer_settings_text_view).setOnClickListener(new MainSettingsClickListener(this));
            findViewById(R.id.drawer_about_text_view).setOnClickListener(new MainAboutClickListener(this));
            findViewById(R.id.drawer_navigate_to_store_text_view).setOnClickListener(new StoreLocationClickListener(this));
        }
    }

    /** Returns a code for the kind of command found in the recognized speech **/
    private int parseVoiceCommandType(String recognizedSpeech) {
        // Lowercasing first makes the keyword checks below independent of how the recognizer
        // capitalised the text.
        String voice = recognizedSpeech.toLowerCase();

        boolean isNavigateCommand = false;
        boolean isTipAmountCommand = false;
        boolean isPriceCommand = false;

        // Strip a leading command keyword if present
        if (voice.startsWith("navigate to ")) {
            // String.replace removes every occurrence of the keyword, not only the leading one.
            voice = voice.replace("navigate to ", "");
            isNavigateCommand = true;
        } else if (voice.startsWith("navigate ")) {
            voice = voice.replace("navigate ", "");
            isNavigateCommand = true;
        } else if (voice.startsWith("price equals")) {
            voice = voice.replace("price equals", "").trim();
            isPriceCommand = true;
        } else if (voice.startsWith("tip amount equals")) {
            voice = voice.replace("tip amount equals", "").trim();
            isTipAmountCommand = true;
        } else if (voice.startsWith("order price")) {
            // These two phrases return their own codes at once, before any number or address test.
            return 1346;
        } else if (voice.startsWith("prepaid tip")) {
            return 1348;
        }

        // Removes *, (, ), +, -, spaces and dots, so a spoken number written with separators
        // becomes digits only; a tip such as "12.50" becomes "1250", four characters.
        String numberVoiceSearch = voice.replaceAll("[*()+\\- .]", "");
        // Also removes the letter groups or, for, to, 9th and oh wherever they occur, including
        // inside words.
        String locationVoiceSearch = voice.replaceAll("([*()+\\- .]|or|for|to|9th|oh)", "");

        // A bare number with no command prefix is a tip amount.
        if (TrackerHelpers.isNumber(voice) && !isNavigateCommand && !isPriceCommand && !isTipAmountCommand) {
            return 1341;
        } else if (TrackerHelpers.isNumber(numberVoiceSearch) && numberVoiceSearch.length() >= 6 && !isNavigateCommand) {
            return 1342;
        } else if (TrackerHelpers.isNumber(locationVoiceSearch) && locationVoiceSearch.length() >= 6 && !isNavigateCommand) {
            return 1340;
        } else if (voice.matches(".*[0-9].*") && voice.matches(".*[a-z].*") && voice.length() > 3) {
            // Contains both digits and letters, like a street address
            if (!isNavigateCommand) return 1343;
            // Text that mixes digits and letters and is longer than 3 characters counts as an
            // address: 1343 without a navigate prefix and 1344 with one. A navigate prefix
            // followed by digits only has no letters and falls through to 1340.
            return 1344;
        }

        // A price prefix followed by a number yields 1345; followed by anything else it yields
        // 1340.
        if (isPriceCommand) {
            if (TrackerHelpers.isNumber(voice)) {
                return 1345;
            } else {
                return 1340;
            }
        } else if (isTipAmountCommand) {
            // A tip-amount prefix yields 1347 only when a number follows; otherwise it reaches the
            // final 1340.
            if (TrackerHelpers.isNumber(voice)) {
                return 1347;
            }
        }

        // Default/fallback
        return 1340;
    }

    final void showPhoneNumberDialog(int pageOffset) {
        if (alertDialog != null) alertDialog.dismiss();

        // The dialog edits the phone number stored for the slot given by pageOffset.
        View view = LayoutInflater.from(this).inflate(R.layout.enter_phone_number_alert_dialog_layout, findViewById(R.id.enter_phone_number_alert_dialog_root_layout));

        String userSelectedPhoneNumber = prefs.getString("user-selected-phone-number" + (pageOffset), getString(R.string.enter_phone_number_default_text));

        EditText phoneNumberEditText = view.findViewById(R.id.enter_phone_number_alert_dialog_edit_text);
        // The default prompt text is shown as an empty field.
        phoneNumberEditText.setText(userSelectedPhoneNumber.equals(getString(R.string.enter_phone_number_default_text)) ? "" : userSelectedPhoneNumber);
        phoneNumberEditText.requestFocus();

        // On Lollipop or greater, the formatter uses the selected country code
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the format watcher is given the selected country code, which
            // defaults to "US".
            String selectedCountryCode = prefs.getString("selected-country-code", "US");
            phoneNumberEditText.addTextChangedListener(new SkipFirstPhoneFormatWatcher(selectedCountryCode));
        } else {
            phoneNumberEditText.addTextChangedListener(new SkipFirstPhoneFormatWatcher());
        }

        CountryCodePicker ccp = view.findViewById(R.id.ccp);
        // A country change in the picker is handled for the same slot.
        ccp.setOnCountryChangeListener(new CountryCodeSelectedListener(this, ccp, pageOffset));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Customer phone number");
        builder.setPositiveButton("SUBMIT", new PhoneNumberSubmitListener(this, phoneNumberEditText, pageOffset));
        builder.setNegativeButton("Cancel", null);
        builder.setNeutralButton("Clear", new MainDialogConfirmListener(this, pageOffset));
        builder.setView(view);
        alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();

        TrackerHelpers.attachDismissOnDone(phoneNumberEditText, alertDialog);
    }

    private void playExistingCustomerAlert() {
        // The alert is on by default and only a stored false turns it off.
        boolean isExistingCustomerAlertEnabled = prefs.getBoolean("existing_customer_alert-enabled", true);
        if (!isExistingCustomerAlertEnabled) return;

        // An earlier sound is released first, which also gives back its audio focus.
        releaseMediaPlayer();

        // Request audio focus for playback
        int result = audioManager.requestAudioFocus(mediaPlayerFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Start playback
            mediaPlayer = MediaPlayer.create(this, R.raw.reveal_bright_24);
            // Playback starts only after focus is granted, and the completion listener is attached
            // right after.
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        }
    }

    void showPrepaidTipDialog(final boolean showCreditCardKeyboard, int pageOffset) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.enter_prepaid_tip_alert_dialog_layout, findViewById(R.id.enter_prepaid_tip_dialog_layout_root));

        EditText prepaidTipCashEditText = view.findViewById(R.id.enter_prepaid_tip_cash_alert_dialog_edit_text);
        EditText prepaidTipCreditCardEditText = view.findViewById(R.id.enter_prepaid_tip_credit_alert_dialog_edit_text);

        // Stored amounts that parse as numbers are shown through formatMoney; anything else,
        // including the empty default, is shown unchanged.
        String prepaidTipCash = prefs.getString("prepaid-tip-cash" + (pageOffset), "");
        String prepaidTipCredit = prefs.getString("prepaid-tip-credit" + (pageOffset), "");

        prepaidTipCashEditText.setText(TrackerHelpers.isNumber(prepaidTipCash) ? TrackerHelpers.formatMoney(Double.parseDouble(prepaidTipCash)) : prepaidTipCash);
        prepaidTipCreditCardEditText.setText(TrackerHelpers.isNumber(prepaidTipCredit) ? TrackerHelpers.formatMoney(Double.parseDouble(prepaidTipCredit)) : prepaidTipCredit);

        // The caller picks which field gets focus, and with it which field the keyboard opens on.
        if (showCreditCardKeyboard) {
            prepaidTipCreditCardEditText.requestFocus();
        } else {
            prepaidTipCashEditText.requestFocus();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Prepaid tip");
        builder.setPositiveButton("SUBMIT", new PrepaidSubmitClick(this, pageOffset, prepaidTipCashEditText, prepaidTipCreditCardEditText));
        builder.setNegativeButton("Cancel", null);
        builder.setNeutralButton("DEFAULT", new PrepaidTipResetListener(this, pageOffset));
        builder.setView(view);
        alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();

        TrackerHelpers.attachDismissOnDone(prepaidTipCashEditText, alertDialog);
        TrackerHelpers.attachDismissOnDone(prepaidTipCreditCardEditText, alertDialog);
    }

    final void cancelSpeechDelay() {
        int delay = prefs.getInt("delay-for-speech-recognizer-in-millis", 0);

        // Mirrors promptVoiceInputForOrder, which only requests focus and posts the runnable when the delay is
        // non-zero. With zero delay there is nothing to undo.
        if (delay != 0) {
            audioManager.abandonAudioFocus(audioFocusListener);
            handler.removeCallbacks(pendingRunnable);
        }
    }

    void resetPhoneNumber(int pageOffset) {
        // -3333 is the value for no customer, so the row drops its person icon and saveTip will
        // not link this slot to a customer.
        prefs
                .edit()
                .putString("user-selected-phone-number" + (pageOffset), getString(R.string.enter_phone_number_default_text))
                .putLong("customer-id-for-user-selected-phone-number" + (pageOffset), -3333L)
                .apply();

        adapter.notifyDataSetChanged();
    }

    final void releaseMediaPlayer() {
        // Safe to call repeatedly: focus is given back only when a player existed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            audioManager.abandonAudioFocus(mediaPlayerFocusListener);
        }
    }

    public void showPhonePopup(View v, final int pageOffset) {
        popupWindow = new PopupWindow(MainActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // 270 dp wide, or 280 dp when the pro-feature line is shown; 184 dp high.
        int width = 270;

        if (inflater != null) {

            View popupView = inflater.inflate(R.layout.user_selected_phone_number_popup_window_layout, null);

            if (!customerLookupEnabled) {
                TextView popupWindowProFeatureTextView = popupView.findViewById(R.id.pro_feature_popup_window_customer_profile_text_view);
                popupWindowProFeatureTextView.setVisibility(View.VISIBLE);
                width = 280;
            }

            popupWindow.setFocusable(true);
            popupWindow.setWidth(TrackerHelpers.dpToPx(width));
            popupWindow.setHeight(TrackerHelpers.dpToPx(184));
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.popup_window_background));
            popupWindow.setContentView(popupView);

            View dialNumberLayout = popupView.findViewById(R.id.dial_phone_number_window_option);
            dialNumberLayout.setOnClickListener(new PhoneNumberClickListener(this, pageOffset));

            View openProfileLayout = popupView.findViewById(R.id.view_customer_profile_phone_number_popup_window_option);
            openProfileLayout.setOnClickListener(new CustomerProfileClickListener(this, pageOffset));

            View changePhoneNumberLayout = popupView.findViewById(R.id.change_phone_number_popup_window_option);
            changePhoneNumberLayout.setOnClickListener(new MainItemSelectClickListener(this, pageOffset));

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            // On Nougat or higher, center the popup horizontally and show it above the anchor view
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                int popupWindowXOffset = 0;

                // Centers the popup over the anchor. For example, with an anchor 800 px wide and
                // dpToPx(135) = 270 px, the offset is 800 / 2 - 270 = 130 px.
                if (width <= v.getWidth()) {
                    popupWindowXOffset = v.getWidth() / 2 - TrackerHelpers.dpToPx(width / 2);
                }

                // The y offset of minus the anchor height and the popup height puts the popup's
                // bottom edge at the anchor's top edge.
                popupWindow.showAsDropDown(v, popupWindowXOffset, -v.getHeight() - TrackerHelpers.dpToPx(184));
            } else {
                // Before Nougat the popup opens below the anchor at its left edge.
                popupWindow.showAsDropDown(v);
            }
        }
    }

    void updateToolbarAlpha(float slideOffset) {
        // Alpha grows 400 per unit of slide and is capped at 255: an offset of 0.5 gives 200, and
        // 0.7 would give 280, capped to 255.
        int alpha = Math.min(255, Math.round(slideOffset * 400.0F));

        int sbColor = getResources().getColor(R.color.colorStatusBar);
        int red = 0xFF & (sbColor >> 16);
        int green = 0xFF & (sbColor >> 8);
        int blue = 0xFF & (sbColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The status bar loses a quarter of that alpha: 200 gives 255 - 50 = 205, and the cap
            // of 255 gives 192.
            int newAlpha = 0xFF - (alpha / 4);
            window.setStatusBarColor(Color.argb(newAlpha, red, green, blue));
        }

        // The dim layer follows the same alpha as the slide, so it is transparent with the sheet
        // down.
        overlayView.getBackground().setAlpha(alpha);
    }

    /**
     * Selects a sort column and reloads the list. Picking the current mode again flips the
     * direction, unless isFirstTap forces ascending. Picking a new mode always starts ascending,
     * clears the previous column's arrow and moves the arrow to sortArrowView. changePageArrow
     * copies the same arrow onto the four time arrow views; without it, switching away from time
     * clears them.
     */
    void selectSortColumn(
            String newSortMode, ImageView sortArrowView,
            boolean changePageArrow, boolean isFirstTap) {
        Drawable downArrow = ContextCompat.getDrawable(this, R.drawable.triangle_down);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.triangle_up);

        ImageView timeArrowView = findViewById(R.id.time_arrow_image_view);
        ImageView timePage2ArrowView = findViewById(R.id.time_page_2_arrow_image_view);
        ImageView timePage3ArrowView = findViewById(R.id.time_page_3_arrow_image_view);
        ImageView timePage4ArrowView = findViewById(R.id.time_page_4_arrow_image_view);

        // Any sort change returns history mode to page 1 before the loader restarts.
        currentPage = 1;

        if (sortMode.equals(newSortMode)) {
            // Same sort mode selected again: reverse the sort order, unless ascending is forced.
            sortAscending = isFirstTap || !sortAscending;
            if (sortAscending) {
                sortArrowView.setImageDrawable(upArrow);
                if (changePageArrow) {
                    timeArrowView.setImageDrawable(upArrow);
                    timePage2ArrowView.setImageDrawable(upArrow);
                    timePage3ArrowView.setImageDrawable(upArrow);
                    timePage4ArrowView.setImageDrawable(upArrow);
                }
            } else {
                sortArrowView.setImageDrawable(downArrow);
                if (changePageArrow) {
                    timeArrowView.setImageDrawable(downArrow);
                    timePage2ArrowView.setImageDrawable(downArrow);
                    timePage3ArrowView.setImageDrawable(downArrow);
                    timePage4ArrowView.setImageDrawable(downArrow);
                }
            }
        } else {
            // A new column always starts ascending; its arrow becomes the one held in imageView.
            sortAscending = true;
            imageView.setImageDrawable(null);
            if (changePageArrow) {
                timeArrowView.setImageDrawable(upArrow);
                timePage2ArrowView.setImageDrawable(upArrow);
                timePage3ArrowView.setImageDrawable(upArrow);
                timePage4ArrowView.setImageDrawable(upArrow);
            } else {
                timeArrowView.setImageDrawable(null);
                timePage2ArrowView.setImageDrawable(null);
                timePage3ArrowView.setImageDrawable(null);
                timePage4ArrowView.setImageDrawable(null);
            }
            // imageView moves to the new column's arrow, so the next column change clears this
            // one.
            imageView = sortArrowView;
            imageView.setImageDrawable(upArrow);
        }

        sortMode = newSortMode;
        // The loader is rebuilt with the new sort clause and, in history mode, the reset page.
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    /**
     * Asks for the mileage of order orderIndex. SUBMIT saves, DEFAULT clears and Cancel does
     * nothing. The field is prefilled only when the stored value is numeric.
     */
    void showMileageDialog(String currentMileageAmount, final int orderIndex) {
        if (alertDialog != null) {
            alertDialog.dismiss(); // prevent multiple AlertDialogs
        }

        final ViewGroup mainLayout = findViewById(R.id.enter_mileage_amount_alert_dialog_root_layout);
        View view = LayoutInflater.from(this).inflate(
                R.layout.enter_mileage_amount_alert_dialog_layout, mainLayout);
        final EditText mileageEditText = view.findViewById(R.id.enter_wages_earned_alert_dialog_edit_text);
        // Populate activity's EditText with existing amount
        if (TrackerHelpers.isNumber(currentMileageAmount)) {
            mileageEditText.setText(currentMileageAmount);
        }

        mileageEditText.requestFocus();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Mileage amount");
        builder.setPositiveButton("SUBMIT", new MileageAmountSaveListener(this, orderIndex, mileageEditText));
        builder.setNegativeButton("Cancel", null);
        builder.setNeutralButton("DEFAULT", new MileageAmountClearListener(this, orderIndex));

        builder.setView(view);
        alertDialog = builder.create();

        mileageEditText.addTextChangedListener(new EnableOnValidTextWatcher(this, mileageEditText));

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        alertDialog.show();
        TrackerHelpers.attachDismissOnDone(mileageEditText, alertDialog);
    }

    private void updateBottomSheetVisibility(int position, int collapsedHeight) {
        // Sets the button bar's height and swaps the menu and close buttons to match.
        boolean bottomSheetExpanded = true;
        ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();

        // 4 is the collapsed state
        if (bottomSheetBehavior.getState() == 4) {
            // In state 4, the collapsed state, the bar always keeps its full height.
            layoutParams.height = this.collapsedHeight;
        } else if (position >= collapsedHeight) {
            // Here collapsedHeight is the parameter, the batch total at every call shown, while
            // this.collapsedHeight is the bar height; at the last pending order, for example 3 of
            // 3, the bar keeps full height.
            layoutParams.height = this.collapsedHeight;
        } else {
            // Otherwise, for example 2 of 3 with the sheet not collapsed, the bar shrinks to zero
            // height and the close button replaces the menu button.
            layoutParams.height = 0;
            bottomSheetExpanded = false;
        }


        if (bottomSheetExpanded) {
            findViewById(R.id.main_activity_menu_button).setVisibility(View.VISIBLE);
            findViewById(R.id.main_activity_close_button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.main_activity_menu_button).setVisibility(View.GONE);
            findViewById(R.id.main_activity_close_button).setVisibility(View.VISIBLE);
        }

        bottomSheetLayout.setLayoutParams(layoutParams);
    }

    void resetShift(boolean saveToHistory) {
        ImageView timearrowImage = findViewById(R.id.time_arrow_image_view);
        // Forces timestamp ascending and restarts the loader; ShiftEndTask restarts it again once
        // the tables are emptied.
        selectSortColumn("timestamp", timearrowImage, true, true);
        // Slots 1 to 12 are cleared, 12 being the largest count the orders-taken list offers.
        resetOrderRange(1, 12);

        // Mark the current shift as no longer started
        prefs.edit().putBoolean("user-started-current-shift", false).apply();

        // The flag selects between saving the shift to history and discarding it.
        new ShiftEndTask().execute(saveToHistory);
    }

    // Shows the popup with the options for an order's address
    public void showAddressPopup(View button, final int orderIndex) {
        popupWindow = new PopupWindow(this);
        LayoutInflater inflater = (LayoutInflater) MainActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View customView = inflater.inflate(R.layout.user_selected_address_popup_window_layout, null);

            popupWindow.setFocusable(true);
            // 270 dp wide, or 280 dp when the pro-feature line is shown; 184 dp high.
            int popupWindowWidth = 270;
            popupWindow.setWidth(TrackerHelpers.dpToPx(popupWindowWidth));
            int popupWindowHeight = 184;
            popupWindow.setHeight(TrackerHelpers.dpToPx(popupWindowHeight));

            Drawable backgroundDrawable = ContextCompat.getDrawable(
                    this, R.drawable.popup_window_background);
            popupWindow.setBackgroundDrawable(backgroundDrawable);
            popupWindow.setContentView(customView);

            if (!customerLookupEnabled) {
                // Changes popup view layout
                popupWindowWidth = 280;
                popupWindow.setWidth(TrackerHelpers.dpToPx(popupWindowWidth));

                TextView proFeaturePopupWindowNearbyOrdersTextView = customView
                        .findViewById(R.id.pro_feature_popup_window_nearby_orders_text_view);
                proFeaturePopupWindowNearbyOrdersTextView.setVisibility(View.VISIBLE);
            }

            // Start navigation option click listener:
            customView.findViewById(R.id.start_navigation_popup_window_option)
                    .setOnClickListener(new StartNavigationOptionClickListener(this, orderIndex));

            // Change address option click listener:
            customView.findViewById(R.id.change_address_popup_window_option)
                    .setOnClickListener(new ChangeAddressOptionClickListener(this, orderIndex));

            // Nearby orders option click listener:
            customView.findViewById(R.id.nearby_orders_popup_window_option)
                    .setOnClickListener(new NearbyOrdersClickListener(this, orderIndex));

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int horizontalOffset = 0;
                // Centers the popup horizontally over the anchor when it fits, using the same
                // arithmetic as showPhonePopup.
                if (popupWindowWidth <= button.getWidth()) {
                    horizontalOffset = (button.getWidth() / 2)
                            - TrackerHelpers.dpToPx(popupWindowWidth / 2);
                }
                popupWindow.showAsDropDown(button, horizontalOffset,
                        -button.getHeight() - TrackerHelpers.dpToPx(popupWindowHeight));
            } else {
                popupWindow.showAsDropDown(button);
            }
        }
    }

    // Shows a dialog that listens for a voice command
    private void showVoiceInputDialog(String hintString) {
        if (alertDialog != null) {
            alertDialog.dismiss(); // prevent multiple AlertDialogs
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MySpeechRecognizerAlertDialogTheme);

        final ViewGroup root = findViewById(R.id.speech_recognizer_prompt_dialog_root_layout);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.speech_recognizer_prompt_alert_dialog, root);

        // A new recognizer is created for every dialog and passed to the progress view, the help
        // button, the retry listener and the dismiss listener.
        SpeechRecognizer speech = SpeechRecognizer.createSpeechRecognizer(this);

        TextView hintAndPartialResultTextView = view.findViewById(
                R.id.hint_and_partial_result_text_view);
        hintAndPartialResultTextView.setText(hintString);

        Button speechRecognizerMoreInfoButton = view.findViewById(
                R.id.speech_recognizer_more_info_button);
        speechRecognizerMoreInfoButton.setOnClickListener(
                new VoiceInputHelpListener(this, speech));

        ImageView waitingForSpeechDotsImageView = view.findViewById(
                R.id.waiting_for_speech_dots_image_view);

        ImageView micErrorImageView = view.findViewById(R.id.mic_error_image_view);
        Button micRetryButton = view.findViewById(R.id.mic_retry_button);

        RecognitionProgressView recognitionProgressView = view.findViewById(R.id.recognition_view);
        int[] colors = {
                ContextCompat.getColor(this, R.color.colorSpeechProgressFirst),
                ContextCompat.getColor(this, R.color.colorSpeechProgressSecond),
                ContextCompat.getColor(this, R.color.colorSpeechProgressThird),
                ContextCompat.getColor(this, R.color.colorSpeechProgressSecond),
                ContextCompat.getColor(this, R.color.colorSpeechProgressFirst)
        };
        recognitionProgressView.setColors(colors);
        // The progress view drives the recognizer, so the recognition listener is set on the
        // progress view rather than directly on the recognizer.
        recognitionProgressView.setSpeechRecognizer(speech);
        recognitionProgressView.play();
        recognitionProgressView.setRecognitionListener(
                new SpeechRecognitionListener(this, hintAndPartialResultTextView,
                        speechRecognizerMoreInfoButton, hintString,
                        waitingForSpeechDotsImageView, micErrorImageView,
                        micRetryButton, recognitionProgressView));

        // A free-form model, up to 6 candidate results and partial results are requested;
        // handleVoiceResults tries the candidates in the order returned.
        Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 6);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getPackageName());
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // Listening starts right away, before the dialog is shown.
        speech.startListening(speechRecognizerIntent);

        // The mic error image and the retry button share one listener holding the same recognizer
        // and intent, so a retry listens with unchanged settings.
        StartListeningClickListener startListeningClickListener =
                new StartListeningClickListener(this, recognitionProgressView, hintAndPartialResultTextView,
                        speechRecognizerMoreInfoButton, waitingForSpeechDotsImageView,
                        micErrorImageView, micRetryButton, speech, speechRecognizerIntent);
        micErrorImageView.setOnClickListener(startListeningClickListener);
        micRetryButton.setOnClickListener(startListeningClickListener);

        int ordersTakenAtOnceTotalValue =
                prefs.getInt("orders-taken-at-once-total-value", 1);
        int ordersTakenAtOnceCurrentValue =
                prefs.getInt("orders-taken-at-once-current-value", 1);
        // Both counts default to 1. With voiceInputOrderIndex = 1, current = 2 and total = 3 the
        // title ends " (order 2 of 3)"; a total of 1 adds nothing.
        String orderComparisonString =
                ordersTakenAtOnceTotalValue == 1 ? "" :
                        " (order "
                                + (voiceInputOrderIndex + ordersTakenAtOnceCurrentValue - 1)
                                + " of "
                                + ordersTakenAtOnceTotalValue + ")";
        builder.setTitle("Voice input" + orderComparisonString);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
        // The dismiss listener receives the recognizer created for this dialog.
        alertDialog.setOnDismissListener(new RecognizerDismissListener(this, speech));
    }

    /**
     * Opens the dialer with the given phone number.
     *
     * @param phoneNumber the number to dial
     */
    void dialPhoneNumber(String phoneNumber) {
        // A null telephony service means no dialer is attempted; the user gets a short vibration
        // and a toast.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            TrackerHelpers.vibrate(this, 100L);
            TrackerHelpers.showStyledToast(this,
                    "Your device doesn't support making phone calls.",
                    Toast.LENGTH_SHORT, 3);
        } else {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // and needs no call permission.
                Intent callStartIntent = new Intent(Intent.ACTION_DIAL);
                callStartIntent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(callStartIntent);
            } catch (Exception e) {
                TrackerHelpers.reportError(logTag, e, "phone number: " + phoneNumber);

                SpannableString spannableString = new SpannableString(
                        "Something went wrong with dialing the number. Perhaps your device" +
                                " doesn't support telephony? If this keeps happening," +
                                " let me know about it at developer@mail.example");
                TrackerHelpers.showSnackbar(this,
                        findViewById(R.id.snackbar_coordinator_layout),
                        -2, true, spannableString, "DISMISS", null);
            }
        }
    }

    void handleVoiceResults(ArrayList<String> matches) {
        // Release the audio focus if it was requested
        if (prefs.getInt("delay-for-speech-recognizer-in-millis", 0) != 0) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        ArrayList<String> parsedOrderEntriesCaps =
                TrackerHelpers.parseOrderEntries(matches, currencySymbol);
        // The first candidate is kept for the no-match message; the list must not be empty.
        String firstMatch = parsedOrderEntriesCaps.get(0);

        boolean matched = false;
        // Candidates are tried in order, and the first one that gets a recognised code decides the
        // outcome.
        for (int i = 0; i < parsedOrderEntriesCaps.size(); i++) {
            String matchedResult = parsedOrderEntriesCaps.get(i);
            int voiceCommandType = parseVoiceCommandType(matchedResult);
            if (voiceCommandType == 1341) {
                // Tip amount
                if (voiceInputOrderIndex != 1) {
                    TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
                            7000, true,
                            new SpannableString("Tips cannot be added for upcoming orders." +
                                    " You must add a tip for the current order first."),
                            "DISMISS", null);
                    return;
                }

                // A stored prepaid tip for slot 1 is superseded; the user is told, and the spoken
                // amount is used.
                if (!prefs.getString("prepaid-tip-cash1", "").isEmpty()
                        || !prefs.getString("prepaid-tip-credit1", "").isEmpty()) {
                    TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
                            7000, true,
                            new SpannableString("The prepaid tip amount for this order has been" +
                                    " superseded by the tip amount you just entered."),
                            "DISMISS", null);
                }

                // With dual rates the rate dialog saves the tip later.
                if (mileageOption.equals("dual_rates")) {
                    showMileageRateDialog(Double.parseDouble(matchedResult), -8889.0, -8889.0);
                } else {
                    matched = saveTip(Double.parseDouble(matchedResult), -8889.0, -8889.0, -1.0);
                }
                // matched is set only by saveTip, so with dual rates it stays false and the method
                // returns here; a refused save (within 300 ms or over 22 hours) also returns.
                // Either way the no-match snackbar is skipped.
                if (!matched) return;
                break;
            } else if (voiceCommandType == 1343 || voiceCommandType == 1344) {
                // Navigate voice command detected
                matched = true;

                // Collect the address from this result and up to four following results
                StringBuilder listString = new StringBuilder();
                String currentMatch;
                String currentUserSelectedAddress = "";
                // Collects this candidate and at most four after it, five in all; the check j - i
                // > 4 stops at the sixth.
                for (int j = i; j < parsedOrderEntriesCaps.size(); j++) {
                    if (j - i > 4) {
                        break;
                    }
                    currentMatch = parsedOrderEntriesCaps.get(j);
                    // 12 is the length of "navigate to " and 9 of "navigate ", so the prefix is
                    // cut off before normalizing.
                    if (currentMatch.toLowerCase().startsWith("navigate to ")) {
                        currentMatch = currentMatch.substring(12);
                    } else if (currentMatch.startsWith("navigate ")) {
                        currentMatch = currentMatch.substring(9);
                    }

                    if (j == i) {
                        // The first result becomes the selected address
                        currentUserSelectedAddress = TrackerHelpers.capitalizeWords(
                                TrackerHelpers.normalizeAddress(currentMatch, false));
                    } else {
                        // Separate the possible addresses
                        listString.append("||");
                    }
                    listString.append(TrackerHelpers.capitalizeWords(
                            TrackerHelpers.normalizeAddress(currentMatch, false)));
                }
                // Latitude and longitude are reset to -999.0 so the new address is not shown with
                // the old coordinates. The other candidates are stored joined by "||", the first
                // of them being the selected address.
                prefs.edit().putString("user-selected-address" + voiceInputOrderIndex,
                        currentUserSelectedAddress)
                        .putString("user-selected-possible-addresses-list" + voiceInputOrderIndex, listString.toString())
                        .putString("user-selected-latitude" + voiceInputOrderIndex, "-999.0")
                        .putString("user-selected-longitude" + voiceInputOrderIndex, "-999.0").apply();
                adapter.notifyDataSetChanged();
                // With geocoding on, the slot is marked with geocode status 1 and a geocoding pass
                // is flagged.
                if (geocodeNeeded) {
                    prefs.edit().putBoolean("order-entry-needs-geocoding", true)
                            .putInt("user-selected-geocode-status" + voiceInputOrderIndex, 1).apply();
                }

                // 1343 offers navigation in a snackbar, while 1344, spoken with a navigate prefix,
                // opens navigation at once.
                if (voiceCommandType == 1343) {
                    showNavigationSnackbar(voiceInputOrderIndex);
                } else {
                    TrackerHelpers.openNavigation(this, prefs, voiceInputOrderIndex, false);
                }

                break;
            } else if (voiceCommandType == 1342) {
                // Phone number
                matched = true;
                // The number is validated and formatted by savePhoneNumber, which also clears the
                // slot when it is invalid.
                savePhoneNumber(matchedResult, voiceInputOrderIndex);
                break;
            } else if (voiceCommandType == 1345) {
                // Order price
                matched = true;
                String noMissedVoiceCommandText = matchedResult.replace("price equals", "").trim();

                double orderPriceValue = Double.parseDouble(noMissedVoiceCommandText);
                // A negative price is rejected and nothing is stored.
                if (orderPriceValue < 0) {
                    TrackerHelpers.showSnackbar(this,
                            findViewById(R.id.snackbar_coordinator_layout),
                            7000, true,
                            new SpannableString("The order price can't be negative."),
                            "DISMISS", null);
                    break;
                }

                // The payment switch chooses the key: checked stores the price as credit and
                // clears cash, unchecked does the opposite.
                boolean paymentSwitchChecked =
                        prefs.getBoolean("user_selected-payment-switch-checked" +
                                voiceInputOrderIndex, false);
                prefs.edit().putString(paymentSwitchChecked ?
                        "user-selected-order-price-credit" + voiceInputOrderIndex :
                        "user-selected-order-price-cash" + voiceInputOrderIndex,
                        TrackerHelpers.formatMoney(orderPriceValue)).apply();
                prefs.edit().putString(paymentSwitchChecked ?
                        "user-selected-order-price-cash" + voiceInputOrderIndex :
                        "user-selected-order-price-credit" + voiceInputOrderIndex, "").apply();
                showOrderEnteredSnackbar(noMissedVoiceCommandText, !paymentSwitchChecked, true);
                adapter.notifyDataSetChanged();
                break;
            } else if (voiceCommandType == 1347) {
                // Prepaid tip amount
                matched = true;
                String noMissedVoiceCommandText = matchedResult.replace(
                        "tip amount equals", "").trim();
                double prepaidTipAmountValue = Double.parseDouble(noMissedVoiceCommandText);
                if (prepaidTipAmountValue < 0) {
                    TrackerHelpers.showSnackbar(this,
                            findViewById(R.id.snackbar_coordinator_layout),
                            7000, true,
                            new SpannableString("The prepaid tip amount can't be negative."),
                            "DISMISS", null);
                    break;
                }

                boolean paymentSwitchChecked =
                        prefs.getBoolean("user_selected-payment-switch-checked" +
                                voiceInputOrderIndex, false);
                // Same key choice as for the order price, applied to the prepaid tip keys.
                prefs.edit().putString(paymentSwitchChecked ? "prepaid-tip-credit" + voiceInputOrderIndex :
                                "prepaid-tip-cash" + voiceInputOrderIndex,
                        TrackerHelpers.formatMoney(prepaidTipAmountValue)).apply();
                prefs.edit().putString(paymentSwitchChecked ? "prepaid-tip-cash" + voiceInputOrderIndex :
                                "prepaid-tip-credit" + voiceInputOrderIndex, "").apply();
                showOrderEnteredSnackbar(noMissedVoiceCommandText, !paymentSwitchChecked, false);
                adapter.notifyDataSetChanged();
                break;
            } else if (voiceCommandType == 1346) {
                matched = true;
                // The bare phrases "order price" and "prepaid tip" only get a hint, but count as
                // matched.
                TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
                        7000, true,
                        new SpannableString("You're using the wrong voice command to enter an order price." +
                                " See the Help screen for details."),
                        "DISMISS", null);
                break;
            } else if (voiceCommandType == 1348) {
                matched = true;
                TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
                        7000, true,
                        new SpannableString("You're using the wrong voice command to enter a prepaid tip amount." +
                                " See the Help screen for details."),
                        "DISMISS", null);
                break;
            }
        }

        // The no-match message quotes the first candidate.
        if (!matched) {
            TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
                    7000, true, new SpannableString(firstMatch +
                            " is not a tip amount, address, phone number, or recognized voice command."),
                    "DISMISS", null);
        }
    }

  /**
   * Returns true only when an order row was inserted. It returns false for a second entry within
   * 300 ms, for a shift past 22 hours and for an insert error; slot 1 is the order being tipped.
   */
  boolean saveTip(double amount, double cashTipRemaining, double creditTipRemaining,
                          double dualRatesMileage) {

    // A tip entry clears the crash flag, so the crash snackbar stops appearing.
    prefs.edit().putBoolean("app-has-just-crashed", false).apply();
    ContentValues mContentValues = new ContentValues();
    long timestampInMillis = System.currentTimeMillis();
    // -3333 means no customer is linked, matching the default of every customer-id key.
    long customerId = -3333;
    boolean customerInsertedHere = false;
    int ordersTakenAtOnceCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);
    int ordersTakenAtOnceTotalValue = prefs.getInt("orders-taken-at-once-total-value", 1);
    String userSelectedAddress = prefs.getString("user-selected-address1",
        getString(R.string.enter_address_default_text));
    String userSelectedAddressUnitNumberText = prefs.getString("user-selected-unit-number1","#");
    String userSelectedPhoneNumber = prefs.getString("user-selected-phone-number1",
        getString(R.string.enter_phone_number_default_text));

    // Customers are linked only with customer lookup on and a phone number entered for slot 1.
    if (!userSelectedPhoneNumber.equals(getString(R.string.enter_phone_number_default_text))
        && customerLookupEnabled) {
      // Without a stored id a customer row is created; with one, the existing customer's recent
      // address is updated.
      if (prefs.getLong("customer-id-for-user-selected-phone-number1", -3333) == -3333) {
        customerId = insertCustomer(timestampInMillis, userSelectedAddress,
            userSelectedAddressUnitNumberText, 1);
        customerInsertedHere = true;
        prefs.edit().putLong("customer-id-for-user-selected-phone-number1", customerId).apply();
        // The loop covers pending slots 2 to total - current + 1; with total 4 and current 2 that
        // is slots 2 and 3, which get the new id when they hold the same phone number and no id
        // yet.
        for (int i=2; i<=ordersTakenAtOnceTotalValue-ordersTakenAtOnceCurrentValue+1; i++) {
          if (userSelectedPhoneNumber.equals(prefs.getString("user-selected-phone-number" + i,
              getString(R.string.enter_phone_number_default_text)))
              && prefs.getLong("customer-id-for-user-selected-phone-number" + i, -3333)
              == -3333) {
            prefs.edit().putLong("customer-id-for-user-selected-phone-number" + i, customerId)
                .apply();
          }
        }
      } else {
        // The existing customer's id goes into the row, and its most recent address is updated.
        customerId = prefs.getLong("customer-id-for-user-selected-phone-number1", -3333);
        mContentValues.put("customerId", customerId);
        TrackerHelpers.updateRecentAddress(MainActivity.this, timestampInMillis, customerId,
            userSelectedAddress, userSelectedAddressUnitNumberText);
      }
    }

    long timestampOfMostRecentTipInMillis = prefs.getLong("most-recent-tip-timestamp", 0);
    // abs() makes the 300 ms check work even when the clock moved backwards.
    long differenceInMillis = Math.abs(timestampInMillis - timestampOfMostRecentTipInMillis);
    if (differenceInMillis < 300) {
      return false; // ignore if tip is entered quicker than 300 millis after last tip
    } else if (mainOrderListView.getCount() == 0) {
      prefs.edit().putLong("timestamp-of-first-tip-of-shift", timestampInMillis)
          .putBoolean("user-started-current-shift", true)
          .apply();
    }
    // The 22-hour limit is measured from the first tip of the shift.
    long timestampOfFirstTipOfShift = prefs.getLong("timestamp-of-first-tip-of-shift",
        timestampInMillis);
    long millisSinceFirstTip = Math.abs(timestampInMillis - timestampOfFirstTipOfShift);
    if (millisSinceFirstTip > 79200000) { // 79200000 milliseconds = 22 hours
      showEndShiftDialog(true);
      return false;
    } else {
      long shiftStartTimestampInMillis = prefs.getLong("shift-start-timestamp",
          timestampOfFirstTipOfShift);
      // The shift start moves earlier when the first tip came before it; when no start is stored
      // it defaults to the first tip, so nothing is written.
      if (timestampOfFirstTipOfShift < shiftStartTimestampInMillis) {
        prefs.edit().putLong("shift-start-timestamp", timestampOfFirstTipOfShift).apply();
      }
      prefs.edit()
          .putLong("most-recent-tip-timestamp", timestampInMillis)
          .apply();

      // -999.0 means no coordinates are known for the slot's address.
      double finalLatitude = Double.parseDouble(prefs.getString("user-selected-latitude1", "-999.0"));
      double finalLongitude = Double.parseDouble(prefs.getString("user-selected-longitude1", "-999.0"));

      // Each row carries the active mileage option, which history mode reads back from the first
      // loaded row.
      mContentValues.put("mileageOptionData",
          prefs.getString("mileage-option-data", "configure_later"));
      mContentValues.put("shiftID",
          prefs.getLong("current-shift-id", 1));
      mContentValues.put("tipAmount", amount);
      mContentValues.put("timestamp", timestampInMillis);
      mContentValues.put("lastUserEditTimestamp", timestampInMillis);

      // Time on the first line and date on the second; live mode shows only the first line,
      // history mode both.
      SimpleDateFormat formatter = new SimpleDateFormat("h:mm aa\nM'/'d'/'yy", Locale.US);
      CharSequence formattedTimeAndDate;
      Calendar timestampAsCalendarForDateFormatter = Calendar.getInstance();
      timestampAsCalendarForDateFormatter.setTimeInMillis(timestampInMillis);
      formattedTimeAndDate = formatter.format(timestampAsCalendarForDateFormatter.getTime());
      mContentValues.put("formattedTimeAndDate", formattedTimeAndDate.toString());

      // Without an entered address, a placeholder text tells why the address is missing;
      // CustomerInfoLoadTask skips such texts when copying a customer's address.
      boolean isExpectedAddress = !userSelectedAddress.equals(getString(R.string.enter_address_default_text));
      boolean useLocationAwareness = prefs.getBoolean("location-awareness-enabled", true);
      if (useLocationAwareness && geocodeNeeded) {
        if (networkAccessEnabled) {
          mContentValues.put("address", isExpectedAddress ? userSelectedAddress
              : "working...");
        } else {
          mContentValues.put("address", isExpectedAddress ? userSelectedAddress
              : "Network access off");
        }
      } else {
        mContentValues.put("address", isExpectedAddress ? userSelectedAddress
            : "Location awareness off");
      }

      // Status 1 asks for geocoding and is set only when coordinates are missing, an address was
      // entered, network access is on and geocoding is needed.
      mContentValues.put("geocodeStatus",
          finalLatitude == -999
              && isExpectedAddress
              && networkAccessEnabled
              && geocodeNeeded
              ? 1
              : 0);

      // && binds tighter than ||, so the value is 0 when an address was entered with network on,
      // or location awareness is off, or geocoding is off. It is 1 only with awareness and
      // geocoding on and no address or no network.
      mContentValues.put("needsLocationUpdate",
          isExpectedAddress
              && networkAccessEnabled
              || !useLocationAwareness
              || !geocodeNeeded
              ? 0
              : 1);

      mContentValues.put("needsReverseGeocoding", 0);

      mContentValues.put("addressUnitNumber",
          userSelectedAddressUnitNumberText);
      mContentValues.put("ordersTakenAtOnceCurrentValue",
          ordersTakenAtOnceCurrentValue);
      mContentValues.put("ordersTakenAtOnceTotalValue",
          ordersTakenAtOnceTotalValue);

      // With distance tracking, the last order of a batch gets -5555 (shown as "working...") and
      // earlier ones -5556 (shown as an arrow); without it both get -5558 (shown as "not found")
      // and fetch method 3.
      if (geocodeNeeded && (useLocationAwareness || isExpectedAddress && networkAccessEnabled)) {
        mContentValues.put("milesDriven",
            ordersTakenAtOnceCurrentValue == ordersTakenAtOnceTotalValue
                ? -5555.0 : -5556.0);
        mContentValues.put("earningsPerMilesDriven",
            ordersTakenAtOnceCurrentValue == ordersTakenAtOnceTotalValue
                ? -5555.0 : -5556.0);
        mContentValues.put("milesDrivenFetchMethod", 0);
      } else {
        mContentValues.put("milesDriven", -5558.0);
        mContentValues.put("earningsPerMilesDriven", -5558.0);
        mContentValues.put("milesDrivenFetchMethod", 3);
      }
      // The slot 1 switch gives 1 (credit) when checked and 0 (cash) otherwise; the split amounts
      // below can override it.
      int tipPaymentType = prefs.getBoolean("user_selected-payment-switch-checked1", false)
          ? 1 : 0;
      // -8889 means that no separate amount was given for that payment type
      if (cashTipRemaining != -8889) {
          if (creditTipRemaining != -8889) {
              // both amounts given, so the tip is split between cash and credit
              mContentValues.put("tipAmountPaidInCash", cashTipRemaining);
              mContentValues.put("tipAmountPaidInCredit", creditTipRemaining);
              tipPaymentType = 2;
          } else {
              // only a cash amount given
              mContentValues.put("tipAmountPaidInCash", cashTipRemaining);
              mContentValues.put("tipAmountPaidInCredit", 0);
              tipPaymentType = 0;
          }
      } else if (creditTipRemaining != -8889) {
          // only a credit amount given
          mContentValues.put("tipAmountPaidInCash", 0);
          mContentValues.put("tipAmountPaidInCredit", creditTipRemaining);
          tipPaymentType = 1;
      } else {
          // no amounts given, so the whole tip goes to the type chosen by the payment switch
          mContentValues.put("tipAmountPaidInCash", tipPaymentType
              == 0
              ? mContentValues.getAsDouble("tipAmount") : 0.0);
          mContentValues.put("tipAmountPaidInCredit", tipPaymentType
              == 0
              ? 0.0 : mContentValues.getAsDouble("tipAmount"));
      }
      mContentValues.put("tipPaymentType", tipPaymentType);
      mContentValues.put("latitude", finalLatitude);
      mContentValues.put("longitude", finalLongitude);
      String phoneNumber = prefs.getString("user-selected-phone-number1",
          getString(R.string.enter_phone_number_default_text));
      // Without an entered number, a fixed placeholder string is stored instead of the default
      // prompt text.
      mContentValues.put("customerPhoneNumber", phoneNumber
          .equals(getString(R.string.enter_phone_number_default_text))
          ? "(987)654-3210" : phoneNumber);
      mContentValues.put("customerId", customerId);
      String orderPriceCash = prefs.getString("user-selected-order-price-cash1","");
      String orderPriceCredit = prefs.getString("user-selected-order-price-credit1","");
      // -8888.0 marks a price part that was not entered; TipPageListViewAdapter page 4 shows
      // "None" when both parts carry it.
      mContentValues.put("orderPriceAmountPaidInCash",
          TrackerHelpers.isNumber(orderPriceCash) ? Double.parseDouble(orderPriceCash) : -8888.0);
      mContentValues.put("orderPriceAmountPaidInCredit",
          TrackerHelpers.isNumber(orderPriceCredit) ? Double.parseDouble(orderPriceCredit) : -8888.0);
      // A numeric per-slot mileage amount wins; otherwise the option decides.
      String mileage = prefs.getString("user-selected-mileage-amount1", "none");
      if (!mileage.equals("none") && TrackerHelpers.isNumber(mileage)) {
        mContentValues.put("mileage", mileage);
      } else {
        switch (mileageOption) {
          case "dual_rates": mContentValues.put("mileage", dualRatesMileage); break;
          // Per-mile pay copies the distance marker, such as -5555; onLoadFinished leaves these
          // markers out of the earnings total.
          case "pay_per_mile": mContentValues.put("mileage", mContentValues.getAsDouble("milesDriven")); break;
          case "pay_per_delivery": mContentValues.put("mileage", payPerDeliveryRate); break;
          // The rate follows the order's place in the batch, and 4 or more use the four-order
          // rate.
          case "depends_on_orders_taken": mContentValues.put("mileage", ordersTakenAtOnceCurrentValue == 1 ? mileageRateOneOrder
              : ordersTakenAtOnceCurrentValue == 2 ? mileageRateTwoOrders
              : ordersTakenAtOnceCurrentValue == 3 ? mileageRateThreeOrders
              : mileageRateFourOrders); break;
          default: mContentValues.put("mileage", 0);
        }
      }

      try {
        // An IllegalArgumentException from this insert is caught below, shown in a snackbar, and
        // the customer created by this call is rolled back.
        getContentResolver().insert(TipContract.OrderEntry.CONTENT_URI, mContentValues);

        // Row has been inserted successfully. Stay on screen and set up for next delivery.

        String defaultTypeOfPayment = prefs.getString("default-position-of-payment-type-slider", "Remember last selection");
        // Shifts slot 2 into slot 1 and so on; the payment switch is kept for the last order when
        // the default is to remember it.
        removeOrderEntry(1, ordersTakenAtOnceCurrentValue == ordersTakenAtOnceTotalValue,
            defaultTypeOfPayment.equals("Remember last selection"));
        // Flags copied from the inserted row request location, distance and geocoding passes.
        if (mContentValues.getAsInteger("needsLocationUpdate") == 1) {
          prefs.edit().putBoolean("order-entry-needs-location-update", true).apply();
        }
        if (isExpectedAddress) {
          prefs.edit().putBoolean("order-entry-needs-driving-distance", true).apply();
        }
        if (mContentValues.getAsInteger("geocodeStatus") == 1) {
          prefs.edit().putBoolean("order-entry-needs-geocoding", true).apply();
        }

        // After the last order of a batch the slot 1 switch returns to the chosen default;
        // "Remember last selection" leaves it as it is.
        if (ordersTakenAtOnceCurrentValue == ordersTakenAtOnceTotalValue) {
          if (defaultTypeOfPayment.equals("Cash"))
            prefs.edit().putBoolean("user_selected-payment-switch-checked1", false).apply();
          else if (defaultTypeOfPayment.equals("Credit"))
            prefs.edit().putBoolean("user_selected-payment-switch-checked1", true).apply();
        }

        // Advances the counters, which wraps to 1 after the last order.
        setOrdersTakenAtOnceValues(9204);
        // Forcing timestamp ascending restarts the loader, so the new row appears.
        selectSortColumn("timestamp", findViewById(R.id.time_arrow_image_view), true, true);
        adapter.notifyDataSetChanged();
        return true;

      } catch (IllegalArgumentException e) {
        TrackerHelpers.showSnackbar(this, findViewById(R.id.snackbar_coordinator_layout),
            7000, true, new SpannableString(e.getMessage()), "DISMISS", null);
        // A customer id inserted by this call is deleted, and slot 1 cleared, when the order
        // insert fails.
        if (customerInsertedHere && customerId != -3333) {
          getContentResolver().delete(ContentUris.withAppendedId(TipContract.CustomerEntry.CONTENT_URI, customerId),
              null,null);
          prefs.edit().putLong("customer-id-for-user-selected-phone-number1", -3333).apply();
        }
        return false;
      }
    }
  }
  /**
   * Shifts the slots down by one starting at entryNeedingDeleted, reading each slot from the next
   * one.
   */
  void removeOrderEntry(int entryNeedingDeleted, boolean isLastOrderOfBatch, boolean theDefaultIsToRememberTheLastSelection) {
    // Slot total + 1 is read with defaults, so the last slot ends up empty. With total 3 and entry
    // 1: slot 1 gets slot 2, slot 2 gets slot 3, and slot 3 gets the defaults.
    for (int i = entryNeedingDeleted; i <= prefs.getInt("orders-taken-at-once-total-value", 1); i++) {
      prefs.edit()
          .putString("user-selected-address" + i, prefs.getString("user-selected-address" + (i + 1), getString(R.string.enter_address_default_text)))
          .putInt("user-selected-geocode-status" + i, prefs.getInt("user-selected-geocode-status" + (i + 1), 0))
          .putString("user-selected-possible-addresses-list" + i, prefs.getString("user-selected-possible-addresses-list" + (i + 1), ""))
          .putString("user-selected-unit-number" + i, prefs.getString("user-selected-unit-number" + (i + 1), "#"))
          .putString("user-selected-latitude" + i, prefs.getString("user-selected-latitude" + (i + 1), "-999.0"))
          .putString("user-selected-longitude" + i, prefs.getString("user-selected-longitude" + (i + 1), "-999.0"))
          .putString("user-selected-mileage-amount" + i, prefs.getString("user-selected-mileage-amount" + (i + 1), "none"))
          .putString("user-selected-phone-number" + i, prefs.getString("user-selected-phone-number" + (i + 1), getString(R.string.enter_phone_number_default_text)))
          .putString("prepaid-tip-cash" + i, prefs.getString("prepaid-tip-cash" + (i + 1), ""))
          .putString("prepaid-tip-credit" + i, prefs.getString("prepaid-tip-credit" + (i + 1), ""))
          .putString("user-selected-order-price-cash" + i, prefs.getString("user-selected-order-price-cash" + (i + 1), ""))
          .putString("user-selected-order-price-credit" + i, prefs.getString("user-selected-order-price-credit" + (i + 1), ""))
          .putBoolean("has-notes" + i, prefs.getBoolean("has-notes" + (i + 1), false))
          .apply();
      // The payment switch moves with the others, except for the last order when the last
      // selection is remembered, so slot 1 keeps its value.
      if (!isLastOrderOfBatch || !theDefaultIsToRememberTheLastSelection) {
        prefs.edit().putBoolean("user_selected-payment-switch-checked" + i, prefs.getBoolean("user_selected-payment-switch-checked" + (i + 1), false))
            .apply();
      }
      // Customer ids move with the phone numbers they belong to.
      prefs.edit().putLong("customer-id-for-user-selected-phone-number" + i, prefs.getLong("customer-id-for-user-selected-phone-number" + (i + 1), -3333))
          .apply();
    }
  }

  void swapOrderEntries(int entryNeedingSwap, boolean isSwapUpwards) {
    // Every field of the slot is saved first, because the first write below overwrites it; apply()
    // makes writes visible to reads at once.
    String tempAddress = prefs.getString("user-selected-address" + entryNeedingSwap, getString(R.string.enter_address_default_text));
    int tempGeocodeStatus = prefs.getInt("user-selected-geocode-status" + entryNeedingSwap, 0);
    String tempPossibleAddresses = prefs.getString("user-selected-possible-addresses-list" + entryNeedingSwap, "");
    String tempUnitNumber = prefs.getString("user-selected-unit-number" + entryNeedingSwap, "#");
    String tempLatitude = prefs.getString("user-selected-latitude" + entryNeedingSwap, "-999.0");
    String tempLongitude = prefs.getString("user-selected-longitude" + entryNeedingSwap, "-999.0");
    String tempMileageAmount = prefs.getString("user-selected-mileage-amount" + entryNeedingSwap, "none");
    String tempPhoneNumber = prefs.getString("user-selected-phone-number" + entryNeedingSwap,
        getString(R.string.enter_phone_number_default_text));
    boolean tempCheckedPaymentSwitch = prefs.getBoolean("user_selected-payment-switch-checked" + entryNeedingSwap, false);
    long tempCustomerId = prefs.getLong("customer-id-for-user-selected-phone-number" + entryNeedingSwap, -3333);
    String tempPrepaidTipCash = prefs.getString("prepaid-tip-cash" + entryNeedingSwap, "");
    String tempPrepaidTipCredit = prefs.getString("prepaid-tip-credit" + entryNeedingSwap, "");
    String tempOrderPriceCash = prefs.getString("user-selected-order-price-cash" + entryNeedingSwap, "");
    String tempOrderPriceCredit = prefs.getString("user-selected-order-price-credit" + entryNeedingSwap, "");
    boolean tempHasNotes = prefs.getBoolean("has-notes" + entryNeedingSwap, false);

    // Upward swaps with the slot above, downward with the slot below; showOverflowMenu hides the
    // moves that would leave the range.
    int newEntryNumber = isSwapUpwards ? entryNeedingSwap -1 : entryNeedingSwap +1;

    prefs.edit()
        .putString("user-selected-address" + entryNeedingSwap, prefs.getString("user-selected-address" + newEntryNumber, getString(R.string.enter_address_default_text)))
        .putInt("user-selected-geocode-status" + entryNeedingSwap, prefs.getInt("user-selected-geocode-status" + newEntryNumber, 0))
        .putString("user-selected-possible-addresses-list" + entryNeedingSwap, prefs.getString("user-selected-possible-addresses-list" + newEntryNumber, ""))
        .putString("user-selected-unit-number" + entryNeedingSwap, prefs.getString("user-selected-unit-number" + newEntryNumber, "#"))
        .putString("user-selected-latitude" + entryNeedingSwap, prefs.getString("user-selected-latitude" + newEntryNumber, "-999.0"))
        .putString("user-selected-longitude" + entryNeedingSwap, prefs.getString("user-selected-longitude" + newEntryNumber, "-999.0"))
        .putString("user-selected-mileage-amount" + entryNeedingSwap, prefs.getString("user-selected-mileage-amount" + newEntryNumber, "none"))
        .putString("user-selected-phone-number" + entryNeedingSwap, prefs.getString("user-selected-phone-number" + newEntryNumber, getString(R.string.enter_phone_number_default_text)))
        .putBoolean("user_selected-payment-switch-checked" + entryNeedingSwap, prefs.getBoolean("user_selected-payment-switch-checked" + newEntryNumber, false))
        .putLong("customer-id-for-user-selected-phone-number" + entryNeedingSwap, prefs.getLong("customer-id-for-user-selected-phone-number" + newEntryNumber, -3333))
        .putString("prepaid-tip-cash" + entryNeedingSwap, prefs.getString("prepaid-tip-cash" + newEntryNumber, ""))
        .putString("prepaid-tip-credit" + entryNeedingSwap, prefs.getString("prepaid-tip-credit" + newEntryNumber, ""))
        .putString("user-selected-order-price-cash" + entryNeedingSwap, prefs.getString("user-selected-order-price-cash" + newEntryNumber, ""))
        .putString("user-selected-order-price-credit" + entryNeedingSwap, prefs.getString("user-selected-order-price-credit" + newEntryNumber, ""))
        .putBoolean("has-notes" + entryNeedingSwap, prefs.getBoolean("has-notes" + newEntryNumber, false))
        .apply();

        // The saved values are written into the neighbour slot, completing the swap.
        prefs.edit()
        .putString("user-selected-address" + newEntryNumber, tempAddress)
        .putInt("user-selected-geocode-status" + newEntryNumber, tempGeocodeStatus)
        .putString("user-selected-possible-addresses-list" + newEntryNumber, tempPossibleAddresses)
        .putString("user-selected-unit-number" + newEntryNumber, tempUnitNumber)
        .putString("user-selected-latitude" + newEntryNumber, tempLatitude)
        .putString("user-selected-longitude" + newEntryNumber, tempLongitude)
        .putString("user-selected-mileage-amount" + newEntryNumber, tempMileageAmount)
        .putString("user-selected-phone-number" + newEntryNumber, tempPhoneNumber)
        .putBoolean("user_selected-payment-switch-checked" + newEntryNumber, tempCheckedPaymentSwitch)
        .putLong("customer-id-for-user-selected-phone-number" + newEntryNumber, tempCustomerId)
        .putString("prepaid-tip-cash" + newEntryNumber, tempPrepaidTipCash)
        .putString("prepaid-tip-credit" + newEntryNumber, tempPrepaidTipCredit)
        .putString("user-selected-order-price-cash" + newEntryNumber, tempOrderPriceCash)
        .putString("user-selected-order-price-credit" + newEntryNumber, tempOrderPriceCredit)
        .putBoolean("has-notes" + newEntryNumber, tempHasNotes)
        .apply();

    adapter.notifyDataSetChanged();
  }

  /**
   * Inserts a customer for the slot's phone number and returns its row id, or -3333 when an
   * IllegalArgumentException is caught; SQLiteDatabase.insert itself returns -1 on failure.
   */
  long insertCustomer(long timestampInMillis, String userSelectedAddress,
                              String userSelectedAddressUnitNumberText, int orderNumber) {
    long customerId = -3333;
    try {
      ContentValues mContentValues = new ContentValues();
      String userSelectedPhoneNumber = prefs.getString("user-selected-phone-number" + orderNumber,
          getString(R.string.enter_phone_number_default_text));
      // The default name and notes texts are stored; CustomerInfoLoadTask compares notes with the
      // default to decide whether a customer has notes.
      mContentValues.put("name",
          getString(R.string.enter_customer_name_default_text));
      mContentValues.put("notes",
          getString(R.string.enter_customer_notes_default_text));
      mContentValues.put("mostRecentAddress", userSelectedAddress);
      mContentValues.put("mostRecentAddressUnitNumber",
          userSelectedAddressUnitNumberText);
      mContentValues.put("mostRecentOrderTimestamp", timestampInMillis);
      mContentValues.put("phoneNumber", userSelectedPhoneNumber);
      // Keeps only digits and dots, so a formatted number with brackets, spaces and dashes becomes
      // its digits alone.
      mContentValues.put("phoneNumberNumbersOnly",
          userSelectedPhoneNumber.replaceAll("[^\\d.]", ""));
      try (SQLiteDatabase db = new TipTrackerDbHelper(this).getWritableDatabase()) {
        customerId = db.insert("customers", null, mContentValues);
      }
      // The slot's stored id is set to -3333 here; saveTip writes the returned id into slot 1
      // right after.
      prefs.edit().putLong("customer-id-for-user-selected-phone-number" + orderNumber, -3333).apply();
    } catch (IllegalArgumentException e) {
      Crashlytics.log(Log.ERROR, logTag, "Unable to correctly insert customer in MainActivity");
      TrackerHelpers.showStyledToast(this, "Unable to correctly insert customer in MainActivity. This should never happen - contact me at support@developer.example.", 0, 3);
    }
    return customerId;
  }

    void showMileageRateDialog(final double tipAmount, final double cashTipRemaining, final double creditTipRemaining) {
        if (alertDialog != null) alertDialog.dismiss();

        final String userSelectedMileage = prefs.getString("user-selected-mileage-amount1", "none");
                
        // A numeric slot 1 mileage skips the dialog and saves with that amount.
        if (!userSelectedMileage.equals("none") && TrackerHelpers.isNumber(userSelectedMileage)) {
            double mileage = Double.parseDouble(userSelectedMileage);
            saveTip(tipAmount, cashTipRemaining, creditTipRemaining, mileage);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View alertDialogView = LayoutInflater.from(this).inflate(
                    R.layout.dual_mileage_rates_dialog_layout,
                    findViewById(R.id.enter_address_alert_dialog_root_layout));

            Button shortDeliveryMileageButton = alertDialogView.findViewById(R.id.dual_mileage_rates_short_dialog_button);
            // Each rate button carries the tip and split amounts, and its label shows the rate
            // formatted with the currency symbol.
            shortDeliveryMileageButton.setOnClickListener(new ShortDeliveryMileageClickListener(
                    this, tipAmount, cashTipRemaining, creditTipRemaining));
            shortDeliveryMileageButton.setText(currencySymbol + TrackerHelpers.formatMoney(shortDualRate) + "\nshort delivery");

            Button longDeliveryMileageButton = alertDialogView.findViewById(R.id.dual_mileage_rates_long_dialog_button);
            longDeliveryMileageButton.setOnClickListener(new LongDeliveryMileageClickListener(
                    this, tipAmount, cashTipRemaining, creditTipRemaining));
            longDeliveryMileageButton.setText(currencySymbol + TrackerHelpers.formatMoney(longDualRate) + "\nlong delivery");

            builder.setView(alertDialogView);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    void showOrderPriceDialog(final boolean focusCreditField, final int currentOrder) {
        if (alertDialog != null) alertDialog.dismiss();

        View alertDialogView = LayoutInflater.from(this).inflate(
                R.layout.enter_order_price_alert_dialog_layout,
                findViewById(R.id.enter_order_total_alert_dialog_layout_root));

        final EditText cashOrderTotalEditText = alertDialogView.findViewById(R.id.enter_order_total_cash_alert_dialog_edit_text);
        final EditText creditOrderTotalEditText = alertDialogView.findViewById(R.id.enter_order_total_credit_alert_dialog_edit_text);

        final String cashOrderTotal = prefs.getString("user-selected-order-price-cash" + currentOrder, "");
        final String creditOrderTotal = prefs.getString("user-selected-order-price-credit" + currentOrder, "");

        // Numeric stored prices are shown through formatMoney; empty values stay empty.
        cashOrderTotalEditText.setText(TrackerHelpers.isNumber(cashOrderTotal) ? TrackerHelpers.formatMoney(Double.parseDouble(cashOrderTotal)) : cashOrderTotal);
        creditOrderTotalEditText.setText(TrackerHelpers.isNumber(creditOrderTotal) ? TrackerHelpers.formatMoney(Double.parseDouble(creditOrderTotal)) : creditOrderTotal);

        if (focusCreditField) {
            creditOrderTotalEditText.requestFocus();
        } else {
            cashOrderTotalEditText.requestFocus();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Order price");
        builder.setPositiveButton("SUBMIT", new PriceDialogConfirmListener(
                this, currentOrder, cashOrderTotalEditText, creditOrderTotalEditText));
        builder.setNegativeButton("Cancel", null);
        builder.setNeutralButton("DEFAULT", new OrderPriceDefaultListener(this, currentOrder));
        builder.setView(alertDialogView);
        alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        alertDialog.show();
        TrackerHelpers.attachDismissOnDone(cashOrderTotalEditText, alertDialog);
        TrackerHelpers.attachDismissOnDone(creditOrderTotalEditText, alertDialog);
    }
    
    private void showDialNowSnackbar(final String orderPhoneNumber, final double estimatedTip) {
        // Returns at once unless quick actions are enabled for phone numbers or for everything.
        final String quickActionsOptionChosen = prefs.getString("quick-actions-option-chosen", "All enabled");
        if (!quickActionsOptionChosen.equals("All enabled") && !quickActionsOptionChosen.equals("Enabled for phone numbers")) {
            return;
        }
        final Spanned snackbarTextSpanned;
        final int duration;
        // -1 means no tip history, so only the dial prompt is shown, for 7000 ms.
        if (estimatedTip == -1) {
            snackbarTextSpanned = Html.fromHtml(
                    "Dial  <b><font color='#7fe4dc'>"
                            + orderPhoneNumber
                            + "</font></b>  now?");
            duration = 7000;
        } else {
            snackbarTextSpanned = Html.fromHtml(
                    "Customer's average tip:  <b><font color='#7fe4dc'>"
                            + currencySymbol
                            + TrackerHelpers.formatMoney(estimatedTip)
                            + "</font></b><br>Dial  <b><font color='#7fe4dc'>"
                            + orderPhoneNumber
                            + "</font></b>  now?");
            // With a tip history the snackbar stays for 12000 ms and the existing-customer sound
            // plays.
            duration = 12000;
            playExistingCustomerAlert();
        }
        TrackerHelpers.showSnackbar(this, 
                findViewById(R.id.snackbar_coordinator_layout), 
                duration,
                false,
                snackbarTextSpanned,
                "DIAL",
                new DialNowListener(this, orderPhoneNumber));
    }

    /**
     * Called from CustomerInfoLoadTask's background thread; the snackbar is shown on the UI thread.
     */
    void onAverageTipLoaded(final String orderPhoneNumber, final double estimatedTip) {
        runOnUiThread(() -> showDialNowSnackbar(orderPhoneNumber, estimatedTip));
    }

    private void showOrderEnteredSnackbar(final String amount, final boolean isCredit, final boolean isOrderTotal) {
        // Only shown when every quick action is enabled.
        if (!prefs.getString("quick-actions-option-chosen", "All enabled").equals("All enabled")) return;
        final String formattedAmount = TrackerHelpers.getCurrencySymbol(prefs) + TrackerHelpers.formatMoney(Double.parseDouble(amount));
        final Spanned snackbarTextSpanned = Html.fromHtml(
                (isOrderTotal ? "An order price of " : "A prepaid tip amount of ")
                + "<b><font color='#"
                + (isCredit ? "3CDB42" : "83D8F7")
                + "'>"
                + formattedAmount
                + "</font></b> has been entered.");
        TrackerHelpers.showSnackbar(this, 
                findViewById(R.id.snackbar_coordinator_layout),
                7000,
                false,
                snackbarTextSpanned,
                "DISMISS",
                null);
    }

    private void showPermissionDialog(final boolean openSettings,
                                      final String permission,
                                      final int requestCode) {
        if (alertDialog != null) alertDialog.dismiss();

        final AlertDialog.Builder permissionAlertDialogBuilder = new AlertDialog.Builder(this);
        // The positive button receives whether to open settings, along with the permission and the
        // request code.
        permissionAlertDialogBuilder.setPositiveButton(
                "Enable permission",
                new PermissionGrantListener(
                        this, openSettings, permission, requestCode));

        // Location gets an option to turn off location awareness, and the microphone an option to
        // deny; any other permission gets only the positive button.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionAlertDialogBuilder.setNegativeButton(
                    "Disable Location awareness",
                    new DisableLocationListener(this));
            permissionAlertDialogBuilder.setTitle("App needs Location permission");
            permissionAlertDialogBuilder.setMessage("This app uses your device's location to find the driving " +
                    "distance and address for each delivery. To do this, you must enable the " +
                    "Location permission.\n" +
                    "\n" +
                    "If you don't wish to use this feature, select \"Disable Location awareness" +
                    "\".\n");
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            permissionAlertDialogBuilder.setNegativeButton("Deny permission", new DenyMicrophoneListener(this));
            permissionAlertDialogBuilder.setTitle("App needs Microphone permission");
            permissionAlertDialogBuilder.setMessage("This app needs permission to use your device's microphone" +
                    " in order to enable voice input.");
        }
        alertDialog = permissionAlertDialogBuilder.create();
        alertDialog.show();
    }

    public void checkLocationSettings() {
        // Location awareness counts as on by default here, and the method returns at once when it
        // is off.
        final boolean isLocationEnabledForApp = prefs.getBoolean(
                "location-awareness-enabled",
                true);
        if (!isLocationEnabledForApp) return;

        final LocationManager locationManager = ((LocationManager)getSystemService(Context.LOCATION_SERVICE));
        // With GPS on, updates start through the bound service.
        if (locationManager != null
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            if (foregroundService != null) foregroundService.startLocationUpdates();
        } else {
            // GPS is off: ask the location settings client to resolve it
            final LocationRequest locationRequest = LocationRequest.create();
            // The settings check asks for 2000 ms updates with a fastest interval of 1000 ms.
            locationRequest.setInterval(2000);
            locationRequest.setFastestInterval(1000);
            locationRequest.setPriority(100);
            com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> task =
                    com.google.android.gms.location.LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
            // The result is delivered to the listeners, tied to this activity's lifecycle.
            task.addOnSuccessListener(this, new LocationSuccessListener(this));
            task.addOnFailureListener(this, new LocationFailureListener(this));
        }
    }

    public void showOverflowMenu(final View overflowMenuButton, final int currentPosition) {
        popupWindow = new PopupWindow(this);
        LayoutInflater inflater = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE));
        if (inflater != null) {
            View overflowMenu = inflater.inflate(R.layout.overflow_button_popup_window_layout, null);
            View moveUpTextView = overflowMenu.findViewById(R.id.move_order_up_popup_window_option);
            View moveDownTextView = overflowMenu.findViewById(R.id.move_order_down_popup_window_option);
            View removeOrderTextView = overflowMenu.findViewById(R.id.remove_order_popup_window_option);
            final int totalPositions = prefs.getInt("orders-taken-at-once-total-value", 1);
            final int currentPositionSelected = prefs.getInt("orders-taken-at-once-current-value", 1);
            // The last position equals the number of sheet rows, total - current + 1.
            final int lastPosition = totalPositions - currentPositionSelected + 1;
            // Hiding an option makes the popup shorter
            int popupWindowHeight = 183;
            // Hiding an option drops the height from 183 to 122 dp; when position 1 is also the
            // last, both moves are hidden.
            if (currentPosition == lastPosition) {
                popupWindowHeight = 122;
                moveDownTextView.setVisibility(View.GONE);
            }
            if (currentPosition == 1) {
                popupWindowHeight = 122;
                moveUpTextView.setVisibility(View.GONE);
            }
            moveUpTextView.setOnClickListener(new MoveOrderUpListener(this, currentPosition));
            moveDownTextView.setOnClickListener(new MoveOrderDownListener(this, currentPosition));
            removeOrderTextView.setOnClickListener(new RemoveOrderListener(this, currentPosition));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            if (popupWindow.isShowing()) popupWindow.dismiss();
            popupWindow.setFocusable(true);
            popupWindow.setWidth(TrackerHelpers.dpToPx(270));
            popupWindow.setHeight(TrackerHelpers.dpToPx(popupWindowHeight));
            popupWindow.setBackgroundDrawable(
                    ContextCompat.getDrawable(this, R.drawable.popup_window_background));
            // The x offset of minus |anchor width - popup width| aligns the right edges when the
            // popup is wider: an anchor of 100 px and a popup of 540 px give -440 px. The y offset
            // puts the popup above the anchor.
            popupWindow.setContentView(overflowMenu);
            // Show the popup above the anchor view, aligned to its right edge
            popupWindow.showAsDropDown(
                    overflowMenuButton,
                    - Math.abs(overflowMenuButton.getWidth() - popupWindow.getWidth()),
                    - overflowMenuButton.getMeasuredHeight() - TrackerHelpers.dpToPx(popupWindowHeight));
        }
    }
    
    public void showEditOrderPopup(final View anchorView, final long rowId) {
        PopupWindow popupWindow = new PopupWindow(this);
        LayoutInflater inflater = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE));
        if (inflater != null) {
            View popupContent = inflater.inflate(
                    R.layout.edit_order_popup_window_layout,
                    findViewById(R.id.edit_order_popup_window_root));
            popupWindow.setFocusable(true);
            // 228 by 86 dp, held in a local variable and passed to its click listener.
            popupWindow.setWidth(TrackerHelpers.dpToPx(228));
            popupWindow.setHeight(TrackerHelpers.dpToPx(86));
            popupWindow.setBackgroundDrawable(
                    ContextCompat.getDrawable(this, R.drawable.popup_window_background));
            popupWindow.setContentView(popupContent);
            View linearLayout = popupContent.findViewById(R.id.edit_order_popup_window_root);
            linearLayout.setOnClickListener(new OrderPopupClickListener(this, rowId, popupWindow));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Shifted by half the screen width minus half the popup width (114 dp), which centers
            // it when the anchor starts at the screen's left edge.
            popupWindow.showAsDropDown(
                    anchorView,
                    displayMetrics.widthPixels / 2 - TrackerHelpers.dpToPx(114),
                    0);
        }
    }

    void resetOrderRange(int fromPosition, int toPosition) {
        final String defaultPaymentType = prefs.getString(
                "default-position-of-payment-type-slider",
                "Remember last selection");
        final boolean isPaymentCredit;
        // "Credit" and "Cash" fix the switch; "Remember last selection" reads slot 1's value once,
        // before slot 1 itself is reset.
        switch (defaultPaymentType) {
            case "Credit":
                isPaymentCredit = true;
                break;
            case "Cash":
                isPaymentCredit = false;
                break;
            default:
                isPaymentCredit = prefs.getBoolean("user_selected-payment-switch-checked1", false);
        }
        // Resets address, coordinates, phone, customer id, switch, mileage, prepaid tip and price
        // keys; has-notes and the possible-addresses list stay as they are.
        for (int orderPosition = fromPosition;
             orderPosition <= toPosition;
             orderPosition++
        ) {
            prefs.edit().putString(
                    "user-selected-address" + orderPosition,
                    getString(R.string.enter_address_default_text))
                    .putInt("user-selected-geocode-status" + orderPosition, 0)
                    .putString("user-selected-unit-number" + orderPosition, "#")
                    .putString("user-selected-latitude" + orderPosition, "-999.0")
                    .putString("user-selected-longitude" + orderPosition, "-999.0")
                    .putString(
                            "user-selected-phone-number" + orderPosition,
                            getString(R.string.enter_phone_number_default_text))
                    .putLong("customer-id-for-user-selected-phone-number" + orderPosition, -3333)
                    .putBoolean("user_selected-payment-switch-checked" + orderPosition, isPaymentCredit)
                    .putString("user-selected-mileage-amount" + orderPosition, "none")
                    .putString("prepaid-tip-cash" + orderPosition, "")
                    .putString("prepaid-tip-credit" + orderPosition, "")
                    .putString("user-selected-order-price-cash" + orderPosition, "")
                    .putString("user-selected-order-price-credit" + orderPosition, "")
                    .apply();
        }
    }

    void resetOrder(int positionToReset) {
        // Resets only the address, geocode status, unit number and coordinates, leaving the slot's
        // phone, prices and tips.
        this.prefs.edit().putString(
                "user-selected-address" + positionToReset,
                getString(R.string.enter_address_default_text))
                .putInt("user-selected-geocode-status" + positionToReset, 0)
                .putString("user-selected-unit-number" + positionToReset, "#")
                .putString("user-selected-latitude" + positionToReset, "-999.0")
                .putString("user-selected-longitude" + positionToReset, "-999.0")
                .apply();
        adapter.notifyDataSetChanged();
    }

    void savePhoneNumber(String enteredText, int positionToSave) {
        boolean noChange = false;
        // Parses with the selected region, "US" by default.
        io.michaelrocks.libphonenumber.android.PhoneNumberUtil phoneNumberUtil = io.michaelrocks.libphonenumber.android.PhoneNumberUtil.createInstance(this);
        try {
            io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber numberProto = phoneNumberUtil.parse(
                    enteredText,
                    prefs.getString("selected-country-code", "US"));

            boolean isNumberValidBool;
            // Possible numbers, including local-only ones, count as valid.
            io.michaelrocks.libphonenumber.android.PhoneNumberUtil.ValidationResult isNumberValidNumeric = phoneNumberUtil.isPossibleNumberWithReason(numberProto);
            switch (isNumberValidNumeric) {
                case IS_POSSIBLE:
                case IS_POSSIBLE_LOCAL_ONLY:
                    isNumberValidBool = true;
                    break;
                default:
                    isNumberValidBool = false;
                    break;
            }
            if (isNumberValidBool) {
                // Valid numbers are stored in the national format of the parsed number.
                final String formattedPhoneNumber =
                        phoneNumberUtil.format(numberProto, io.michaelrocks.libphonenumber.android.PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                prefs.edit().putString(
                        "user-selected-phone-number" + positionToSave,
                        formattedPhoneNumber).apply();
                // Without customer lookup, the dial snackbar is shown with no average tip.
                if (!customerLookupEnabled) {
                    showDialNowSnackbar(
                            formattedPhoneNumber, -1);
                }
            } else {
                noChange = true;
                // An invalid number takes the same path as a parse failure.
                throw new NumberParseException(
                        NumberParseException.ErrorType.NOT_A_NUMBER,
                        "this text doesn't matter as it's not used");
            }
        } catch (NumberParseException e) {
            // Empty input clears the slot without a toast.
            if (enteredText.length() > 0) {
                String errorMessage = "Invalid phone number entered" +
                        "\n(country selected: " +
                        prefs.getString("selected-country-code", "US") +
                        ")";
                TrackerHelpers.showStyledToast(
                        this,
                        errorMessage,
                        Toast.LENGTH_LONG,
                        3);
            }
            // The slot's phone returns to the default text and its customer id to -3333.
            prefs.edit().putString(
                    "user-selected-phone-number" + positionToSave,
                    getString(R.string.enter_phone_number_default_text))
                    .putLong(
                            "customer-id-for-user-selected-phone-number" + positionToSave,
                            -3333).apply();
            noChange = true;
        }
        // Only a changed number with lookup on starts the customer lookup, which rebinds when
        // done.
        if (customerLookupEnabled && !noChange) {
            new CustomerInfoLoadTask().execute(positionToSave);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Returns the row count for the current range: the whole order_history when isAllTime,
     * otherwise only rows of the listed shifts. It also sets pageCount and updates the
     * page selector.
     */
    private long updatePagination(final String shiftIds, final long rowsPerPage) {
        long rowCount;
        // Counts rows either with queryNumEntries on the whole table or from the cursor of the
        // filtered query.
        SQLiteDatabase db = new TipTrackerDbHelper(this).getWritableDatabase();
        if (isAllTime) {
            rowCount = DatabaseUtils.queryNumEntries(db, "order_history");
        } else {
            // shiftIds is placed into the SQL text as is, so it must already be a
            // comma-separated list of shiftID values.
            final String sqliteQuery =
                    "SELECT _id FROM order_history WHERE shiftID IN ("
                            + shiftIds
                            + ")";
            try (Cursor cursor = db.rawQuery(sqliteQuery, null)) {
                rowCount = cursor.getCount();
            }
        }
        // The database is closed once the count is known.
        db.close();
        // Page count, rounded up. 2500 rows at 1000 per load gives 3 pages. 1000 rows gives 1,
        // which hides the selector. rowsPerPage must be above zero.
        pageCount = (int) Math.ceil(rowCount / (double) rowsPerPage);
        final RelativeLayout currentPageSelectorRelativeLayout = findViewById(R.id.page_selector_button_relative_layout);
        currentPageSelectorRelativeLayout.setVisibility(
                pageCount > 1 ? View.VISIBLE : View.GONE);
        final TextView currentPageSelectorTextView = findViewById(R.id.page_selector_button_text_view);
        // The label counts down: with 3 pages, page 1 shows "3" and page 3 shows "1".
        currentPageSelectorTextView.setText(String.valueOf(pageCount - currentPage + 1));
        // The selector opens showOrderHistoryPageSelector on click and help on long click.
        currentPageSelectorRelativeLayout.setOnClickListener(new MainPageSelectorClickListener(this));
        currentPageSelectorRelativeLayout.setOnLongClickListener(new MainPageSelectorHelpListener(this));
        return rowCount;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final int loaderId = loader.getId();
        if (loaderId == LOADER_ID) {
            // validMileageTotal sums only real amounts for the per-mile option.
            double validMileageTotal = 0;
            double totalTips = 0;
            double totalMileage = 0;
            int totalNumberOfOrders = 0;
            // The cursor is rewound before the loop, so it is read from the first row even if it
            // was moved earlier.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                // The mileage settings are read from the first row before that row's amounts are
                // added, so the pay_per_mile test below already uses this data's own option. When
                // isHistoryMode is false, mileageOption keeps its current value, which starts
                // as "configure_later".
                if (data.isFirst() && isHistoryMode) {
                    String mileageOptionKey = data.getString(data.getColumnIndex("mileageOptionData"));
                    applyMileageOptions(mileageOptionKey.split(","));
                }
                // Totals are accumulated across all loaded rows.
                totalTips += data.getDouble(data.getColumnIndex("tipAmount"));
                double mileage = data.getDouble(data.getColumnIndex("mileage"));
                totalMileage += mileage;
                // Skipping the negative markers matters for earnings: tips of 20.00 with mileage
                // rows of 3.50 and -5555 give 23.50 instead of a large negative sum.
                if (mileageOption.equals("pay_per_mile")) {
                    // skip the special marker values stored in place of a mileage amount
                    if (mileage != -5555 && mileage != -5558 && mileage != -5556 && mileage != -5557)
                        validMileageTotal += mileage;
                }
                totalNumberOfOrders++;
                // The last row's orders-taken values of the live shift are stored as the "previous"
                // values; history rows never replace them.
                if (data.isLast() && !isHistoryMode) {
                    prefs.edit().putInt(
                            "orders-taken-at-once-previous-current-value",
                            data.getInt(data.getColumnIndex("ordersTakenAtOnceCurrentValue")))
                            .putInt(
                                    "orders-taken-at-once-previous-total-value",
                                    data.getInt(data.getColumnIndex("ordersTakenAtOnceTotalValue")))
                            .apply();
                }
            }
            // Adjustments are stored as a string and added to the total.
            final double currentEarningsAdjustmentsValue = Double.parseDouble(prefs.getString("current-earnings-adjustments-value", "0"));
            // Other options add all mileage, since their rows hold real amounts.
            baseEarnings = totalTips + (mileageOption.equals("pay_per_mile") ? validMileageTotal : totalMileage)
                    + currentEarningsAdjustmentsValue;
            updateEarningsText();
            final TextView totalOrdersTextView = findViewById(R.id.orders_value_text_view);
            totalOrdersTextView.setText(String.valueOf(totalNumberOfOrders));
            // One cursor is shared by all four adapters.
            addressAdapter.swapCursor(data);
            priceAdapter.swapCursor(data);
            phoneAdapter.swapCursor(data);
            tipAdapter.swapCursor(data);
            final int count = data.getCount();
            // Jumps the lists to the last row whenever the row count changes, so a new tip comes
            // into view.
            if (lastOrderCount != count) {
                int lastPosition = mainOrderListView.getCount() - 1;
                mainOrderListView.setSelection(lastPosition);
                ordersListTab1.setSelection(lastPosition);
                ordersListTab2.setSelection(lastPosition);
                ordersListTab3.setSelection(lastPosition);
                lastOrderCount = count;
            }
            if (count == 0) {
                // The stub can only be inflated once, so the inflated view is kept and shown or
                // hidden on later loads.
                if (emptyView == null) {
                    emptyView = ((ViewStub)findViewById(R.id.main_activity_empty_view_stub)).inflate();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                viewPager.setVisibility(View.GONE);
                tabLayout.clearAnimation();
                tabLayout.setVisibility(View.GONE);
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                viewPager.setVisibility(View.VISIBLE);
                // The fade restarts with a 6000 ms start offset after each non-empty load.
                animation.setStartOffset(6000);
                tabLayout.startAnimation(animation);
            }
        }
    }
    
    private void applyMileageOptions(final String[] mileageDataOptionsArray) {
        // The formats are "pay_per_delivery,rate", "dual_rates,short,long" and
        // "depends_on_orders_taken,r1,r2,r3,r4"; for example "dual_rates,1.50,2.75" sets 1.5 and
        // 2.75. Other options only set the name, and rates from an earlier option keep their
        // values.
        mileageOption = mileageDataOptionsArray[0];
        switch (mileageOption) {
            case "pay_per_delivery":
                payPerDeliveryRate = Double.parseDouble(mileageDataOptionsArray[1]);
                break;
            case "dual_rates":
                shortDualRate = Double.parseDouble(mileageDataOptionsArray[1]);
                longDualRate = Double.parseDouble(mileageDataOptionsArray[2]);
                break;
            case "depends_on_orders_taken":
                mileageRateOneOrder = Double.parseDouble(mileageDataOptionsArray[1]);
                mileageRateTwoOrders = Double.parseDouble(mileageDataOptionsArray[2]);
                mileageRateThreeOrders = Double.parseDouble(mileageDataOptionsArray[3]);
                mileageRateFourOrders = Double.parseDouble(mileageDataOptionsArray[4]);
                break;
        }
    }

    private void showSpinner(ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        // The spinner is tinted with the toolbar icon colour.
        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.colorToolbarIcon),
                PorterDuff.Mode.SRC_IN);
    }

    /**
     * Adapter for the bottom sheet RecyclerView that handles the user-entered order information.
     */
    class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.OrderViewHolder> {
        private LayoutInflater layoutInflater;
        final MainActivity activity = MainActivity.this;

        /**
         * Sets the LayoutInflater used to inflate the view holders in the RecyclerView.
         *
         * @param context The context for the activity holding the RecyclerView.
         */
        BottomSheetAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Binds an instance of OrderViewHolder to the RecyclerView.
         *
         * @param holder   The instance of OrderViewHolder to bind.
         * @param position The position of the holder. For this RecyclerView, each holder represents
         *                 an order.
         */
        @Override
        public void onBindViewHolder(final OrderViewHolder holder, int position) {
            // Slot number used in the preference keys; position 0 is slot 1, the current order.
            int currentOrderNumber = position + 1;
            int totalCurrentOrders = prefs.getInt("orders-taken-at-once-total-value", 1);
            int currentOrderIndex = prefs.getInt("orders-taken-at-once-current-value", 1);

            /* If a driver is taking multiple orders, the "next orders"/"draggable sheet"
            features are enabled on the top view holder in the RV. */
            if (position == 0) {
                // The upcoming-orders title appears only on the first row and only when more
                // orders follow.
                if (currentOrderIndex == totalCurrentOrders) {
                    holder.upcomingTitle.setVisibility(View.GONE);
                } else {
                    holder.upcomingTitle.setVisibility(View.VISIBLE);
                }
                holder.dragIndicator.setVisibility(View.VISIBLE);
            } else { //View holder is not the first item in the RecyclerView and is not a draggable sheet.
                holder.upcomingTitle.setVisibility(View.GONE);
                holder.dragIndicator.setVisibility(View.GONE);
            }

            /* If a driver is taking multiple orders, a line is displayed between
            each visible view holder. */
            if (position == adapter.getItemCount() - 1) {
                // The last row needs no divider below it.
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            /* When the current order is the last one taken, the overflow and microphone buttons are hidden and the
                bottom spacer takes the collapsed height; otherwise the spacer is shrunk to zero height. */
            if (currentOrderIndex == totalCurrentOrders) {
                // When the current order is the last one, the row hides its overflow and
                // microphone buttons, and its bottom spacer takes the button bar's height.
                holder.overflowButton.setVisibility(View.GONE);
                holder.microphoneButton.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.spacerLayoutParams;
                layoutParams.height = collapsedHeight;
                holder.bottomSpacer.setLayoutParams(layoutParams);
            } else {
                holder.overflowButton.setVisibility(View.VISIBLE);
                holder.microphoneButton.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.spacerLayoutParams;
                layoutParams.height = 0;
                holder.bottomSpacer.setLayoutParams(layoutParams);
            }

            /* Sets the switch state on the view holder to the value saved in preferences for this order. */
            holder.cashCreditSwitch.setCheckedImmediatelyNoEvent(
                    prefs.getBoolean("user_selected-payment-switch-checked" +
                            currentOrderNumber, false));

            //Displays the number of orders taken (i.e., 1 of 3) on the spinner adapter button row.
            holder.ordersSpinnerButton.setText((position + currentOrderIndex) + " of " + totalCurrentOrders);

            /* Sets text to the button that displays the address on the view holder,
            appending the unit number when one was entered. */
            String addressTextData = prefs.getString("user-selected-address" +
                            currentOrderNumber, getString(R.string.enter_address_default_text));
            String unitNumber = prefs.getString("user-selected-unit-number" + currentOrderNumber, "#");

            // A unit number other than "#" is appended after "#", giving "<address> #<unit>".
            if (addressTextData.equals(getString(R.string.enter_address_default_text))) {
                holder.addressButton.setText(addressTextData);
            } else if (unitNumber.equals("#")) {
                holder.addressButton.setText(prefs.getString("user-selected-address" +
                        currentOrderNumber, getString(R.string.enter_address_default_text)));
            } else {
                holder.addressButton.setText(addressTextData + " " +
                        "#" + unitNumber);
            }
            holder.progressBar.setVisibility(View.GONE);
            // The default prompt text gets no icon. Status 2 gives the failed icon; otherwise,
            // with geocoding and network on, a latitude of -999 shows a spinner and any other
            // value the fixed icon.
            if (holder.addressButton.getText().toString().equals(getString(R.string.enter_address_default_text))) {
                // If default text entered for caption, nothing is drawn so that the hint displays
                holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0);
                /* While the address can still be geocoded and has no stored latitude yet, a spinner is shown. */
            } else if (prefs.getInt("user-selected-geocode-status" + currentOrderNumber, 0) != 2 &&
                    geocodeNeeded &&
                    networkAccessEnabled) {
                if (Double.parseDouble(prefs.getString("user-selected-latitude" +
                        currentOrderNumber, "-999.0")) == -999.0) {
                    holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.blank_placeholder_24dp, 0);
                    showSpinner(holder.progressBar);
                } else {
                    holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.gps_fixed_24dp, 0);
                }
            } else {
                holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        R.drawable.gps_failed_24dp, 0);
            }
            /* Sets text to the button that displays the phone number on the view holder. */
            String phoneNumber = prefs.getString("user-selected-phone-number" +
                    currentOrderNumber, getString(R.string.enter_phone_number_default_text));

            holder.phoneButton.setText(phoneNumber);

            /* If no customer id is stored for this order, the icon depends on whether a phone
             * number was entered; otherwise a person icon is shown, marked when the customer
             * has notes. */
            if (prefs.getLong("customer-id-for-user-selected-phone-number" +
                    currentOrderNumber, -3333L) == -3333L) {
                // Without a linked customer, the icon shows whether a number was entered and
                // whether lookup is on.
                if (phoneNumber.equals(getString(R.string.enter_phone_number_default_text))) {
                    holder.phoneButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            0, 0);
                } else if (customerLookupEnabled) {
                    holder.phoneButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_person_outline_24dp, 0);
                } else {
                    holder.phoneButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_phone_24dp, 0);
                }
            } else {
                // With a linked customer, the icon shows whether that customer has notes, and the
                // address icon is set again by the same rules as above.
                if (prefs.getBoolean("has-notes" + currentOrderNumber,
                        false)) {
                    holder.phoneButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_person_with_notes_24dp, 0);
                } else {
                    holder.phoneButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_person_24dp, 0);
                }
                if (holder.addressButton.getText().toString().equals(getString(R.string.enter_address_default_text))) {
                    // If default text is entered for caption, nothing is drawn so that the hint displays
                    holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, 0, 0);
                } else if (prefs.getInt("user-selected-geocode-status" + currentOrderNumber, 0) == 2 ||
                        !geocodeNeeded ||
                        !networkAccessEnabled) {
                    holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.gps_failed_24dp, 0);
                } else {
                    if (Double.parseDouble(prefs.getString("user-selected-latitude" +
                            currentOrderNumber, "-999.0")) == -999.0) {
                        holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.blank_placeholder_24dp, 0);
                        showSpinner(holder.progressBar);
                    } else {
                        holder.addressButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.gps_fixed_24dp, 0);
                    }
                }
            }
            // The mileage text comes from formatPayAmount for this slot and the current counter.
            holder.mileageButton.setText(formatPayAmount(currentOrderNumber, currentOrderIndex));
            String cashPriceForOrder = prefs.getString("user-selected-order-price-cash" +
                    currentOrderNumber, "");
            String creditPriceForOrder = prefs.getString("user-selected-order-price-credit" +
                    currentOrderNumber, "");

            boolean cashPriceHasBeenEntered = false;
            boolean creditPriceHasBeenEntered = false;
            // Cash and credit prices are added for the label; the icon shows split, cash or
            // credit, and "None" appears when neither was entered.
            double orderPrice = 0;

            if (TrackerHelpers.isNumber(cashPriceForOrder)) {
                cashPriceHasBeenEntered = true;
                orderPrice += Double.parseDouble(cashPriceForOrder);
            }
            if (TrackerHelpers.isNumber(creditPriceForOrder)) {
                creditPriceHasBeenEntered = true;
                orderPrice += Double.parseDouble(creditPriceForOrder);
            }
            if (cashPriceHasBeenEntered) {
                if (creditPriceHasBeenEntered) {
                    holder.orderPriceButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.split_24dp, 0);
                } else {
                    holder.orderPriceButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.cash_24dp, 0);
                }
            } else {
                if (creditPriceHasBeenEntered) {
                    holder.orderPriceButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.credit_24dp, 0);
                } else {
                    holder.orderPriceButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            0, 0);
                }
            }
            if (!cashPriceHasBeenEntered && !creditPriceHasBeenEntered) {
                holder.orderPriceButton.setText("None");
            } else {
                holder.orderPriceButton.setText(TrackerHelpers.formatMoney(orderPrice));
            }

            String prepaidCashString = prefs.getString("prepaid-tip-cash" +
                    currentOrderNumber, "");
            String prepaidCreditString = prefs.getString("prepaid-tip-credit" +
                    currentOrderNumber, "");

            boolean prepaidCashBeenEntered = false;
            boolean prepaidCreditBeenEntered = false;
            double prepaidTipAmount = 0;

            if (TrackerHelpers.isNumber(prepaidCashString)) {
                prepaidCashBeenEntered = true;
                prepaidTipAmount += Double.parseDouble(prepaidCashString);
            }
            if (TrackerHelpers.isNumber(prepaidCreditString)) {
                prepaidCreditBeenEntered = true;
                prepaidTipAmount += Double.parseDouble(prepaidCreditString);
            }
            if (prepaidCashBeenEntered || prepaidCreditBeenEntered) {
                holder.prepaidTipButton.setText(TrackerHelpers.formatMoney(prepaidTipAmount));
                // For slot 1 the main tip button switches to its prepaid text while a prepaid tip
                // exists.
                if (currentOrderNumber == 1) {
                    enterTipAmountButton.setText(getResources().getString(R.string.enter_tip_button_prepaid_text));
                }
                if (prepaidCashBeenEntered) {
                    if (prepaidCreditBeenEntered) {
                        holder.prepaidTipButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.split_24dp, 0);
                    } else {
                        holder.prepaidTipButton.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.cash_24dp, 0);
                    }
                } else {
                    holder.prepaidTipButton.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.credit_24dp, 0);
                }
            } else {
                holder.prepaidTipButton.setText("None");
                if (currentOrderNumber == 1) { //For the first order, the tip amount button shows the default text when no prepaid tip exists.
                    enterTipAmountButton.setText(getResources().getString(R.string.enter_tip_button_default_text));
                }
                holder.prepaidTipButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        0, 0);
            }
        }

        @Override
        public int getItemCount() {
            int totalCurrentOrders = prefs.getInt("orders-taken-at-once-total-value", 1);
            int orderIndex = prefs.getInt("orders-taken-at-once-current-value", 1);
            // Example: total 3 and current 2 give 2 rows, showing "2 of 3" and "3 of 3".
            return totalCurrentOrders - orderIndex + 1;
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
            View itemView = layoutInflater.inflate(R.layout
                            .main_activity_bottom_sheet_order_layout,
                    parent, false);
            return new OrderViewHolder(itemView);
        }

        class OrderViewHolder extends RecyclerView.ViewHolder {

            final BottomSheetAdapter adapter = BottomSheetAdapter.this;

            View dragIndicator;
            TextView upcomingTitle;
            View bottomLine;
            View bottomSpacer;
            ViewGroup.LayoutParams spacerLayoutParams;
            Button microphoneButton;
            Button overflowButton;
            final SwitchButton cashCreditSwitch;
            Button ordersSpinnerButton;
            TextView addressButton;
            ProgressBar progressBar;
            Button phoneButton;
            Button orderPriceButton;
            Button mileageButton;
            Button prepaidTipButton;

            OrderViewHolder(View itemView) {
                super(itemView);

                dragIndicator = itemView.findViewById(R.id.oval_drag_indicator);

                upcomingTitle = itemView.findViewById(R.id.upcoming_orders_title_text_view);

                bottomLine = itemView.findViewById(R.id.bottom_horizontal_line);

                bottomSpacer = itemView.findViewById(R.id.bottom_spacer_view);

                spacerLayoutParams = bottomSpacer.getLayoutParams();

                microphoneButton = itemView.findViewById(R.id.current_order_microphone_button);
                // Listeners are created once per holder and receive the holder and the adapter.
                microphoneButton.setOnClickListener(new AdapterItemClickListener(this, 1000L, BottomSheetAdapter.this));

                overflowButton = itemView.findViewById(R.id.overflow_image_button);
                overflowButton.setOnClickListener(new MainItemClickListener(this, BottomSheetAdapter.this));

                cashCreditSwitch = itemView.findViewById(R.id.cash_credit_current_order_switch);
                // In the constructor getAdapterPosition() returns -1, so this reads the key ending
                // in 0; onBindViewHolder sets the switch again from the slot's key on every bind.
                cashCreditSwitch.setCheckedImmediatelyNoEvent(prefs.getBoolean(
                        "user_selected-payment-switch-checked" +
                                (getAdapterPosition() + 1), false));
                cashCreditSwitch.setOnCheckedChangeListener(new PaymentSwitchListener(this, BottomSheetAdapter.this));

                ordersSpinnerButton = itemView.findViewById(R.id.orders_taken_spinner_button);
                ordersSpinnerButton.setOnClickListener(new OrdersTakenSpinnerClickListener(this, BottomSheetAdapter.this));

                addressButton = itemView.findViewById(R.id.enter_address_button);
                addressButton.setOnClickListener(new AddressRowClickListener(this, BottomSheetAdapter.this));
                addressButton.setOnLongClickListener(new AddressRowLongClickListener(this, BottomSheetAdapter.this));

                progressBar = itemView.findViewById(R.id.progress_bar);

                phoneButton = itemView.findViewById(R.id.enter_phone_number_button);
                phoneButton.setOnClickListener(new PhoneRowClickListener(this, BottomSheetAdapter.this));
                phoneButton.setOnLongClickListener(new PhoneRowLongClickListener(this, BottomSheetAdapter.this));

                orderPriceButton = itemView.findViewById(R.id.order_price_button);
                orderPriceButton.setOnClickListener(new OrderPriceClickListener(this, BottomSheetAdapter.this));

                mileageButton = itemView.findViewById(R.id.mileage_current_order_button);
                // The option is read when the holder is created, so a reused holder keeps the
                // mileage listener it was given then.
                if (mileageOption.equals("pay_per_mile")) {
                    mileageButton.setAlpha((float) 0.8);
                    mileageButton.setBackgroundResource(R.drawable.main_activity_upcoming_orders_disabled_button);
                    mileageButton.setClickable(false);
                    mileageButton.setOnClickListener(new MileageDisabledClickListener(this, BottomSheetAdapter.this));
                } else {
                    mileageButton.setOnClickListener(new MileageClickListener(this, BottomSheetAdapter.this));
                }

                prepaidTipButton = itemView.findViewById(R.id.prepaid_tip_button);
                prepaidTipButton.setOnClickListener(new PrepaidTipClickListener(this, BottomSheetAdapter.this));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private class OrdersTakenAdapter extends ArrayAdapter<String> {

        OrdersTakenAdapter(Activity context, String[] orderIntegers) {
            super(context, 0, orderIntegers);
        }

        @Override
        public int getCount() {
            int ordersTakenAtOnceCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);
            return ordersTakenAtOnceCurrentValue == 1 ? 12 : 14 - ordersTakenAtOnceCurrentValue;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.main_activity_orders_taken_list_item, parent, false);
            int ordersTakenAtOnceTotalValue = prefs.getInt("orders-taken-at-once-total-value", 1);
            // Rows count down from 12, so position 0 shows 12 and fewer rows drop the smallest
            // values.
            int listItem = 12 - position;
            // The row equal to the current batch total is bold, highlighted and larger.
            if (ordersTakenAtOnceTotalValue == listItem) {
                textView.setTypeface(null, Typeface.BOLD);
                textView.setTextColor(getResources().getColor(R.color.colorOrdersTakenListHighlightedItem));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
            textView.setText("" + listItem);
            return textView;
        }
    }

    private class TipPagerAdapter extends PagerAdapter {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            // Returns views already present in the layout instead of inflating and adding new
            // ones; position 0 to 3 picks the page.
            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.tip_page_1_constraint_layout;
                    break;
                case 1:
                    resId = R.id.tip_page_2_constraint_layout;
                    break;
                case 2:
                    resId = R.id.tip_page_3_constraint_layout;
                    break;
                case 3:
                    resId = R.id.tip_page_4_constraint_layout;
                    break;
            }
            return findViewById(resId);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are their own keys, so a view matches only itself.
            return view == object;
        }

    }

    /**
     * Rewrites the ordersTakenAtOnceTotalValue of the orders of the current batch and flags the last of them for a driving distance fetch.
     */
    class OrdersTakenResetTask extends AsyncTask<Boolean, Integer, Void> {

        @Override
        protected Void doInBackground(Boolean... orderDeleted) {

            String[] projection = new String[]{

                    "_id"

            };

            // Rows are read in the order SQLite returns them, with no ORDER BY, as in
            // flagOrdersForDistance.
            try (Cursor orderCursor = getContentResolver().query(TrackerContract.OrdersTable.contentUri, projection, null, null, null)) {
                if (orderCursor != null) {

                    int ordersTakenAtOnceCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);
                    int ordersTakenAtOnceTotalValue = prefs.getInt("orders-taken-at-once-total-value", 1);

                    // Move the cursor to the first order of the current batch.
                    orderCursor.moveToPosition(orderCursor.getCount() - ordersTakenAtOnceCurrentValue + 1);

                    // Same positioning as flagOrdersForDistance: with 10 rows and counter 3,
                    // positions 8 and 9 are updated.
                    for (int i = 1; i < ordersTakenAtOnceCurrentValue; i++) {
                        ContentValues values = new ContentValues();

                        // True gives total current - 1; false gives the stored total.
                        if (orderDeleted[0]) {

                            // Set the ordersTakenAtOnceTotalValue column of the current record to the current value before reset - 1.
                            values.put("ordersTakenAtOnceTotalValue", ordersTakenAtOnceCurrentValue - 1);

                        } else {
                            // Set the ordersTakenAtOnceTotalValue column of the current record to the value of ordersTakenAtOnceTotalValue in SharedPreferences.
                            values.put("ordersTakenAtOnceTotalValue", ordersTakenAtOnceTotalValue);
                        }

                        // Only the last tipped row gets the "working..." marker and the distance
                        // flag.
                        if (i == ordersTakenAtOnceCurrentValue - 1) {
                            // This is the last order that will be needing a driving distance fetch.
                            values.put("milesDriven", -5555.0);
                            prefs.edit().putBoolean("order-entry-needs-driving-distance", true).apply();
                        }

                        getContentResolver().update(ContentUris.withAppendedId(TrackerContract.OrdersTable.contentUri, orderCursor.getInt(orderCursor.getColumnIndex("_id"))), values, null, null);
                        orderCursor.moveToNext();
                    }
                    // True also resets the current counter, so the batch starts again at 1.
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

            // The sheet rebinds and the bar adjusts on the UI thread after the update.
            adapter.notifyDataSetChanged();

            int ordersTakenAtOnceCurrentValue = prefs.getInt("orders-taken-at-once-current-value", 1);
            int ordersTakenAtOnceTotalValue = prefs.getInt("orders-taken-at-once-total-value", 1);
            updateBottomSheetVisibility(ordersTakenAtOnceCurrentValue, ordersTakenAtOnceTotalValue);

        } // End of onPostExecute method.
    }
 // End of OrdersTakenResetTask class.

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

            // The second argument excludes rows that still hold the default prompt text.
            String[] selectionArgs = {phoneNumberString, getString(R.string.enter_phone_number_default_text)};

            // This query returns at most one record.
            boolean customerFound = false;
            // This stays -1 when no customer matched, and the tip query below is then skipped
            // through customerFound.
            long customerID = -1;
            // "_id ASC LIMIT 1" in the sort clause picks the oldest matching customer.
            try (Cursor cursor = getContentResolver().query(

                    TrackerContract.CustomersTable.contentUri,
                    projection,
                    "phoneNumber=? AND phoneNumber!=?",
                    selectionArgs,
                    "_id ASC LIMIT 1")

            ) {
                if (cursor != null &&
                        cursor.moveToFirst()) {

                    customerFound = true;
                    customerID = cursor.getLong(cursor.getColumnIndex("_id"));
                    // The found id is linked to the slot, so bind shows a person icon.
                    prefs.edit().putLong("customer-id-for-user-selected-phone-number" + index[0], customerID).apply();

                    // Notes count as present when they differ from the default notes text written
                    // by insertCustomer.
                    boolean hasNotes = !cursor.getString(cursor.getColumnIndex("notes")).equals(getString(R.string.enter_customer_notes_default_text));
                    // Store whether the current customer has notes in the SharedPreferences.
                    prefs.edit().putBoolean("has-notes" + index[0], hasNotes).apply();

                    String addressString = cursor.getString(cursor.getColumnIndex("mostRecentAddress"));
                    String unitNumberString = cursor.getString(cursor.getColumnIndex("mostRecentAddressUnitNumber"));

                    // Placeholder texts written by saveTip and the default prompt are not copied
                    // into the slot.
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
                        // Copied addresses get status 1 and reset coordinates, so they are
                        // geocoded again when geocoding is on.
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

            // Stays -1 when no customer matched; the tip query below then does not run.
            String[] selectionArgs2 = new String[]{Long.toString(customerID)};

            double averageTip;
            if (customerFound) {
                try (
                        Cursor tipCursor = getContentResolver().query(
                                TipContract.OrderHistoryEntry.CONTENT_URI,
                                projection2,
                                "customerId=?",
                                selectionArgs2,
                                null)
                ) {
                    if (tipCursor != null && tipCursor.getCount() != 0) {
                        // There were records found which means this Customer has past orders.

                        double grandTotal = 0.0;

                        tipCursor.moveToPosition(-1);
                        while (tipCursor.moveToNext()) {
                            grandTotal += tipCursor.getDouble(tipCursor.getColumnIndex("tipAmount"));
                        } // End of cycle through tipCursor.

                        // The average covers history rows only: tips of 4, 6 and 5 give 5.0.
                        averageTip = (grandTotal / tipCursor.getCount());

                        // Called on the background thread; onAverageTipLoaded posts the snackbar
                        // to the UI thread.
                        onAverageTipLoaded(phoneNumberString, averageTip);

                    } else {

                        // This customer has no past orders.
                        onAverageTipLoaded(phoneNumberString, -1);


                    }   // End of if structure about whether a cursor with at least one record has been found.
                } // End of try around tipCursor.
            } else {
                // This phone number is not found to be pre-existing.
                onAverageTipLoaded(phoneNumberString, -1);
            }

            return null;

        } // End of doInBackground method.

        @Override
        protected void onPostExecute(Void param) {

            // Rebinds after the slot keys written in the background.
            adapter.notifyDataSetChanged();

        } // End of onPostExecute method.
    }
 // End of CustomerInfoLoadTask inner class.

    class TipPageListViewAdapter extends CursorAdapter {
        int tipPageNumber;

        TipPageListViewAdapter(Context context, Cursor cursor, int tipPageNumber) {
            super(context, cursor, 0);
            this.tipPageNumber = tipPageNumber;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Page 1 shows time, tip and address with the unit appended unless it is "#".
            if (tipPageNumber == 1) {
                TextView watchTimeHalftimeOrFullTimeTextView = view.findViewById(R.id.tip_time);
                TextView orderPriceTextView = view.findViewById(R.id.tip_amount);
                TextView orderAddressHalftimeOrFullAddressTextView = view.findViewById(R.id.tip_address);
                String formattedTimeAndDate = cursor.getString(cursor.getColumnIndex("formattedTimeAndDate"));
                // Live mode shows only the time line; history mode shows time and date.
                watchTimeHalftimeOrFullTimeTextView.setText(isHistoryMode ? formattedTimeAndDate : formattedTimeAndDate.split("\n")[0]);
                orderPriceTextView.setText(TrackerHelpers.formatMoney(cursor.getDouble(cursor.getColumnIndex("tipAmount"))));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String unitNumber = cursor.getString(cursor.getColumnIndex("addressUnitNumber"));
                String addressPlusUnitNumber = address + (unitNumber.equals("#") ? "" : (" #" + unitNumber));
                orderAddressHalftimeOrFullAddressTextView.setText(addressPlusUnitNumber);
            } else if (tipPageNumber == 2) {

                TextView watchTimeHalftimeOrFullTimeTextView = view.findViewById(R.id.tip_time);
                TextView ordersTakenAtOnceTextView = view.findViewById(R.id.tip_orders_taken_at_once);
                TextView determiningMilesDrivenOrMilesDrivenTextView = view.findViewById(R.id.tip_miles_driven);
                TextView calculatingEarningsPerMilesDrivenOrEarningsPerMilesDrivenTextView = view.findViewById(R.id.tip_earnings_per_mile);
                String formattedTimeAndDate = cursor.getString(cursor.getColumnIndex("formattedTimeAndDate"));
                watchTimeHalftimeOrFullTimeTextView.setText(isHistoryMode ? formattedTimeAndDate : formattedTimeAndDate.split("\n")[0]);
                // Page 2 shows the batch position and, for the last order of a batch, distance and
                // earnings per distance.
                int ordersTakenAtOnceCurrentValue = cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceCurrentValue"));
                int ordersTakenAtOnceTotalValue = cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceTotalValue"));
                ordersTakenAtOnceTextView.setText(ordersTakenAtOnceCurrentValue + " of " + ordersTakenAtOnceTotalValue);
                double milesDriven = cursor.getDouble(cursor.getColumnIndex("milesDriven"));
                // Earlier orders of a batch have no distance; sorted by time they show ↓ when
                // ascending and ↑ when descending, toward the batch's last row, and "-" under any
                // other sort.
                if (ordersTakenAtOnceCurrentValue != ordersTakenAtOnceTotalValue) {
                    // This is not the last order in a batch so there are no distance details.
                    determiningMilesDrivenOrMilesDrivenTextView.setText(sortMode.equals("timestamp") ? sortAscending ? "\u2193" : "\u2191" : "-");
                } else {
                    if (milesDriven == -5555.0) {
                        determiningMilesDrivenOrMilesDrivenTextView.setText("working...");
                    } else if (milesDriven == -5558.0) {
                        determiningMilesDrivenOrMilesDrivenTextView.setText("not found");
                    } else if (cursor.getInt(cursor.getColumnIndex("milesDrivenFetchMethod")) == 1) {
                        // Method 1 uses formatMoney and method 2 formatOneDecimal; in km, 10 miles
                        // becomes 16.0934 before formatting.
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
                        double orderEarningsPerMile = cursor.getDouble(cursor.getColumnIndex("earningsPerMilesDriven"));
                        // Per-km earnings divide by 1.60934, so 2.00 per mile gives about 1.24 per
                        // km.
                        calculatingEarningsPerMilesDrivenOrEarningsPerMilesDrivenTextView.setText(TrackerHelpers.formatMoney(useMiles ? orderEarningsPerMile : (orderEarningsPerMile / 1.60934)));
                    }
                } // End of else-if structure about whether the last order of the batch is currently being retrieved or not.
            } else if (tipPageNumber == 3) {
                TextView watchTimeHalftimeOrFullTimeTextView = view.findViewById(R.id.tip_time);
                TextView mileageOrPayTipPerMileTextView = view.findViewById(R.id.tip_mileage);
                TextView paymentTypeTextView = view.findViewById(R.id.tip_payment_type);
                String formattedTimeAndDate = cursor.getString(cursor.getColumnIndex("formattedTimeAndDate"));
                watchTimeHalftimeOrFullTimeTextView.setText(isHistoryMode ? formattedTimeAndDate : formattedTimeAndDate.split("\n")[0]);
                int ordersTakenAtOnceCurrentValue = cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceCurrentValue"));
                int ordersTakenAtOnceTotalValue = cursor.getInt(cursor.getColumnIndex("ordersTakenAtOnceTotalValue"));
                double mileage = cursor.getDouble(cursor.getColumnIndex("mileage"));
                mileageOrPayTipPerMileTextView.setText(TrackerHelpers.formatMoney(mileage));
                // With per-mile pay, only the last order shows the distance-based amount or its
                // status; other options show the stored amount.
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
                // Type 2 shows Split, 0 Cash, and any other value Credit.
                paymentTypeTextView.setText(paymentType == 2 ? "Split" : (paymentType == 0 ? "Cash" : "Credit"));
            } else if (tipPageNumber == 4) {
                TextView watchTimeHalftimeOrFullTimeTextView = view.findViewById(R.id.tip_time);
                TextView orderPriceTextView = view.findViewById(R.id.tip_order_price);
                TextView orderPricePaidMethodTextView = view.findViewById(R.id.tip_order_pay_method);
                String formattedTimeAndDate = cursor.getString(cursor.getColumnIndex("formattedTimeAndDate"));
                watchTimeHalftimeOrFullTimeTextView.setText(isHistoryMode ? formattedTimeAndDate : formattedTimeAndDate.split("\n")[0]);
                double orderPriceCash = cursor.getDouble(cursor.getColumnIndex("orderPriceAmountPaidInCash"));
                double orderPriceCredit = cursor.getDouble(cursor.getColumnIndex("orderPriceAmountPaidInCredit"));
                // -8888.0 marks an order price part that was not entered.
                int paidInNone = 0;
                // A part set to -8888 counts as 0; "None" is shown when both were missing.
                if (orderPriceCash == -8888.0) {
                    orderPriceCash = 0;
                    paidInNone++;
                }
                if (orderPriceCredit == -8888.0) {
                    orderPriceCredit = 0;
                    paidInNone++;
                }
                orderPriceTextView.setText(paidInNone == 2 ? "None" : TrackerHelpers.formatMoney(orderPriceCash + orderPriceCredit));

                // A part entered as exactly 0 also counts as not paid: cash 10 with credit missing
                // shows "10.00" and "Cash".
                boolean paidInCash = orderPriceCash != 0;
                boolean paidInCredit = orderPriceCredit != 0;
                orderPricePaidMethodTextView.setText(paidInCash ? paidInCredit ? "Split" : "Cash" : paidInCredit ? "Credit" : "None");
            } else {
                Crashlytics.log(Log.ERROR, logTag, "The tipPageNumber member variable must have a value of 0, 1, 2, or 3 (bindView method of TipPageListViewAdapter).");
                throw new IllegalArgumentException("The tipPageNumber member variable must have a value of 0, 1, 2, or 3 (bindView method of TipPageListViewAdapter).");
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // History and live mode use separate layouts for each of the four pages.
            if (isHistoryMode) {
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


    private class ShiftEndTask extends AsyncTask<Boolean, Integer, Void> {
        boolean endingShift;
        long insertedRowId = -1;
        boolean transactionSucceeded = false;

        @Override protected Void doInBackground(Boolean... booleans) {
            // The flag chooses between saving the shift to history and discarding it.
            endingShift = booleans[0];
            if (endingShift) {
                // The summary is built from the current orders before they are moved.
                ContentValues cv = TrackerHelpers.buildShiftSummaryValues(
                        MainActivity.this,
                        prefs,
                        TrackerContract.OrdersTable.contentUri,
                        -1L);
                cv.put("mileageOptionData", prefs.getString("mileage-option-data", "configure_later"));

                SQLiteDatabase db = new TipTrackerDbHelper(MainActivity.this).getWritableDatabase();

                try {
                    db.beginTransaction();
                    // Insert shift summary into the shift_metadata table and keep the row id in case a problem occurs.
                    insertedRowId = db.insert("shift_metadata", null, cv);
                    if (insertedRowId == -1) {
                        return null;
                    }

                    // Carry pending update flags of the current orders over to the order history entries
                    if (prefs.getBoolean("order-entry-needs-location-update", false)) {
                        prefs.edit().putBoolean("order-history-entry-needs-location-update", true).apply();
                    }
                    if (prefs.getBoolean("order-entry-needs-reverse-geocoding", false)) {
                        prefs.edit().putBoolean("order-history-entry-needs-reverse-geocoding", true).apply();
                    }
                    if (prefs.getBoolean("order-entry-needs-geocoding", false)) {
                        prefs.edit().putBoolean("order-history-entry-needs-geocoding", true).apply();
                    }
                    if (prefs.getBoolean("order-entry-needs-driving-distance", false)) {
                        prefs.edit().putBoolean("order-history-entry-needs-driving-distance", true).apply();
                    }

                    // Copy the current shift's entries to the order_history and adjustment_history tables.
                    db.execSQL("INSERT INTO order_history SELECT * FROM orders");
                    db.execSQL("INSERT INTO adjustment_history SELECT * FROM adjustments");
                    // Remove all rows from the current orders and current adjustments tables.
                    db.execSQL("DELETE FROM orders");
                    db.execSQL("DELETE FROM adjustments");

                    db.setTransactionSuccessful();
                    transactionSucceeded = true;
                } finally {
                    // End the transaction
                    db.endTransaction();
                    // Close database
                    db.close();
                    if (transactionSucceeded) {
                        // The next shift id is the inserted row id plus 1; row 7 gives shift 8.
                        prefs.edit().putLong("current-shift-id", insertedRowId + 1).apply();
                    }
                }
            } else {
                SQLiteDatabase db = new TipTrackerDbHelper(MainActivity.this).getWritableDatabase();

                try {
                    db.beginTransaction();
                    // Remove all rows from the current orders table.
                    db.execSQL("DELETE FROM orders");
                    // Remove all rows from the current adjustments table.
                    db.execSQL("DELETE FROM adjustments");
                    db.setTransactionSuccessful();
                } finally {
                    // End the transaction
                    db.endTransaction();
                    // Close database
                    db.close();
                }

            }
            return null;
        }

        @Override protected void onPostExecute(Void aVoid) {
            // Restart the loader so the list shows the emptied tables
            getLoaderManager().restartLoader(LOADER_ID, null, MainActivity.this);

            // Failure is reported only when saving and the summary insert failed; then the
            // counters are not reset.
            if (insertedRowId == -1 && endingShift) {
                TrackerHelpers.reportError(
                        logTag,
                        new Exception(),
                        "Failed to insert a new row into ShiftMetadataEntry table.");
                CharSequence message =
                        "Something went wrong while trying to end the shift. Please try again. " +
                        "If these keeps happening, let me know about it at support@mail.example.";
                TrackerHelpers.showSnackbar(
                        MainActivity.this,
                        findViewById(R.id.snackbar_coordinator_layout),
                        -2,
                        true,
                        new SpannableString(message),
                        "DISMISS",
                        null);
            } else {
                // Update values stored in SharedPreferences.
                prefs.edit()
                        .putInt("orders-taken-at-once-current-value", 1)
                        .apply();
                // Counters, adjustments and shift timestamps return to their defaults for the next
                // shift.
                prefs.edit()
                        .putInt("orders-taken-at-once-total-value", 1)
                        .apply();
                prefs.edit()
                        .putInt("orders-taken-at-once-previous-current-value", 1)
                        .putInt("orders-taken-at-once-previous-total-value", 1)
                        .putString("current-earnings-adjustments-value", "0")
                        .putString("current-cash-drops-value", "0")
                        .remove("shift-start-timestamp")
                        .remove("shift-end-timestamp")
                        .remove("timestamp-of-first-tip-of-shift")
                        .remove("shift-wages-earned")
                        .apply();

                // Update UI to reflect no orders are present
                adapter.notifyDataSetChanged();
                // The start-shift button returns, since the shift is no longer marked as started.
                updateStartShiftButton();

                // Scroll RecyclerView to top
                recyclerView.scrollToPosition(0);

                // Collapse bottom sheet (state 4)
                bottomSheetBehavior.setState(4);

                // Update bottom sheet views
                updateBottomSheetVisibility(1, 1);

                if (customerLookupEnabled && endingShift && !prefs.getString("mileage-option-data", "configure_later")
                        .split(",")[0].equals("use_odometer_readings")) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // With no stored time the default is now, which is then stored, so counting
                    // starts today and no reminder is shown.
                    long lastReminderTimestamp = prefs.getLong("last-backup-reminder-timestamp", currentTimeMillis);
                    // No reminder recorded yet: start counting from now
                    if (lastReminderTimestamp == currentTimeMillis) {
                        prefs.edit().putLong("last-backup-reminder-timestamp", currentTimeMillis).apply();
                    }
                    // Remind about backups roughly every two weeks
                    if (currentTimeMillis - lastReminderTimestamp > 1210000000L) {
                        prefs.edit().putLong("last-backup-reminder-timestamp", currentTimeMillis).apply();
                        showBackupReminderDialog();
                    }
                }

                if (!customerLookupEnabled) {
                    int shiftCount = prefs.getInt("shifts-since-last-review-prompt", 0);

                    // A value of -1 means the shift count is no longer tracked.
                    if (shiftCount != -1) {
                        shiftCount++;
                        prefs.edit()
                                .putInt("shifts-since-last-review-prompt", shiftCount)
                                .apply();
                    }

                    // Show the review prompt
                    if (shiftCount == 2) {
                        showRatePrompt();
                    }
                }
            }
        }
    }
}
