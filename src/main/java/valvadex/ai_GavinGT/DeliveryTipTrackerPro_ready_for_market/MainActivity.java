package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;
import android.Manifest;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.CustomBottomSheetBehavior;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DelegatingLinearLayout;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow.WelcomeFlowActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Shows orders in one of two modes. The default mode lists the current shift from OrdersTable.
 * With a "timePeriodString" extra, it shows paged rows from OrderHistoryTable for the chosen
 * shifts instead.
 */
public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    final String logTag = MainActivity.class.getSimpleName();

    private final ServiceConnection serviceConnection = new ForegroundServiceConnection(this);
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new MainPrefsListener(this);
    ForegroundService foregroundService = null;
    boolean serviceBound = false;

    /**
     * sortMode is inserted as-is into ORDER BY, so it must be a column name from the projection.
     */
    private String sortMode = "timestamp";
    private boolean sortAscending = true;

    private View emptyView;
    DrawerLayout drawerLayout;
    ScrollView scrollView;
    SharedPreferences prefs;
    private String currencySymbol;
    BottomSheetAdapter adapter;
    RecyclerView recyclerView;
    Button enterTipAmountButton;

    CustomBottomSheetBehavior bottomSheetBehavior;
    DelegatingLinearLayout bottomSheetLayout;
    int collapsedHeight;

    private ImageView imageView;

    private AudioManager audioManager;
    MediaPlayer mediaPlayer;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private Handler handler;
    private Runnable pendingRunnable;
    Runnable refreshRunnable;

    View overlayView;
    PopupWindow popupWindow;
    Handler refreshHandler;
    TipPageAdapter addressAdapter, priceAdapter, phoneAdapter, tipAdapter;
    ListView mainOrderListView, ordersListTab1, ordersListTab2, ordersListTab3;
    TabLayout tabLayout;
    Animation animation;
    int selectedTab = 0;
    private ViewPager viewPager;
    Address pendingAddress;

    /**
     * Each code must stay distinct, because onActivityResult() dispatches on them alone.
     */
    private static final int TIP_AMOUNT_REQUEST_CODE = 1432;
    private static final int LOCATION_SETTINGS_REQUEST_CODE = 1431;
    private static final int WELCOME_FLOW_REQUEST_CODE = 1437;
    private static final int SHIFT_COMPLETE_REQUEST_CODE = 1438;
    private static final int START_WORK_REQUEST_CODE = 1439;
    private static final int ORDER_COMPLETED_REQUEST_CODE = 1434;
    private static final int ADDRESS_DISAMBIGUATION_REQUEST_CODE = 1441;
    private static final int LOADER_ID = 8001;

    boolean hasMileageOptions = false;
    private boolean isAllTime = false;
    String shiftIdList;

    double shortDualRate, longDualRate;
    String mileageOption = "configure_later";

    private AudioManager.OnAudioFocusChangeListener audioFocusListener2;
    androidx.appcompat.app.m alertDialog;

    boolean geocodeNeeded = false;
    private boolean networkAccessEnabled = false;

    /**
     * When currentPage equals currentOrderIndex, onCreateLoader() sizes LIMIT to the remaining
     * rows instead of a full page.
     */
    int currentPage = 1;
    int currentOrderIndex = 1;
    private long totalCount = 0;
    /**
     * Rows per history page; also the step size used for OFFSET.
     */
    private static int pageSize = 1000;
    private int lastOrderCount = 0;
    private int currentOrderIndex2 = 1;
    private double baseEarnings = 0;

    private boolean useMiles = true;
    private double mileageRateOneOrder;
    private double mileageRateTwoOrders;
    private double mileageRateThreeOrders;
    private double mileageRateFourOrders;
    private double payPerDeliveryRate;

    private TextView earningsText;
    boolean customerLookupEnabled;

    final void showNavigationSnackbar(final int upcomingOrderNumber) {
        String quickActionsOptionChosen = prefs.getString("quick-actions-option-chosen", "All enabled");
        // Any option other than these two, including ones added later, suppresses the prompt.
        if (!quickActionsOptionChosen.equals("All enabled")
                && !quickActionsOptionChosen.equals("Enabled for delivery addresses")) {
            return;
        }
        Spanned spannedText = Html.fromHtml("Navigate to <b>"
                + "<font color='#7fe4dc'>" + prefs.getString("user-selected-address" + upcomingOrderNumber, "work") + "</font></b> now?");
        TrackerHelpers.showSnackbar(this, (CoordinatorLayout) MainActivity.this.findViewById(R.id.snackbar_coordinator_layout), 7000,
                false, spannedText, "NAVIGATE", new NavigateActionListener(this, upcomingOrderNumber));
    }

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

            case START_WORK_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    prefs.edit().putBoolean("user-started-current-shift", true).apply();
                    // Re-runs the query so the list reflects the shift that has just been started.
                    getLoaderManager().restartLoader(LOADER_ID, null, this);
                }
                break;

            case SHIFT_COMPLETE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Falls back to shift 1 if no current shift ID is stored.
                    long shiftID = prefs.getLong("current-shift-id", 1);
                    flagOrdersForDistance();
                    // split() always yields at least one element, so index 0 is safe even for the
                    // single-word default "configure_later".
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

            case WELCOME_FLOW_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    updateStartShiftButton();
                }
                break;

            // This code will receive the tip amount from EnterTipAmountActivity
            case TIP_AMOUNT_REQUEST_CODE:
                // RESULT_OK is checked first, so data is only read for a successful result. The -1
                // default is never used because the extra was checked for.
                if (resultCode == RESULT_OK && data.hasExtra("mTipAmount")) {
                    double tipAmount = data.getDoubleExtra("mTipAmount", -1);
                    // If 'Dual rates' option active
                    if (mileageOption.equals("dual_rates")) {
                        showMileageRateDialog(tipAmount, -8889.0, -8889.0);
                    } else {
                        saveTip(tipAmount, -8889.0, -8889.0, -1.0);
                    }
                }
                break;

            case LOCATION_SETTINGS_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    checkLocationSettings();
                } else if (resultCode == RESULT_CANCELED) {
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
                    if (alertDialog != null) alertDialog.dismiss();
                    String theAddress = data.getStringExtra("addressString");
                    double lat = data.getDoubleExtra("latitude", -999);
                    double lng = data.getDoubleExtra("longitude", -999);
                    int upcomingOrderNumber = data.getIntExtra("upcomingOrderNumber", -1);
                    if (theAddress != null) {
                        // Extract just the road address without city/state/postal code
                        String[] fullAddress = theAddress.split(",");
                        // Keeps the text before the first comma, so "12 Main St, Springfield, IL"
                        // becomes "12 Main St". Text without a comma is kept whole.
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
        // hasMileageOptions is only true when the activity was opened with a "timePeriodString"
        // extra. In that history view, back finishes normally.
        if (hasMileageOptions) {
            super.onBackPressed();
        } else if (drawerLayout.e(GravityCompat.START)) {
            drawerLayout.a(scrollView);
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

        // Preferences are loaded and the saved theme is applied before super.onCreate(), so they
        // take effect before any view is inflated.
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
            // finish() does not return, so the rest of onCreate() still runs for a new user.
            // Views, listeners and the loader are still set up before the activity goes away.
            finish();
        } else {
            // Shown only to existing users who have not seen the update notes yet
            final String USER_HAS_ALREADY_UPDATED = "user-has-already-updated_5-1-19";
            if (!prefs.getBoolean(USER_HAS_ALREADY_UPDATED, false)) {
                TrackerHelpers.showUpdateNotesDialog(prefs, this, alertDialog);
            }
        }

        setContentView(R.layout.activity_main);
        currencySymbol = TrackerHelpers.getCurrencySymbol(prefs);
        useMiles = prefs.getBoolean("using-miles", true);
        customerLookupEnabled = true;

        // Set up the orders in progress bottom sheet
        recyclerView = (RecyclerView) findViewById(R.id.bottom_sheet);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BottomSheetAdapter(this);
        recyclerView.setAdapter(adapter);
        // From this moment on, handling touches is delegated to the recyclerView
        bottomSheetLayout = (DelegatingLinearLayout) findViewById(R.id.primary_button_linear_layout);
        bottomSheetLayout.setDelegateView(recyclerView);
        bottomSheetBehavior = (CustomBottomSheetBehavior) ((CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams()).getBehavior();

        final View lineAbove = findViewById(R.id.line_above_bottom_buttons);
        final ImageButton menuButton = (ImageButton) findViewById(R.id.main_activity_menu_button);
        final ImageButton closeButton = (ImageButton) findViewById(R.id.main_activity_close_button);
        final ImageButton editButton = (ImageButton) findViewById(R.id.edit_button);
        final ImageButton statisticsButton = (ImageButton) findViewById(R.id.statistics_button);
        enterTipAmountButton = (Button) findViewById(R.id.enter_tip_amount_button);
        final ImageButton mapButton = (ImageButton) findViewById(R.id.orders_in_progress_map_button);

        overlayView = findViewById(R.id.window_dim_view);
        overlayView.setOnClickListener(new MainActivityClickListener(this));

        final ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();
        // The same layoutParams object is passed to the sheet callback, so height changes made
        // there act on this bar. collapsedHeight keeps the starting value.
        collapsedHeight = layoutParams.height; // Height of the primary button bar

        bottomSheetBehavior.setState(4);

        OrdersTakenSheetCallback bottomSheetCallback =
                new OrdersTakenSheetCallback(this, lineAbove, menuButton, closeButton, layoutParams);
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

        earningsText = (TextView) findViewById(R.id.earnings_value_text_view);

        refreshHandler = new Handler();
        refreshRunnable = new AutoHideRunnable(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        handler = new Handler();
        audioFocusListener = new SpeechRecognizerFocusListener(this);
        audioFocusListener2 = new AudioFocusListener(this);

        viewPager = (ViewPager) findViewById(R.id.main_activity_view_pager);
        TipPagerAdapter tipPagerAdapter = new TipPagerAdapter();
        viewPager.setAdapter(tipPagerAdapter);
        // A limit of 3 keeps every neighbouring page alive, so all four tab lists stay attached
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        MainItemLongClickListener mainActivityListViewListener = new MainItemLongClickListener(this);

        mainOrderListView = (ListView) findViewById(R.id.main_activity_tip_page_1_list_view);
        addressAdapter = new TipPageAdapter(this, null, 1);
        mainOrderListView.setAdapter(addressAdapter);
        mainOrderListView.setOnItemLongClickListener(mainActivityListViewListener);

        ordersListTab1 = (ListView) findViewById(R.id.main_activity_tip_page_2_list_view);
        priceAdapter = new TipPageAdapter(this, null, 2);
        ordersListTab1.setAdapter(priceAdapter);
        ordersListTab1.setOnItemLongClickListener(mainActivityListViewListener);

        ordersListTab2 = (ListView) findViewById(R.id.main_activity_tip_page_3_list_view);
        phoneAdapter = new TipPageAdapter(this, null, 3);
        ordersListTab2.setAdapter(phoneAdapter);
        ordersListTab2.setOnItemLongClickListener(mainActivityListViewListener);

        ordersListTab3 = (ListView) findViewById(R.id.main_activity_tip_page_4_list_view);
        tipAdapter = new TipPageAdapter(this, null, 4);
        ordersListTab3.setAdapter(tipAdapter);
        ordersListTab3.setOnItemLongClickListener(mainActivityListViewListener);

        tabLayout = (TabLayout) findViewById(R.id.main_activity_tab_layout);
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.a(new MainTabSelectedListener(this, viewPager));
        // This relies on the TabLayout's first child being the LinearLayout that holds the tab
        // views. A different child type would make this cast throw.
        ViewGroup header_content = ((LinearLayout) tabLayout.getChildAt(0));
        for (int i = 0; i < header_content.getChildCount(); i++) {
            header_content.getChildAt(i).setOnTouchListener(new TouchConsumeListener(this));
        }

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        scrollView = (ScrollView) findViewById(R.id.drawer_content_scroll_view);

        // History mode: the extras select which shifts to show, and the live-shift controls and
        // bottom sheet are hidden.
        if (getIntent().hasExtra("timePeriodString")) {
            hasMileageOptions = true;
            TextView headerTextView = (TextView) findViewById(R.id.main_activity_time_period_text_view);
            String timePeriodString = getIntent().getStringExtra("timePeriodString");
            if (timePeriodString.equals("All-time")) isAllTime = true;
            String[] shiftIdsArray = getIntent().getStringArrayExtra("shiftIdsArray");
            // "All-time" leaves shiftIdList null, and onCreateLoader() then uses no selection at
            // all.
            shiftIdList = (isAllTime) ? null : TextUtils.join(", ", shiftIdsArray);
            findViewById(R.id.top_toolbar).setVisibility(View.VISIBLE);
            // Hide the bottom button bar
            bottomSheetLayout.setVisibility(View.GONE);
            // Need to remove the margins as now we don't have the button area at the bottom
            ViewGroup.MarginLayoutParams frameLayoutParams = (CoordinatorLayout.LayoutParams)
                    findViewById(R.id.frame_layout).getLayoutParams();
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
            ImageButton leftArrowButton = (ImageButton) findViewById(R.id.main_activity_left_arrow_button);
            leftArrowButton.setVisibility(View.VISIBLE);
            leftArrowButton.setOnClickListener(new CloseButtonListener(this));
            recyclerView.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
            // totalCount has to be known before the loader is created, because the LIMIT and
            // OFFSET values are derived from it.
            totalCount = updatePagination(shiftIdList, (long) pageSize);
        } else {
            String mileageOptionSetup = prefs.getString("mileage-option-data", "configure_later");
            String[] splitMileageOption = mileageOptionSetup.split(",");
            applyMileageOptions(splitMileageOption);
            // Remove the dividers from Tab ListViews
            mainOrderListView.setDivider(null);
            ordersListTab1.setDivider(null);
            ordersListTab2.setDivider(null);
            ordersListTab3.setDivider(null);
        }

        setupDrawer(drawerLayout);

        menuButton.setOnClickListener(new MainRefreshClickListener(this));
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

        updateStartShiftButton();
        bindHeaderClicks();

        // Initialize the loader
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    protected void onDestroy() {
        // Stops the service from this side only when a connection has handed over a reference.
        if (foregroundService != null) foregroundService.stopSelf();
        // If the service has already exited or doesn't exist, this has no effect
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops the pending runnable from firing while the activity is not in the foreground.
        handler.removeCallbacks(pendingRunnable);
        super.onPause();
    }

    @Override
    public android.content.Loader<Cursor> onCreateLoader(int loaderID, Bundle bundle) {
        // The two projections differ only by "mileageOptionData". That column is requested only in
        // history mode, which queries OrderHistoryTable rather than OrdersTable.
        String[] projection = (hasMileageOptions) ? new String[]{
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
            if (hasMileageOptions) {
                String selection = null;
                if (!isAllTime) {
                    // shiftIdList is the joined extra, for example "4, 7, 9", which gives "shiftID
                    // IN (4, 7, 9)". For all-time there is no selection, so every history row is
                    // loaded.
                    selection = "shiftID IN (" + shiftIdList + ")";
                }
                String sortOrder = sortMode + " " + ((sortAscending) ? "ASC" : "DESC");
                // The paging clause is appended to the sort order string, so it reaches SQL after
                // ORDER BY. OFFSET counts back from the end of the result: with totalCount 2500
                // and pageSize 1000, page 2 gives LIMIT 1000 OFFSET 500. When currentPage equals
                // currentOrderIndex, LIMIT is whatever remains after the earlier pages, for
                // example 2500 - 1000*2 = 500 on page 3.
                sortOrder += " LIMIT " + ((currentPage == currentOrderIndex) ? totalCount -
                        (pageSize * (currentPage-1)) : pageSize) +
                        " OFFSET " + (totalCount - (pageSize * currentPage));
                return new android.content.CursorLoader(this, TrackerContract.OrderHistoryTable.contentUri,
                        projection, selection, null, sortOrder);
            } else {
                String sortOrder = sortMode + " " + ((sortAscending) ? "ASC" : "DESC");
                return new android.content.CursorLoader(this, TrackerContract.OrdersTable.contentUri, projection,
                        null, null, sortOrder);
            }
        }

        // Any other loader ID gets no loader.
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // If request is cancelled, the result arrays are empty
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }

        // Only the first denied permission is reported. A granted fine-location permission still
        // triggers the location settings check, even if another permission in the same request was
        // denied.
        int deniedPermissionPosition = -1;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            if (!granted && deniedPermissionPosition == -1) {
                deniedPermissionPosition = i;
            }
            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) && granted) {
                checkLocationSettings();
            }
        }

        if (deniedPermissionPosition == -1) {
            // All requested permissions were granted
            if (requestCode == 34) {
                // Go directly to EnterTipAmountActivity
                Intent i = new Intent(this, EnterTipAmountActivity.class);
                startActivityForResult(i, TIP_AMOUNT_REQUEST_CODE);
            } else {
                selectPage(currentOrderIndex2);
            }
        } else {
            // A false rationale right after a denial means the user chose not to be asked again.
            // The dialog therefore receives the negated value.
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
        if (bottomSheetBehavior.getState() == 3 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor = getResources().getColor(R.color.colorStatusBar);
            // Keeps the status bar's RGB but makes it 192/255 (about 75%) opaque. For example,
            // 0xFF3F51B5 becomes argb(192, 0x3F, 0x51, 0xB5). setStatusBarColor() needs API 21,
            // hence the version check.
            getWindow().setStatusBarColor(Color.argb(192,
                    (statusBarColor >> 16) & 0xff,
                    (statusBarColor >> 8) & 0xff,
                    statusBarColor & 0xff));
        }
        drawerLayout.a(Gravity.LEFT, false);
        updateEarningsText();
        // The pending refresh is removed in onStop(). Keep the post and the removal paired.
        refreshHandler.postDelayed(refreshRunnable, 2000);
        // The crash flag is checked on every resume, so the snackbar repeats until something
        // clears "app-has-just-crashed".
        if (prefs.getBoolean("app-has-just-crashed", false)) showCrashSnackbar();
        geocodeNeeded = prefs.getInt("number-of-store-addresses", 0) > 0;
        networkAccessEnabled = prefs.getBoolean("network-access-enabled", true);
        Intent intentToStartService = new Intent(this, ForegroundService.class);
        // Binding happens on resume. Unbinding happens in onStop(), and only while serviceBound is
        // true.
        bindService(intentToStartService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart() and unregistered in onStop(). Moving one side requires moving
        // the other.
        prefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        // The tab strip fades only when the first page has rows, starting 6000 ms after onStart().
        if (mainOrderListView.getCount() != 0) {
            animation.setStartOffset(6000);
            tabLayout.startAnimation(animation);
        }
        // The bottom sheet is hidden in history mode, so it is only refreshed for a live shift.
        if (!hasMileageOptions) adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        cancelSpeechDelay();
        releaseMediaPlayer();
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        refreshHandler.removeCallbacks(refreshRunnable);
        // Dialogs and the popup are dismissed while the window still exists, so none outlive the
        // activity's window.
        if (alertDialog != null) alertDialog.dismiss();
        if (popupWindow != null) popupWindow.dismiss();
        if ((foregroundService != null) && (serviceBound))  {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

}
