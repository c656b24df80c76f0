/*
 * Shows the shift history from TrackerContract.ShiftMetadataTable across a six-page ViewPager,
 * where each page holds a ListView with the time period column plus two different metrics. A
 * CursorLoader queries every shift ordered by sortColumn and sortAscending. When the selector text
 * reads "View by day", onLoadFinished hands the cursor straight to six CursorAdapters. For the
 * week, month and year labels it folds the rows into TimePeriodSummary objects in the shared
 * timePeriodSummaries list, which six ArrayAdapters display, and then destroys the loader. Header
 * taps go through changeSortColumn, which either re-queries or sorts the summaries in memory with
 * one of the comparators, each of which reads sortAscending at compare time.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.tabs.TabLayout;

import net.danlew.android.joda.JodaTimeAndroid;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Displays all historical shift data (shift start time, number of deliveries, earnings, etc.).
 */
public class OrderHistoryMetadataActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    
    /**
     * Tag passed to Crashlytics.log in the adapters' branches for a page number outside 1 to 6.
     */
    private static final String logTag =
            OrderHistoryMetadataActivity.class.getSimpleName();
    
    // Track the ordering of the shift list
    private String sortColumn = "firstOrderTimestamp";
    /**
     * Paired with sortColumn in the query's ORDER BY clause. Every comparator also reads it inside
     * compare, so it must be set before Collections.sort runs for the in-memory order to match the
     * arrow.
     */
    private boolean sortAscending = true;
    /**
     * The header arrow that currently shows the sort direction. changeSortColumn blanks it when
     * another column is chosen and then points it at the new header's arrow. It starts as the page
     * 1 time period arrow, which matches the default sortColumn.
     */
    private ImageView currentArrowView;
    /**
     * Set by changeSortColumn just before it restarts the loader. onLoadFinished clears it and
     * scrolls all six lists to their last row, so each re-sort by query lands at the end of the
     * list.
     */
    private boolean scrollToEndPending = false;
    /**
     * Kept so that showTimePeriodDialog can replace the dialog and onStop can dismiss it.
     */
    AlertDialog timePeriodDialog;
    /**
     * Its displayed text is the mode itself. "View by day" selects the cursor path in
     * onLoadFinished, and the week, month and year labels select the interval grouping. The text
     * is saved in onSaveInstanceState and restored in onCreate.
     */
    TextView timePeriodText;
    /**
     * One list backs all six ArrayAdapters, so clearing or sorting it changes every page at once.
     * onLoadFinished merges rows into whatever intervals are already here, so it must be cleared
     * before each reload or every row would be counted again.
     */
    List<TimePeriodSummary> timePeriodSummaries = new ArrayList<>();
    /**
     * Ensures the first-load scroll to the end and the tab fade run only once per activity
     * instance.
     */
    private boolean animationPlayed = false;
    TabLayout tabLayout;
    /**
     * Read by syncListScrollPositions to choose the list whose scroll position is copied. Values 0
     * to 5 map to pages 1 to 6, and any other value falls back to page 1.
     */
    int currentPage = 0;
    /**
     * Read once in onCreate, defaulting to true. When false, the adapters multiply stored
     * distances by 1.60934 for display and the headers show km. Stored values and comparators stay
     * in miles.
     */
    boolean usingMiles;
    /**
     * Loaded once in onCreate and reused by onResume and the first load. Both set a 6000 ms start
     * offset, so the tab strip stays visible for six seconds before fading.
     */
    Animation fadeOutAnimation;
    /**
     * Used in day mode. Each adapter is bound to one page number, which picks its row layout and
     * the two metrics it binds.
     */
    private OrderHistoryCursorAdapter page1CursorAdapter;
    private OrderHistoryCursorAdapter page2CursorAdapter;
    private OrderHistoryCursorAdapter page3CursorAdapter;
    private OrderHistoryCursorAdapter page4CursorAdapter;
    private OrderHistoryCursorAdapter page5CursorAdapter;
    private OrderHistoryCursorAdapter page6CursorAdapter;
    /**
     * Used in week, month and year mode. All six wrap the same timePeriodSummaries list.
     */
    private OrderHistoryListAdapter page1Adapter;
    private OrderHistoryListAdapter page2Adapter;
    private OrderHistoryListAdapter page3Adapter;
    private OrderHistoryListAdapter page4Adapter;
    private OrderHistoryListAdapter page5Adapter;
    private OrderHistoryListAdapter page6Adapter;
    ListView page1ListView;
    ListView page2ListView;
    ListView page3ListView;
    ListView page4ListView;
    ListView page5ListView;
    ListView page6ListView;
    /**
     * Kept so that showDeleteConfirmation can replace the dialog and onStop can dismiss it.
     */
    AlertDialog deleteDialog;
    /**
     * Set the first time the empty-view stub is inflated. Later empty results only make this view
     * visible again, because the stub is gone after inflation.
     */
    private View emptyView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Runs before super.onCreate and setContentView, so whatever the saved theme sets is
        // already in effect when the layout inflates.
        TrackerHelpers.applySavedTheme(sharedPreferences);
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_metadata);
        setTitle("Order history");
    
        Toolbar appBarToolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(appBarToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar. The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loads Joda-Time's time zone data, which the DateTime objects built in bindView and
        // onLoadFinished depend on. It must run before the loader can deliver rows.
        JodaTimeAndroid.init(this);

        // Retrieve the "usingMiles" boolean from SharedPreferences
        usingMiles = sharedPreferences.getBoolean("using-miles", true);

        // Provide access to the TextView containing the current time frame
        timePeriodText = findViewById(R.id.open_time_period_selection_text_view);

        // Listen for taps on the time period selector
        final LinearLayout timePeriodLinearLayout =
                findViewById(R.id.open_time_period_selection_linear_layout);
        timePeriodLinearLayout.setOnClickListener(new OrderHistoryMetadataClick(this));

        final ViewPager metadataPager = findViewById(R.id.order_history_metadata_activity_viewpager);

        HistoryPagerAdapter pagerAdapter = new HistoryPagerAdapter();
        // The adapter hands back page views that already exist in this layout instead of inflating
        // new ones.
        metadataPager.setAdapter(pagerAdapter);
    
        // With six pages, a limit of five keeps every page inside the retained range, so the pager
        // never asks to destroy one. HistoryPagerAdapter does not override destroyItem, and the
        // PagerAdapter default for that method throws.
        metadataPager.setOffscreenPageLimit(5);

        // Long-click listener shared by all six lists
        OrderHistoryItemLongClickListener longClickListener =
                new OrderHistoryItemLongClickListener(this);

        // These assignments must come before attachItemClickListeners and the adapter setup below,
        // which all dereference these fields.
        page1ListView = findViewById(R.id.order_history_metadata_page_1_list_view);
        page2ListView = findViewById(R.id.order_history_metadata_page_2_list_view);
        page3ListView = findViewById(R.id.order_history_metadata_page_3_list_view);
        page4ListView = findViewById(R.id.order_history_metadata_page_4_list_view);
        page5ListView = findViewById(R.id.order_history_metadata_page_5_list_view);
        page6ListView = findViewById(R.id.order_history_metadata_page_6_list_view);


        // The adapters start with no cursor. onLoadFinished supplies one through swapCursor, and
        // the shared numbering 1 to 6 ties each adapter to its page's row layout.
        page1CursorAdapter = new OrderHistoryCursorAdapter(this, null, 1);
        page2CursorAdapter = new OrderHistoryCursorAdapter(this, null, 2);
        page3CursorAdapter = new OrderHistoryCursorAdapter(this, null, 3);
        page4CursorAdapter = new OrderHistoryCursorAdapter(this, null, 4);
        page5CursorAdapter = new OrderHistoryCursorAdapter(this, null, 5);
        page6CursorAdapter = new OrderHistoryCursorAdapter(this, null, 6);

        // Day adapters are attached first. onLoadFinished swaps in the ArrayAdapters when the mode
        // is week, month or year, and swaps back when it returns to day.
        page1ListView.setAdapter(page1CursorAdapter);
        page2ListView.setAdapter(page2CursorAdapter);
        page3ListView.setAdapter(page3CursorAdapter);
        page4ListView.setAdapter(page4CursorAdapter);
        page5ListView.setAdapter(page5CursorAdapter);
        page6ListView.setAdapter(page6CursorAdapter);

        // Each of these wraps timePeriodSummaries from construction onward, so it needs no later
        // data assignment, only notifyDataSetChanged.
        page1Adapter = new OrderHistoryListAdapter(1);
        page2Adapter = new OrderHistoryListAdapter(2);
        page3Adapter = new OrderHistoryListAdapter(3);
        page4Adapter = new OrderHistoryListAdapter(4);
        page5Adapter = new OrderHistoryListAdapter(5);
        page6Adapter = new OrderHistoryListAdapter(6);

        // One long-click listener instance serves all six lists.
        page1ListView.setOnItemLongClickListener(longClickListener);
        page2ListView.setOnItemLongClickListener(longClickListener);
        page3ListView.setOnItemLongClickListener(longClickListener);
        page4ListView.setOnItemLongClickListener(longClickListener);
        page5ListView.setOnItemLongClickListener(longClickListener);
        page6ListView.setOnItemLongClickListener(longClickListener);

        // Get a reference to the TabLayout
        tabLayout = findViewById(R.id.order_history_metadata_tab_layout);

        // The second argument asks TabLayout to rebuild its tabs whenever the pager adapter
        // changes.
        tabLayout.setupWithViewPager(metadataPager, true);

        tabLayout.addOnTabSelectedListener(new TabSyncListener(this, metadataPager));

        // Set a touch listener on each tab
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        // getChildAt(0) relies on TabLayout keeping its tab strip as its first child, with one
        // child view per tab. A touch listener is set on every tab view, not on the layout as a
        // whole.
        for(int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new OrderHistoryTouchBlocker (this));
        }

        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

        // Added after setupWithViewPager, so it is separate from the page listener that TabLayout
        // installs on the pager.
        metadataPager.addOnPageChangeListener(new OrderHistoryPageChangeListener (this));
        
        // Must follow the six ListView assignments above, which this method dereferences.
        attachItemClickListeners();

        // Must follow the usingMiles assignment, because this method picks the mile or km header
        // labels from it.
        setupHeaderClickListeners();

        // The mode text is restored before the loader starts, so the first onLoadFinished chooses
        // the same day or interval path as before the restart.
        if (savedInstanceState != null) {
            timePeriodText.setText(savedInstanceState.getString("timePeriodSelected"));
        }
    
        // Loader id 8009 is used by every initLoader, restartLoader and destroyLoader call in this
        // class, so they all address the same loader.
        getLoaderManager().initLoader(8009, null, this);
        }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {

        // Specify which columns you want to display in the list at the end of the horizontal scroll
        String[] fullProjection = {
                
                "firstOrderTimestamp",
                "_id",
                "earningsTotal",
                "orderCount",
                "milesDriven",
                "orderCountWithValidMilesDriven",
                "startTime",
                "endTime",
                "startOdometerReading",
                "endOdometerReading",
                "earningsWithValidMilesDriven",
                "earningsTotal/orderCount",
                "milesDriven/orderCountWithValidMilesDriven",
                "earningsWithValidMilesDriven/milesDriven",
                "endTime-startTime",
                "orderCount * 1.0/(endTime-startTime)",
                "endOdometerReading-startOdometerReading",
                "wagesEarned",
                "earningsTotal - IFNULL(wagesEarned, 0)"
        };

        // The sort clause is built from the current fields each time a loader is created, for
        // example "firstOrderTimestamp ASC" on first launch. That is why changeSortColumn assigns
        // sortColumn before it restarts the loader.
        CursorLoader projectionLoader = new CursorLoader(
                this,
                TrackerContract.ShiftMetadataTable.contentUri,
                fullProjection,
                null,
                null,
                sortColumn + " " + (sortAscending ? "ASC"
                : "DESC"));

        return projectionLoader;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        // The toolbar's up arrow behaves exactly like the back button. Other items go to the
        // superclass.
        switch (menu.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menu);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Cleared first because interval mode destroyed the loader after building summaries, and
        // the rebuild in onLoadFinished merges into any summaries still present. Notifying right
        // away keeps the lists from drawing rows that are no longer in the list.
        timePeriodSummaries.clear();
        page1Adapter.notifyDataSetChanged();
        page2Adapter.notifyDataSetChanged();
        page3Adapter.notifyDataSetChanged();
        page4Adapter.notifyDataSetChanged();
        page5Adapter.notifyDataSetChanged();
        page6Adapter.notifyDataSetChanged();

        // A restart is needed instead of initLoader: the loader is either destroyed after an
        // interval build or still holds the old cursor, and a fresh query picks up any changes
        // made while the activity was stopped.
        getLoaderManager().restartLoader(8009, null, this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackerHelpers.applySystemBarStyle(this);

        // Fades the tabs only when the first page has rows. On first launch the list is still
        // empty at this point, so the fade for that case runs in onLoadFinished instead.
        if (page1ListView.getCount() != 0) {
            fadeOutAnimation.setStartOffset(6000);
            tabLayout.startAnimation(fadeOutAnimation);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The selector text is the only state saved, because it fully determines the loading mode.
        // Sort column and direction revert to their defaults on recreation.
        outState.putString("timePeriodSelected", timePeriodText.getText().toString());

        super.onSaveInstanceState(outState);

    }
    
    @Override
    protected void onStart() {
        
        super.onStart();
        
    }
    
    @Override
    protected void onStop() {

        // Both dialogs are dismissed so that neither stays attached to a window that is no longer
        // visible. Either field may still be null if its dialog was never shown.
        if(timePeriodDialog != null) {
            timePeriodDialog.dismiss();
        }

        if(deleteDialog != null) {
            deleteDialog.dismiss();
        }

        super.onStop();
    }

    // Setup click listener for all header flags
    private void setupHeaderClickListeners() {

        // Setup click listener for the Time Period header
        RelativeLayout timePeriodPage1HeaderRelativeLayout = findViewById(
                R.id.order_history_metadata_time_period_header_page_1_relative_layout);
        // Every header layout is expected to hold its arrow ImageView as child index 1, and
        // changeSortColumn reads the arrow the same way. The page 1 time period arrow starts as
        // the current one because the default sort column is firstOrderTimestamp.
        currentArrowView =
                (ImageView) timePeriodPage1HeaderRelativeLayout.getChildAt(1);
        // Each header gets a sort listener on tap and a help listener on long press. Each listener
        // also receives the header it belongs to.
        timePeriodPage1HeaderRelativeLayout.setOnClickListener(
                new FirstOrderTimestampClickListener(
                        this, timePeriodPage1HeaderRelativeLayout));

        timePeriodPage1HeaderRelativeLayout.setOnLongClickListener(new TimePeriodHelpLongClickListener(this, timePeriodPage1HeaderRelativeLayout));

        // Setup click listener for the "Earnings total" header
        RelativeLayout earningsTotalHeaderRelativeLayout = findViewById(
                R.id.order_history_metadata_earnings_header_relative_layout);
        earningsTotalHeaderRelativeLayout.setOnClickListener(
                new EarningsTotalClickListener(this, earningsTotalHeaderRelativeLayout));

        earningsTotalHeaderRelativeLayout.setOnLongClickListener(new EarningsTotalHelpLongClickListener(this, earningsTotalHeaderRelativeLayout));

        // Setup click listener for the "Earnings per order" header
        RelativeLayout earningsPerOrderHeaderRelativeLayout = findViewById(
                R.id.order_history_metadata_earnings_per_order_header_relative_layout);
        earningsPerOrderHeaderRelativeLayout.setOnClickListener(
                new EarningsTotalOrderCountClickListener(this, earningsPerOrderHeaderRelativeLayout));

        earningsPerOrderHeaderRelativeLayout.setOnLongClickListener(new AverageEarningsHelpListener(this, earningsPerOrderHeaderRelativeLayout));

        // Setup click listener for the Time Period header
        RelativeLayout timePeriodPage2HeaderRelativeLayout = findViewById(
                R.id.order_history_metadata_time_period_header_page_2_relative_layout);
        timePeriodPage2HeaderRelativeLayout.setOnClickListener(
                new TimePeriodPage2SortClickListener(
                        this, timePeriodPage2HeaderRelativeLayout));

        timePeriodPage2HeaderRelativeLayout.setOnLongClickListener(new TimePeriodHelpListener(this, timePeriodPage2HeaderRelativeLayout));

        RelativeLayout wagesEarnedRelativeLayout = findViewById(
                R.id.order_history_metadata_wages_earned_header_relative_layout);
        wagesEarnedRelativeLayout.setOnClickListener(
                new WagesEarnedClickListener(this, wagesEarnedRelativeLayout));

        wagesEarnedRelativeLayout.setOnLongClickListener(new WagesEarnedLongClickListener(this, wagesEarnedRelativeLayout));

        RelativeLayout preWageEarningsRelativeLayout = findViewById(
                R.id.order_history_metadata_pre_wage_earnings_header_relative_layout);
        preWageEarningsRelativeLayout.setOnClickListener(
                new PreWageEarningsSortClickListener(this, preWageEarningsRelativeLayout));

        preWageEarningsRelativeLayout.setOnLongClickListener(new PreWageEarningsLongClickListener(this, preWageEarningsRelativeLayout));

        // Setup click listener for the Orders header
        RelativeLayout ordersHeaderRelativeLayout = findViewById(
                R.id.order_history_metadata_orders_header_relative_layout);
        ordersHeaderRelativeLayout.setOnClickListener(
                new OrderCountClickListener(this, ordersHeaderRelativeLayout));

        ordersHeaderRelativeLayout.setOnLongClickListener(new TotalOrdersLongClickListener(this, ordersHeaderRelativeLayout));

        // Update the format based on the User Preference for Miles or Kilometers
        TextView milesPerOrderHeaderTextView = findViewById(
                R.id.order_history_metadata_miles_per_order_header_text_view);

        // The "\n" splits the header over two lines. Only the label changes with the unit, because
        // bindView and getView do the actual miles-to-km conversion.
        String milesPerOrderDescription = (usingMiles ? "Miles\nper order" : "Km\nper order");
        milesPerOrderHeaderTextView.setText(milesPerOrderDescription);

        // Setup click listener for the "Miles per order" header
        RelativeLayout milesPerOrderHeaderRL = findViewById(
                R.id.order_history_metadata_miles_per_order_header_relative_layout);
        milesPerOrderHeaderRL.setOnClickListener(new OrderMetadataClickListener(this, milesPerOrderHeaderRL));

        milesPerOrderHeaderRL.setOnLongClickListener(new AverageMilesHelpListener(this, milesPerOrderHeaderRL));

        // Setup click listener for the Time Period header
        RelativeLayout timePeriodPage3HeaderRelativeLayout = findViewById(
                R.id.order_history_metadata_time_period_header_page_3_relative_layout);
        timePeriodPage3HeaderRelativeLayout.setOnClickListener(
                new TimePeriodPage3SortClickListener(this, timePeriodPage3HeaderRelativeLayout));

        timePeriodPage3HeaderRelativeLayout.setOnLongClickListener(new TimePeriodPage3HelpListener(this, timePeriodPage3HeaderRelativeLayout));

        // Update the format based on the User Preference for Miles or Kilometers
        TextView milesHeaderTextView = findViewById(
                R.id.order_history_metadata_miles_header_text_view);

        // Same two-line unit label pattern as the per-order header above.
        String milesDescription = (usingMiles ? "Miles\ndriven" : "Km\ndriven");
        milesHeaderTextView.setText(milesDescription);

        // Setup click listener for the Miles driven header
        RelativeLayout milesHeaderRelativeLayout = findViewById(
                R.id.order_history_metadata_miles_header_relative_layout);
        milesHeaderRelativeLayout.setOnClickListener(
                new MilesDrivenClickListener(this, milesHeaderRelativeLayout));

        milesHeaderRelativeLayout.setOnLongClickListener(new MilesDrivenLongClickListener(this, milesHeaderRelativeLayout));

        // Update the format based on the User Preference for Miles or Kilometers
        TextView earningsPerMileHeaderTextView = findViewById(
                R.id.order_history_metadata_earnings_per_mile_header_text_view);
        // Same two-line unit label pattern as the per-order header above.
        String earningsPerMileDescription = (usingMiles ? "Earnings\nper mile" : "Earnings\nper km");
        earningsPerMileHeaderTextView.setText(earningsPerMileDescription);

        // Setup click listener for the "Earnings per mile" header
        RelativeLayout earningsPerMileHeaderRelativeLayout = findViewById(
                R.id.order_history_metadata_earnings_per_mile_header_relative_layout);
        earningsPerMileHeaderRelativeLayout.setOnClickListener(
                new EarningsPerMileClickListener(this, earningsPerMileHeaderRelativeLayout));

        earningsPerMileHeaderRelativeLayout.setOnLongClickListener(new EarningsPerMileLongClickListener(this, earningsPerMileHeaderRelativeLayout));

        RelativeLayout timePeriodPage4HeaderRL = findViewById(
                R.id.order_history_metadata_time_period_header_page_4_relative_layout);
        timePeriodPage4HeaderRL.setOnClickListener(
                new FirstOrderSortClickListener(this, timePeriodPage4HeaderRL));

        timePeriodPage4HeaderRL.setOnLongClickListener(new TimePeriodLongClickListener(this, timePeriodPage4HeaderRL));

        RelativeLayout hoursWorkedRelativeLayout = findViewById(
                R.id.order_history_metadata_hours_worked_header_relative_layout);
        hoursWorkedRelativeLayout.setOnClickListener(
                new HoursWorkedSortClickListener(this, hoursWorkedRelativeLayout));

        hoursWorkedRelativeLayout.setOnLongClickListener(new HoursWorkedHelpLongClickListener(this, hoursWorkedRelativeLayout));

        RelativeLayout ordersPerHourRL = findViewById(
                R.id.order_history_metadata_orders_per_hour_header_relative_layout);
        ordersPerHourRL.setOnClickListener(
                new OrdersPerHourSortClickListener(this, ordersPerHourRL));

        ordersPerHourRL.setOnLongClickListener(new OrdersPerHourHelpLongClickListener(this, ordersPerHourRL));

        // Setup click listener for the Time Period header
        RelativeLayout timePeriodPage5HeaderRelativeLayout = findViewById(
                R.id.order_history_metadata_time_period_header_page_5_relative_layout);
        timePeriodPage5HeaderRelativeLayout.setOnClickListener(
                new TimePeriodPage5SortClickListener(this, timePeriodPage5HeaderRelativeLayout));

        timePeriodPage5HeaderRelativeLayout.setOnLongClickListener(new TimePeriodHintLongClickListener(this, timePeriodPage5HeaderRelativeLayout));

        RelativeLayout earningsPerHourRelativeLayout = findViewById(
                R.id.order_history_metadata_earnings_per_hour_header_relative_layout);
        earningsPerHourRelativeLayout.setOnClickListener(
                new HourlyRateClickListener(this, earningsPerHourRelativeLayout));

        earningsPerHourRelativeLayout.setOnLongClickListener(new AverageEarningsLongClickListener(this, earningsPerHourRelativeLayout));

        // Update the format based on the User Preference for Miles to Kilometers
        TextView odometerDescriptionTextView = findViewById(
                R.id.order_history_metadata_odometer_miles_driven_header_text_view);

        // Same unit label pattern. The odometer values themselves are shown as the difference of
        // the stored readings, with no conversion.
        String odometerDescriptionText = (usingMiles ? "Odometer\nmiles driven" : "Odometer\nkm driven");
        odometerDescriptionTextView.setText(odometerDescriptionText);

        RelativeLayout odometerMilesRelativeLayout = findViewById(
                R.id.order_history_metadata_odometer_miles_driven_header_relative_layout);
        odometerMilesRelativeLayout.setOnClickListener(
                new OdometerClickListener(this, odometerMilesRelativeLayout));

        odometerMilesRelativeLayout.setOnLongClickListener(new OdometerLongClickListener(this, odometerMilesRelativeLayout));

        RelativeLayout timePeriodPage6HeaderRL = findViewById(
                R.id.order_history_metadata_time_period_header_page_6_relative_layout);
        timePeriodPage6HeaderRL.setOnClickListener(
                new OrderHistoryFirstOrderClickListener (this, timePeriodPage6HeaderRL));

        timePeriodPage6HeaderRL.setOnLongClickListener(new OrderHistoryPeriodLongClickListener(this, timePeriodPage6HeaderRL));
    }

    /**
     * Method sets a click listener on all six ListViews contained on the horizontal scrolling view.
     */
    final void attachItemClickListeners() {

        // Setup a click listener on the order history list
        OrderHistoryDayItemClickListener dayItemClickListener =
                new OrderHistoryDayItemClickListener(this);

        // One instance serves all six lists. onLoadFinished replaces these with
        // OrderHistoryItemClickListener when it builds interval summaries, and calling this method
        // again restores the day listener.
        page1ListView.setOnItemClickListener(dayItemClickListener);
        page2ListView.setOnItemClickListener(dayItemClickListener);
        page3ListView.setOnItemClickListener(dayItemClickListener);
        page4ListView.setOnItemClickListener(dayItemClickListener);
        page5ListView.setOnItemClickListener(dayItemClickListener);
        page6ListView.setOnItemClickListener(dayItemClickListener);
    }

    /**
     * Method displays "Time Period" AlertDialog when the user taps the corresponding Views.
     */
    final void showTimePeriodDialog() {

        // Destroy any old Alert Dialogs before making a new one
        if(timePeriodDialog != null) {
            // Dismissing before rebuilding keeps at most one time period dialog on screen and lets
            // timePeriodDialog always refer to the visible one.
            timePeriodDialog.dismiss();
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View alertDialogView = layoutInflater.inflate(R.layout.order_history_time_period_selection_alert_dialog_layout,
                (ScrollView) findViewById(R.id.order_history_time_period_selection_root_layout));
        RadioGroup radioGroup = alertDialogView.findViewById(R.id.time_period_selection_radio_group);

        // The selector text is mapped to an index first, and the index then picks the radio
        // button. Any other text leaves the index at -1, so no button is pre-checked, which
        // includes the all-time button.
        int radioButtonId = -1;
        switch (timePeriodText.getText().toString()) {

            case "View by day":
                radioButtonId = 0;
                break;
            case "View by week":
                radioButtonId = 1;
                break;
            case "View by month":
                radioButtonId = 2;
                break;
            case "View by year":
                // There is no break after this case, but it is the last one, so control simply
                // leaves the switch.
                radioButtonId = 3;

        }

        switch (radioButtonId) {

            case 0:
            // timePeriodText view is currently showing "View by day"
            radioGroup.check(R.id.time_period_selection_day_radio_button);
            break;

            case 1:
            // timePeriodText view is currently showing "View by week"
            radioGroup.check(R.id.time_period_selection_week_radio_button);
            break;

            case 2:
            // timePeriodText view is currently showing "View by month"
            radioGroup.check(R.id.time_period_selection_month_radio_button);
            break;

            case 3:
            // timePeriodText view is currently showing "View by year"
            radioGroup.check(R.id.time_period_selection_year_radio_button);

        }

        alertDialogBuilder.setTitle("Time period");

        // Set an OnClickListener on the radio buttons

        // Day
        radioGroup.findViewById(R.id.time_period_selection_day_radio_button).setOnClickListener(new OrderHistoryViewByDayClickListener (this));

        // Week - radio button click
        radioGroup.findViewById(R.id.time_period_selection_week_radio_button).setOnClickListener(new ViewByWeekListener(this));

        // Month - radio button click
        radioGroup.findViewById(R.id.time_period_selection_month_radio_button).setOnClickListener(new OrderHistoryMonthClickListener (this));

        // Year
        radioGroup.findViewById(R.id.time_period_selection_year_radio_button).setOnClickListener(new OrderHistoryYearClickListener (this));

        // All time
        radioGroup.findViewById(R.id.time_period_selection_all_time_radio_button).setOnClickListener(new HistoryAllTimeClickListener(this));

        // Each radio button gets its own click listener above, and the dialog itself has no
        // buttons. The chosen period is applied by those listeners rather than by a dialog
        // callback.
        alertDialogBuilder.setView(alertDialogView);

        // Stored in the field so onStop and the next call can dismiss it.
        timePeriodDialog = alertDialogBuilder.create();
        timePeriodDialog.show();
    }

    /**
     * This method sets all the ListViews on the horizontally scrolling view to share the same list position.
     * When the user switches between pages, the added ListView will start with the same list item in
     * view as the other pages.
     */
    final void syncListScrollPositions() {

        // Identify which ListView the user is currently viewing
        ListView displayedListView;
        switch (currentPage) {

            case 0:
                displayedListView = page1ListView;
                break;
            case 1:
                displayedListView = page2ListView;
                break;
            case 2:
                displayedListView = page3ListView;
                break;
            case 3:
                displayedListView = page4ListView;
                break;
            case 4:
                displayedListView = page5ListView;
                break;
            case 5:
                displayedListView = page6ListView;
                break;
            default:
                // This should never be executed
                displayedListView = page1ListView;

        }

        // Copies the first visible row index and that row's top offset in pixels, which is
        // negative when the row is partly scrolled off. If row 12 sits 30 px above the list top,
        // then i = 12 and top = -30, and every list shows row 12 shifted the same way. An empty
        // list has no child at index 0, which gives an offset of 0.
        int i = displayedListView.getFirstVisiblePosition();
        View v = displayedListView.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();

        // Now synchronize all 6 ListView items
        page1ListView.setSelectionFromTop(i, top);
        page2ListView.setSelectionFromTop(i, top);
        page3ListView.setSelectionFromTop(i, top);
        page4ListView.setSelectionFromTop(i, top);
        page5ListView.setSelectionFromTop(i, top);
        page6ListView.setSelectionFromTop(i, top);

    }
    
    /**
     * Method shows a menu with a popup "Delete shift" option.
     *
     * @param anchorView    The ListView item row that was selected
     * @param shiftLong     The chosen row's id
     */
    public void showDeletePopup(View anchorView, long shiftLong) {
        
        // Create a PopupWindow object
        PopupWindow deletePopupWindow = new PopupWindow(this);
        
        LayoutInflater layoutInflater =
                (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       
        // getSystemService can return null, and in that case no popup is shown.
        if (layoutInflater == null) {
        
            return;
        }

        View popupWindowLayout =
                layoutInflater.inflate(
                        R.layout.delete_shift_popup_window_layout,
                        (LinearLayout)
                                findViewById(R.id.delete_shift_popup_window_root));
    
        // A focusable popup receives key events. Together with the background set below, this lets
        // touches outside the popup or the back key dismiss it.
        deletePopupWindow.setFocusable(true);
    
        // Set the size of the PopupWindow (TrackerHelpers.dpToPx() parameter has to be an int)
        
        // Set width
        deletePopupWindow.setWidth(TrackerHelpers.dpToPx(210));
        
        // Set height
        deletePopupWindow.setHeight(TrackerHelpers.dpToPx(86));

        // Set the PopupWindow's background
        deletePopupWindow.setBackgroundDrawable(
                ContextCompat.getDrawable(this, R.drawable.popup_window_background));

        // Link the layout file to the PopupWindow
        deletePopupWindow.setContentView(popupWindowLayout);

        // Attach a click listener to the popup window
        View popupRootView = popupWindowLayout.findViewById(R.id.delete_shift_popup_window_root);
        // The listener receives the popup so it can dismiss it, and the shift id so it can act on
        // the chosen row.
        popupRootView.setOnClickListener(new OrderHistoryDeleteClickListener(
                this, shiftLong, deletePopupWindow));

        // Display the popup so that it is centered horizontally
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The x offset is half the screen width minus half the popup width (105 dp is half of
        // 210), measured from the anchor's left edge. On a 1080 px screen at density 3 that gives
        // 540 - 315 = 225 px, so the 630 px popup spans 225 to 855 and sits centred when the row
        // starts at the screen's left edge.
        deletePopupWindow.showAsDropDown(anchorView, displayMetrics.widthPixels / 2 -
                TrackerHelpers.dpToPx(105), 0);
        
    }
   
    /**
     * Method to display a dialog that asks the user to confirm that they want to permanently
     * delete a shift from Order History.
     *
     * @param shiftLong The ID of the selected shift
     */
    void showDeleteConfirmation(long shiftLong) {
        
        // Destroy any old Alert Dialogs before making a new one
        if(deleteDialog != null) {
            // Dismissing first keeps at most one confirmation dialog visible and lets deleteDialog
            // point at the current one.
            deleteDialog.dismiss();
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        
        // The positive button's listener carries the shift id, so the action applies to the row
        // that was long-pressed.
        alertDialogBuilder.setPositiveButton("Delete",
                new DeleteShiftConfirmListener(this, shiftLong));
        
        // The neutral button is used for Cancel.
        alertDialogBuilder.setNeutralButton("Cancel", new NoOpDialogListener(this));
        alertDialogBuilder.setTitle("Delete shift");
        alertDialogBuilder.setMessage("Are you sure you want to delete this shift? Once you " +
                "press DELETE, you won't be able to undo this action.");
        
        deleteDialog = alertDialogBuilder.create();
        
        deleteDialog.show();
    }

    /**
     * Every comparator below follows the same scheme: it returns -1, 0 or 1 for ascending order
     * and flips the sign when sortAscending is false. Because the flag is read inside compare,
     * toggling it and sorting again reverses the list.
     */
    class PreWageEarningsComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            double preWageEarnings1 = shift1.getPreWageEarnings();
            double preWageEarnings2 = shift2.getPreWageEarnings();

            // For example, 80.00 against 120.00 returns -1 when ascending, so the smaller value
            // comes first, and +1 when descending.
            if (preWageEarnings1 < preWageEarnings2) {
                return (sortAscending ? -1 : 1);
            } else if (shift1.getPreWageEarnings() == shift2.getPreWageEarnings()) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Orders summaries by summed wages. Equal totals return 0, which leaves their existing
     * relative order in place because Collections.sort is stable.
     */
    class WagesEarnedComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            double wagesEarned1 = shift1.getWagesEarned();
            double wagesEarned2 = shift2.getWagesEarned();

            if (wagesEarned1 < wagesEarned2) {
                return (sortAscending ? -1 : 1);
            } else if (shift1.getWagesEarned() == shift2.getWagesEarned()) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Orders summaries by the summed differences between odometer readings.
     */
    class OdometerMilesComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            double odometerMiles1 = shift1.getOdometerMiles();
            double odometerMiles2 = shift2.getOdometerMiles();

            if (odometerMiles1 < odometerMiles2) {
                return (sortAscending ? -1 : 1);
            } else if (shift1.getOdometerMiles() == shift2.getOdometerMiles()) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Compares earnings divided by hours. When only one summary has zero hours, it is placed
     * before the other in ascending order and after it in descending order, without dividing.
     */
    class EarningsPerHourComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            // With 0 hours on shift1 and 3 hours on shift2, ascending returns -1 without dividing,
            // so summaries with no recorded time sit at the top. Two summaries that both have zero
            // hours compare as equal.
            if (shift1.getHours() == 0) {
                return (shift2.getHours() == 0 ? 0 : (sortAscending ? -1 : 1));
            } else if (shift2.getHours() == 0) {
                return (sortAscending ? 1 : -1);
            } else if (shift1.getEarnings() / shift1.getHours() < shift2.getEarnings() / shift2.getHours()) {
                return (sortAscending ? -1 : 1);
            } else if (shift1.getEarnings() / shift1.getHours() == shift2.getEarnings() / shift2.getHours()) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Order count is an int and hours a double, so the rate is fractional; for example, 7 orders
     * in 2.5 hours is 2.8. A summary with zero hours is ordered first when ascending and
     * last when descending.
     */
    class OrdersPerHourComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            if (shift1.getHours() == 0) {
                return (shift2.getHours() == 0 ? 0 : (sortAscending ? -1 : 1));
            } else if (shift2.getHours() == 0) {
                return (sortAscending ? 1 : -1);
            } else if (shift1.getOrderCount() / shift1.getHours() < shift2.getOrderCount() / shift2.getHours()) {
                return (sortAscending ? -1 : 1);
            } else if (shift1.getOrderCount() / shift1.getHours() == shift2.getOrderCount() / shift2.getHours()) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Orders summaries by total hours, each of which is summed as (endTime - startTime) / 3.6E06
     * while the summaries are built.
     */
    class HoursWorkedComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            double hours1 = shift1.getHours();
            double hours2 = shift2.getHours();

            if (hours1 < hours2) {
                return (sortAscending ? -1 : 1);
            } else if (shift1.getHours() == shift2.getHours()) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Compares earnings from shifts with a valid distance, divided by the summed distance. The
     * values stay in miles, because converting every value to km multiplies them all by the same
     * factor and does not change the order. A summary with zero distance is ordered first
     * when ascending and last when descending.
     */
    class EarningsPerMileComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            if (shift1.getMiles() == 0) {
                return (shift2.getMiles() == 0 ? 0 : (sortAscending ? -1 : 1));
            } else if (shift2.getMiles() == 0) {
                return (sortAscending ? 1 : -1);
            } else if (shift1.getEarningsWithValidMiles() / shift1.getMiles() < shift2.getEarningsWithValidMiles() / shift2.getMiles()) {
                return (sortAscending ? -1 : 1);
            } else if (shift1.getEarningsWithValidMiles() / shift1.getMiles() == shift2.getEarningsWithValidMiles() / shift2.getMiles()) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Orders summaries by summed distance in miles, whichever unit the labels show.
     */
    class MilesComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            double miles1 = shift1.getMiles();
            double miles2 = shift2.getMiles();

            if (miles1 < miles2) {
                return (sortAscending ? -1 : 1);
            } else if (shift1.getMiles() == shift2.getMiles()) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Distance is a double and the valid-distance order count an int, so 23.0 / 5 gives 4.6.
     * Comparing in miles gives the same order as the km display. A summary with a zero count
     * is ordered first when ascending and last when descending.
     */
    class MilesPerOrderComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            // The zero check comes before the division so that a summary with no valid-distance
            // orders never divides by an int zero in the ratio below.
            if (shift1.getValidMileOrderCount() == 0) {
                return (shift2.getValidMileOrderCount() == 0 ? 0 : (sortAscending ? -1 : 1));
            } else if (shift2.getValidMileOrderCount() == 0) {
                return (sortAscending ? 1 : -1);
            } else if ((shift1.getMiles() / shift1.getValidMileOrderCount()) <
                    (shift2.getMiles() / shift2.getValidMileOrderCount())) {
                return (sortAscending ? -1 : 1);
            } else if ((shift1.getMiles() / shift1.getValidMileOrderCount()) == (shift2.getMiles() / shift2.getValidMileOrderCount())) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Compares the int order counts directly.
     */
    class OrdersComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            int orders1 = shift1.getOrderCount();
            int orders2 = shift2.getOrderCount();

            if (orders1 < orders2) {
                return (sortAscending ? -1 : 1);
            } else if (shift1.getOrderCount() == shift2.getOrderCount()) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    class EarningsPerOrderComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            // The earnings are a double, so the division is done in double. For example, 45.50
            // over 7 orders gives 6.5.
            double earningsPerOrder1 = (shift1.getEarnings() / shift1.getOrderCount());
            double earningsPerOrder2 = (shift2.getEarnings() / shift2.getOrderCount());

            if (earningsPerOrder1 < earningsPerOrder2) {
                return (sortAscending ? -1 : 1);
            } else if ((shift1.getEarnings() / shift1.getOrderCount()) == (shift2.getEarnings() / shift2.getOrderCount())) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Compares the summed earnings of each interval.
     */
    class EarningsComparator implements Comparator<TimePeriodSummary> {

        @Override
        public int compare(TimePeriodSummary shift1, TimePeriodSummary shift2) {

            double earnings1 = shift1.getEarnings();
            double earnings2 = shift2.getEarnings();

            if (earnings1 < earnings2) {
                return (sortAscending ? -1 : 1);
            } else if (shift1.getEarnings() == shift2.getEarnings()) {
                return 0;
            } else {
                return (sortAscending ? 1 : -1);
            }
        }
    }

    /**
     * Accumulates the totals for one week, month or year. onLoadFinished seeds it from the first
     * row that falls in the interval and adds each later row through the matching getter and
     * setter pairs. The sortable fields are read by the comparators and both adapters.
     */
    class TimePeriodSummary {

        /**
         * Every shift merged into this interval, in cursor order.
         */
        private List<Long> shiftIds  = new ArrayList<>();
        /**
         * Inclusive millisecond bounds of the interval. A row belongs here when its
         * firstOrderTimestamp lies between them.
         */
        private long startTime;
        private long endTime;
        /**
         * Text shown in the time period column, such as the month name and year on two lines.
         */
        private String label;
        private double earnings;
        private double wagesEarned;
        private int orderCount;
        /**
         * Always kept in miles. Display code converts to km, and the comparators compare in miles.
         */
        private double miles;
        /**
         * Counts only orders from shifts with a valid distance. It is the divisor for the
         * per-order distance metric.
         */
        private int validMileOrderCount;
        /**
         * Earnings from those same shifts, used as the numerator for earnings per mile.
         */
        private double earningsWithValidMiles;
        /**
         * Sum of each shift's (endTime - startTime) / 3.6E06, which is milliseconds converted to
         * hours.
         */
        private double hours;
        /**
         * Sum of each shift's end odometer reading minus its start reading.
         */
        private double odometerMiles;
        /**
         * Sum of each shift's earningsTotal minus its wagesEarned.
         */
        private double preWageEarnings;

        /**
         * shiftIds starts with the id of the seeding row, and addShiftId appends one id for each
         * row merged in later.
         */
        TimePeriodSummary(String label, long shiftId, long startTime, long endTime,
                          double earnings, int orderCount, double miles,
                          int validMileOrderCount, double earningsWithValidMiles,
                          double hours, double odometerMiles, double wagesEarned,
                          double preWageEarnings) {

            this.label = label;
            shiftIds.add(shiftId);
            this.startTime = startTime;
            this.endTime = endTime;
            this.earnings = earnings;
            this.orderCount = orderCount;
            this.miles = miles;
            this.validMileOrderCount = validMileOrderCount;
            this.earningsWithValidMiles = earningsWithValidMiles;
            this.hours = hours;
            this.odometerMiles = odometerMiles;
            this.wagesEarned = wagesEarned;
            this.preWageEarnings = preWageEarnings;
        }

        /**
         * Called each time another row joins this interval.
         */
        void addShiftId(long shiftId) {
            shiftIds.add(shiftId);
        }

        void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        double getHours() {
            return hours;
        }

        double getMiles() {
            return miles;
        }

        int getValidMileOrderCount() {
            return validMileOrderCount;
        }

        double getOdometerMiles() {
            return odometerMiles;
        }

        int getOrderCount() {
            return orderCount;
        }

        double getPreWageEarnings() {
            return preWageEarnings;
        }

        /**
         * Converts the ids to strings in the same order, so ids 12 and 15 become {"12", "15"}. An
         * empty list gives an empty array, although the constructor always adds one id.
         */
        String[] getShiftIdStrings() {

            String[] shiftIdStrings = new String[shiftIds.size()];

            for (int i = 0; i < shiftIds.size(); i++) {
                shiftIdStrings[i] = shiftIds.get(i).toString();
            }

            return shiftIdStrings;
        }

        long getEndTime() {
            return endTime;
        }

        long getStartTime() {
            return startTime;
        }

        String getLabel() {
            return label;
        }

        double getWagesEarned() {
            return wagesEarned;
        }

        double getEarnings() {
            return earnings;
        }

        double getEarningsWithValidMiles() {
            return earningsWithValidMiles;
        }

        void setHours(double hours) {
            this.hours = hours;
        }

        void setMiles(double miles) {
            this.miles = miles;
        }

        void setOdometerMiles(double odometerMiles) {
            this.odometerMiles = odometerMiles;
        }

        void setPreWageEarnings(double preWageEarnings) {
            this.preWageEarnings = preWageEarnings;
        }

        void setWagesEarned(double wagesEarned) {
            this.wagesEarned = wagesEarned;
        }

        void setEarnings(double earnings) {
            this.earnings = earnings;
        }

        void setEarningsWithValidMiles(double earningsWithValidMiles) {
            this.earningsWithValidMiles = earningsWithValidMiles;
        }

        void setValidMileOrderCount(int validMileOrderCount) {
            this.validMileOrderCount = validMileOrderCount;
        }
    }
    
    // The PagerAdapter that supplies the six pages already contained in the layout
    private class HistoryPagerAdapter extends PagerAdapter {
        /**
         * Looks up the page that already exists in the activity layout instead of creating one, so
         * the pager only shows and positions these six fixed views. Positions 0 to 5 map to pages
         * 1 to 6.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            int resId = 0 ;
            switch (position) {
                case 0:
                    resId = R.id.order_history_metadata_activity_view_pager_page_1_root_layout;
                    break;
                case 1:
                    resId = R.id.order_history_metadata_activity_view_pager_page_2_root_layout;
                    break;
                case 2:
                    resId = R.id.order_history_metadata_activity_view_pager_page_3_root_layout;
                    break;
                case 3:
                    resId = R.id.order_history_metadata_activity_view_pager_page_4_root_layout;
                    break;
                case 4:
                    resId = R.id.order_history_metadata_activity_view_pager_page_5_root_layout;
                    break;
                case 5:
                    resId = R.id.order_history_metadata_activity_view_pager_page_6_root_layout;
            }
            
            return findViewById(resId);
        }
    
        @Override
        public int getCount() {
            
            // Fixed at six, matching the six page layouts and the six ListViews.
            return 6;
        }
    
        @Override
        public boolean isViewFromObject(View view, Object object) {
            
            // An identity check is enough, because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }
    }

    /**
     * Method updates the selected time period and the "Time period" header of every page,
     * then reloads the data sorted by time period.
     *
     * @param timePeriod            The text for the time period selection TextView
     * @param timePeriodHeaderText  The header text
     */
    void setTimePeriod(String timePeriod, String timePeriodHeaderText) {

        // The six header text views are looked up on every call rather than stored in fields.
        TextView page1TimePeriodHeader = findViewById(
                R.id.order_history_metadata_time_period_header_page_1_text_view);
        TextView page2TimePeriodHeader = findViewById(
                R.id.order_history_metadata_time_period_header_page_2_text_view);
        TextView page3TimePeriodHeader = findViewById(
                R.id.order_history_metadata_time_period_header_page_3_text_view);
        TextView page4TimePeriodHeader = findViewById(
                R.id.order_history_metadata_time_period_header_page_4_text_view);
        TextView page5TimePeriodHeader = findViewById(
                R.id.order_history_metadata_time_period_header_page_5_text_view);
        TextView page6TimePeriodHeader = findViewById(
                R.id.order_history_metadata_time_period_header_page_6_text_view);

        // Set the text for the "Time period" TextView
        timePeriodText.setText(timePeriod);

        // Set the text for the six "Time Period" flags
        page1TimePeriodHeader.setText(timePeriodHeaderText);
        page2TimePeriodHeader.setText(timePeriodHeaderText);
        page3TimePeriodHeader.setText(timePeriodHeaderText);
        page4TimePeriodHeader.setText(timePeriodHeaderText);
        page5TimePeriodHeader.setText(timePeriodHeaderText);
        page6TimePeriodHeader.setText(timePeriodHeaderText);

        // Remove the time period summaries
        timePeriodSummaries.clear();

        // Forces the time period column ascending and passes true for the refresh flag. As a
        // result, all six time period arrows point up and the loader restarts under the new
        // period.
        changeSortColumn("firstOrderTimestamp", (RelativeLayout)
                findViewById(R.id.order_history_metadata_time_period_header_page_1_relative_layout), true, true);

        // Initialize the loader to refresh the data in the various views
        getLoaderManager().initLoader(8009, null, this);
    }

    /**
     * Selects the sort column and direction, moves the arrow to the tapped header, then either
     * re-queries or sorts the loaded summaries. refreshTimePeriodSummaryList marks the time period
     * column: it reloads from the query and updates all six time period arrows. sortAsc forces
     * ascending instead of toggling. The method needs currentArrowView to have been set by
     * setupHeaderClickListeners.
     */
    final void changeSortColumn(String selectedColumn, RelativeLayout headerRelativeLayout, boolean refreshTimePeriodSummaryList, boolean sortAsc) {

        // Track the ascending/descending arrow next to each header.
        ImageView arrowImageView = (ImageView) headerRelativeLayout.getChildAt(1);

        // Grab a reference to both the up and down arrow images
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.triangle_up);
        // New drawables are fetched on every call, and the same up or down instance is shared by
        // every arrow set below.
        Drawable downArrow = ContextCompat.getDrawable(this, R.drawable.triangle_down);

        // Grab references to the arrow ImageView contained on each ViewPager flag.
        ImageView page1ArrowImageView = findViewById(
                R.id.order_history_metadata_time_period_arrow_page_1_image_view);

        ImageView page2ArrowImageView = findViewById(
                R.id.order_history_metadata_time_period_arrow_page_2_image_view);

        ImageView page3ArrowImageView = findViewById(
                R.id.order_history_metadata_time_period_arrow_page_3_image_view);

        ImageView page4ArrowImageView = findViewById(
                R.id.order_history_metadata_time_period_arrow_page_4_image_view);
        
        ImageView page5ArrowImageView = findViewById(
                R.id.order_history_metadata_time_period_arrow_page_5_image_view);

        ImageView page6ArrowImageView = findViewById(
                R.id.order_history_metadata_time_period_arrow_page_6_image_view);

        // Tapping the column that is already active toggles the direction unless ascending is
        // forced. Tapping a column for the first time goes to ascending with an up arrow, and a
        // second tap goes to descending with a down arrow.
        if (sortColumn.equals(selectedColumn)) {

            if (sortAsc) {

                // Force ascending order
                sortAscending = true;
            } else {

                // A toggle that is not forced, which is how a second tap on the same header
                // reverses the order.
                sortAscending = !sortAscending;
            }

            // Only the tapped header's arrow changes here, except on the time period path, which
            // mirrors the direction on all six pages.
            if (sortAscending) {

                // Display an upward-pointing arrow
                arrowImageView.setImageDrawable(upArrow);

                // When the user clicks the "time period" flag, update the arrows at the
                // head of every ViewPager.
                if (refreshTimePeriodSummaryList) {

                    // Each page has its own time period header, so all six arrows are kept in
                    // agreement.
                    page1ArrowImageView.setImageDrawable(upArrow);
                    page2ArrowImageView.setImageDrawable(upArrow);
                    page3ArrowImageView.setImageDrawable(upArrow);
                    page4ArrowImageView.setImageDrawable(upArrow);
                    page5ArrowImageView.setImageDrawable(upArrow);
                    page6ArrowImageView.setImageDrawable(upArrow);
                }

            } else {

                // Display a downward-pointing arrow
                arrowImageView.setImageDrawable(downArrow);

                // The descending counterpart of the block above.
                if (refreshTimePeriodSummaryList) {

                    page1ArrowImageView.setImageDrawable(downArrow);
                    page2ArrowImageView.setImageDrawable(downArrow);
                    page3ArrowImageView.setImageDrawable(downArrow);
                    page4ArrowImageView.setImageDrawable(downArrow);
                    page5ArrowImageView.setImageDrawable(downArrow);
                    page6ArrowImageView.setImageDrawable(downArrow);
                }
            }
        } else {
            // Turn on ascending mode by default when a user taps a new column
            sortAscending = true;
            // Remove the old arrow
            currentArrowView.setImageDrawable(null);

            // When the user clicks the "time period" flag, update the arrows at the
            // head of every ViewPager.
            if(refreshTimePeriodSummaryList) {

                // The time period column is active again, so every page's time period arrow shows
                // ascending.
                page1ArrowImageView.setImageDrawable(upArrow);
                page2ArrowImageView.setImageDrawable(upArrow);
                page3ArrowImageView.setImageDrawable(upArrow);
                page4ArrowImageView.setImageDrawable(upArrow);
                page5ArrowImageView.setImageDrawable(upArrow);
                page6ArrowImageView.setImageDrawable(upArrow);

            } else {

                // Clear the arrows on the "Time period" headers
                page1ArrowImageView.setImageDrawable(null);
                page2ArrowImageView.setImageDrawable(null);
                page3ArrowImageView.setImageDrawable(null);
                page4ArrowImageView.setImageDrawable(null);
                page5ArrowImageView.setImageDrawable(null);
                page6ArrowImageView.setImageDrawable(null);
            }

            // Move the arrow from the old column to the new column
            currentArrowView = arrowImageView;

            // By default, display an upward-pointing arrow
            currentArrowView.setImageDrawable(upArrow);
        }

        // Set the sort column to the selected column
        sortColumn = selectedColumn;

        // Reload the data when requested or when viewing by day (sorted by the query)
        if(refreshTimePeriodSummaryList
                || timePeriodText.getText().toString().equals("View by day")) {

            // A re-query is needed when reloading the period or in day mode, because the
            // CursorAdapters show rows in the SQL ORDER BY order. The summaries are cleared so the
            // rebuild does not double them, and scrollToEndPending makes onLoadFinished jump to
            // the last row. A restart is required because onCreateLoader reads the sortColumn
            // assigned just above.
            timePeriodSummaries.clear();
            scrollToEndPending = true;
            getLoaderManager().restartLoader(8009, null, this);
        }
        else {

            // No need to refresh the data, just sort the what we currently have loaded
            sortSummaries(headerRelativeLayout);
        }
    }
    
    /**
     * Chooses the comparator by comparing the header with each header view by reference, since
     * findViewById returns the same View instances each time. A header not listed here, such as a
     * time period header, leaves the order unchanged but still refreshes and scrolls the lists.
     */
    void sortSummaries(RelativeLayout headerRelativeLayout) {


        // Create an instance of the appropriate comparator class
        // that compares two shifts belonging to a time period and sort accordingly
        if(headerRelativeLayout == findViewById(
                R.id.order_history_metadata_earnings_header_relative_layout)) {

            EarningsComparator earningsComparator = new EarningsComparator();
            Collections.sort(timePeriodSummaries, earningsComparator);

        } else if (headerRelativeLayout == findViewById(
                R.id.order_history_metadata_earnings_per_order_header_relative_layout)) {

            EarningsPerOrderComparator earningsPerOrderCountComparator = new EarningsPerOrderComparator();
            Collections.sort(timePeriodSummaries, earningsPerOrderCountComparator);

        } else if (headerRelativeLayout == findViewById(R.id.order_history_metadata_orders_header_relative_layout)) {

            // Create the comparator object
            OrdersComparator orderCountComparator = new OrdersComparator();
            // Sort the array list based on the parameters of the comparator
            Collections.sort(timePeriodSummaries, orderCountComparator);

        } else if(headerRelativeLayout == findViewById(R.id.order_history_metadata_miles_per_order_header_relative_layout)) {

            MilesPerOrderComparator milesPerOrderCountComparator = new MilesPerOrderComparator();
            Collections.sort(timePeriodSummaries, milesPerOrderCountComparator);

        } else if(headerRelativeLayout == findViewById(R.id.order_history_metadata_miles_header_relative_layout)) {

            MilesComparator milesComparator = new MilesComparator();
            Collections.sort(timePeriodSummaries, milesComparator);

        } else if (headerRelativeLayout == findViewById(R.id.order_history_metadata_earnings_per_mile_header_relative_layout)) {

            EarningsPerMileComparator earningsPerMileComparator = new EarningsPerMileComparator();
            Collections.sort(timePeriodSummaries, earningsPerMileComparator);

        } else if (headerRelativeLayout == findViewById(R.id.order_history_metadata_hours_worked_header_relative_layout)){

            HoursWorkedComparator hoursWorkedComparator = new HoursWorkedComparator();
            Collections.sort(timePeriodSummaries, hoursWorkedComparator);

        } else if (headerRelativeLayout == findViewById(R.id.order_history_metadata_orders_per_hour_header_relative_layout)){

            OrdersPerHourComparator ordersPerHourComparator = new OrdersPerHourComparator();
            Collections.sort(timePeriodSummaries, ordersPerHourComparator);

        } else if (headerRelativeLayout == findViewById(R.id.order_history_metadata_earnings_per_hour_header_relative_layout)) {

            EarningsPerHourComparator earningsPerHourComparator = new EarningsPerHourComparator();
            Collections.sort(timePeriodSummaries, earningsPerHourComparator);

        } else if (headerRelativeLayout == findViewById(R.id.order_history_metadata_odometer_miles_driven_header_relative_layout)) {

            OdometerMilesComparator odometerMilesComparator = new OdometerMilesComparator();
            Collections.sort(timePeriodSummaries, odometerMilesComparator);

        } else if (headerRelativeLayout == findViewById(R.id.order_history_metadata_wages_earned_header_relative_layout)) {

            WagesEarnedComparator wagesEarnedComparator = new WagesEarnedComparator();
            Collections.sort(timePeriodSummaries, wagesEarnedComparator);

        } else if (headerRelativeLayout == findViewById(R.id.order_history_metadata_pre_wage_earnings_header_relative_layout)) {

            PreWageEarningsComparator preWageEarningsComparator = new PreWageEarningsComparator();
            Collections.sort(timePeriodSummaries, preWageEarningsComparator);

        }

        // All six adapters share timePeriodSummaries, so each must be notified to redraw in the
        // new order.
        page1Adapter.notifyDataSetChanged();
        page2Adapter.notifyDataSetChanged();
        page3Adapter.notifyDataSetChanged();
        page4Adapter.notifyDataSetChanged();
        page5Adapter.notifyDataSetChanged();
        page6Adapter.notifyDataSetChanged();

        // Jumps every page to the last row so they all show the same end of the list after the
        // sort.
        page1ListView.setSelection(page1ListView.getCount() - 1);
        page2ListView.setSelection(page2ListView.getCount() - 1);
        page3ListView.setSelection(page3ListView.getCount() - 1);
        page4ListView.setSelection(page4ListView.getCount() - 1);
        page5ListView.setSelection(page5ListView.getCount() - 1);
        page6ListView.setSelection(page6ListView.getCount() - 1);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor newCursor) {

        // A null or empty result hides the selector, pager and tabs and shows the empty view
        // instead. The return that follows leaves the adapters holding their previous data.
        if(newCursor == null || newCursor.getCount()==0){

            // Replace the container view with a container view with a background and text displaying
            // "No records were found"

            findViewById(R.id.open_time_period_selection_linear_layout).setVisibility(View.GONE);

            findViewById (R.id.order_history_metadata_activity_viewpager).setVisibility(View.GONE);

            findViewById (R.id.order_history_metadata_tab_layout).setVisibility(View.GONE);

            // The stub can be found only until its first inflate, which replaces it in the view
            // hierarchy. After that, this lookup returns null and the saved emptyView is shown
            // again instead.
            ViewStub emptyStubView =
                    findViewById (R.id.order_history_metadata_activity_empty_view_stub);

            if (emptyStubView != null) {

                emptyView = emptyStubView.inflate();
            } else if (emptyView != null) {

                emptyView.setVisibility(View.VISIBLE);
            }


            return;
        }

        // Undoes an earlier empty state once rows are back.
        findViewById(R.id.open_time_period_selection_linear_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.order_history_metadata_activity_viewpager).setVisibility(View.VISIBLE);
        findViewById(R.id.order_history_metadata_tab_layout).setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // Check the Time period flag to see what kind of formatting to apply
        if (timePeriodText.getText().toString().equals("View by day")) {

            // The six day adapters share one cursor. swapCursor returns the previous cursor
            // without closing it.
            page1CursorAdapter.swapCursor(newCursor);
            page2CursorAdapter.swapCursor(newCursor);
            page3CursorAdapter.swapCursor(newCursor);
            page4CursorAdapter.swapCursor(newCursor);
            page5CursorAdapter.swapCursor(newCursor);
            page6CursorAdapter.swapCursor(newCursor);

            // Restores the CursorAdapters only if the interval ArrayAdapters were attached by an
            // earlier load.
            if (!page1ListView.getAdapter().equals(page1CursorAdapter)) {

                page1ListView.setAdapter(page1CursorAdapter);
                page2ListView.setAdapter(page2CursorAdapter);
                page3ListView.setAdapter(page3CursorAdapter);
                page4ListView.setAdapter(page4CursorAdapter);
                page5ListView.setAdapter(page5CursorAdapter);
                page6ListView.setAdapter(page6CursorAdapter);
            }

        } else {

            // The "Time period" flag's mode is "Week", "Month" or "Year": the shifts are
            // grouped into intervals by iterating through the cursor

            // Move to position -1 to reset the cursor to the beginning (to be iterated through)
            newCursor.moveToPosition(-1);

            // Iterate through each row of the cursor
            while (newCursor.moveToNext()) {

                // Check every time to see if the date in this row of data fits in any of the
                // existing intervals. If so, add order to the existing interval
                // else, create a new interval

                long orderTimestamp = newCursor.getLong(newCursor.getColumnIndex("firstOrderTimestamp"));
                long orderId = newCursor.getLong(newCursor.getColumnIndex("_id"));
                boolean dateFitsInCurrentIntervals = false;

                for (int j = 0; j < timePeriodSummaries.size(); j++) {

                    // Does this row fit in the current interval?
                    if (orderTimestamp >= timePeriodSummaries.get(j).getStartTime()
                            && orderTimestamp <= timePeriodSummaries.get(j).getEndTime()) {

                        dateFitsInCurrentIntervals = true;

                        TimePeriodSummary timePeriodSummary = timePeriodSummaries.get(j);

                        // Add the current row's order Id to the summary
                        timePeriodSummary.addShiftId(orderId);

                        // Retrieve this row's total earnings and add that to the interval total
                        timePeriodSummary.setEarnings(timePeriodSummary.getEarnings() + newCursor.getDouble(newCursor.getColumnIndex("earningsTotal")));

                        // Retrieve this row's total order count and add that to the interval total

                        timePeriodSummary.setOrderCount(timePeriodSummary.getOrderCount() + newCursor.getInt(newCursor.getColumnIndex("orderCount")));

                        // Distance is summed in miles and converted only when it is displayed.
                        timePeriodSummary.setMiles(timePeriodSummary.getMiles() + newCursor.getDouble(newCursor.getColumnIndex("milesDriven")));

                        timePeriodSummary.setValidMileOrderCount(timePeriodSummary.getValidMileOrderCount()
                                + newCursor.getInt(newCursor.getColumnIndex(
                                        "orderCountWithValidMilesDriven")));

                        timePeriodSummary.setEarningsWithValidMiles(timePeriodSummary.getEarningsWithValidMiles()
                                + newCursor.getDouble(
                                        newCursor.getColumnIndex(
                                                "earningsWithValidMilesDriven")));

                        // Collect data for the Shift Length and Orders per hour flags
                        timePeriodSummary.setHours(timePeriodSummary.getHours() + (newCursor.getLong(newCursor.getColumnIndex("endTime"))
                                - newCursor.getLong(newCursor.getColumnIndex("startTime")))
                                / 3.6E06);

                        // The odometer readings are read as ints, and only their difference is
                        // added.
                        timePeriodSummary.setOdometerMiles(timePeriodSummary.getOdometerMiles() + (newCursor.getInt(newCursor.getColumnIndex("endOdometerReading"))
                                - newCursor.getInt(newCursor.getColumnIndex("startOdometerReading"))));

                        timePeriodSummary.setWagesEarned(timePeriodSummary.getWagesEarned() + newCursor.getDouble(newCursor.getColumnIndex("wagesEarned")));

                        // Computed per row as earningsTotal minus wagesEarned, the same value the
                        // seeding branch below uses.
                        timePeriodSummary.setPreWageEarnings(timePeriodSummary.getPreWageEarnings() + (newCursor.getDouble(newCursor.getColumnIndex("earningsTotal")) -
                                newCursor.getDouble(newCursor.getColumnIndex("wagesEarned"))));
                    }
                }

                if (!dateFitsInCurrentIntervals) {

                    // Create a new interval
                    String intervalText = null;
                    long startTime = 0;
                    long endTime = 0;
                    // Built from the row's millisecond timestamp in the device's default time
                    // zone, which sets where interval boundaries fall.
                    DateTime date = new DateTime
                            (orderTimestamp);

                    switch (timePeriodText.getText().toString()) {

                        case "View by week": {

                            // Start and end of the week
                            DateTime weekStart = date.dayOfWeek().withMinimumValue().millisOfDay().withMinimumValue();
                            DateTime weekEnd = date.dayOfWeek().withMaximumValue().millisOfDay().withMaximumValue();

                            // Create the week label (ex: "Jan 1 - Jan 7\n2020")
                            intervalText = DateTimeFormat.forPattern("MMM d' - '").print(weekStart)
                                    + DateTimeFormat.forPattern("MMM d'\n'yyyy").print(weekEnd);
                            startTime = weekStart.getMillis();
                            endTime = weekEnd.getMillis();
                            break;
                        }
                        case "View by month": {

                            // Start and end of the month
                            DateTime monthStart = date.dayOfMonth().withMinimumValue().millisOfDay().withMinimumValue();
                            DateTime monthEnd = date.dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();

                            // Get the text for the month and year (ex: June\n2015)
                            intervalText = DateTimeFormat.forPattern("MMMM'\n'yyyy").print(date);
                            startTime = monthStart.getMillis();
                            endTime = monthEnd.getMillis();
                            break;
                        }
                        case "View by year": {

                            // Start and end of the year
                            DateTime yearStart = date.dayOfYear().withMinimumValue().millisOfDay().withMinimumValue();
                            DateTime yearEnd = date.dayOfYear().withMaximumValue().millisOfDay().withMaximumValue();

                            // Get the text for the year
                            intervalText = DateTimeFormat.forPattern("yyyy").print(date);
                            startTime = yearStart.getMillis();
                            endTime = yearEnd.getMillis();
                            break;
                        }
                        // Any other selector text gives the summary the label "error" with both
                        // bounds at 1.
                        default:
                            // The timePeriodText TextView is in an invalid state
                            intervalText = "error";
                            startTime = 1L;
                            endTime = 1L;

                    }

                    // A new interval is seeded with this row's values, computed with the same
                    // formulas the merge branch uses, so one row counts the same whether it opens
                    // an interval or joins one.
                    timePeriodSummaries.add(new TimePeriodSummary(intervalText,
                            orderId,
                            startTime,
                            endTime,
                            newCursor.getDouble(newCursor.getColumnIndex("earningsTotal")),
                            newCursor.getInt(newCursor.getColumnIndex("orderCount")),
                            newCursor.getDouble(newCursor.getColumnIndex("milesDriven")),
                            newCursor.getInt(newCursor.getColumnIndex("orderCountWithValidMilesDriven")),
                            newCursor.getDouble(newCursor.getColumnIndex("earningsWithValidMilesDriven")),
                            (newCursor.getLong(newCursor.getColumnIndex("endTime"))
                            - newCursor.getLong(newCursor.getColumnIndex("startTime")))
                                    / 3.6E06,

                            newCursor.getInt(newCursor.getColumnIndex("endOdometerReading")) -
                            newCursor.getInt(newCursor.getColumnIndex("startOdometerReading")),

                            newCursor.getDouble(newCursor.getColumnIndex("wagesEarned")),

                            newCursor.getDouble(newCursor.getColumnIndex("earningsTotal")) -
                                    newCursor.getDouble(newCursor.getColumnIndex("wagesEarned"))
                    ));
                }
            }

            // Switches to the ArrayAdapters only when the day adapters were still attached.
            if (!page1ListView.getAdapter().equals(page1Adapter)) {

                page1ListView.setAdapter(page1Adapter);
                page2ListView.setAdapter(page2Adapter);
                page3ListView.setAdapter(page3Adapter);
                page4ListView.setAdapter(page4Adapter);
                page5ListView.setAdapter(page5Adapter);
                page6ListView.setAdapter(page6Adapter);
            }

            // The summaries were changed in place, so every page is told to redraw.
            page1Adapter.notifyDataSetChanged();
            page2Adapter.notifyDataSetChanged();
            page3Adapter.notifyDataSetChanged();
            page4Adapter.notifyDataSetChanged();
            page5Adapter.notifyDataSetChanged();
            page6Adapter.notifyDataSetChanged();

            // Update the click listener for every ListView
            OrderHistoryItemClickListener l =
                    new OrderHistoryItemClickListener(this);
            page1ListView.setOnItemClickListener(l);
            page2ListView.setOnItemClickListener(l);
            page3ListView.setOnItemClickListener(l);
            page4ListView.setOnItemClickListener(l);
            page5ListView.setOnItemClickListener(l);
            page6ListView.setOnItemClickListener(l);
            
            // All needed values have been copied into the summaries, so the cursor is no longer
            // needed. A destroyed loader delivers no further results, which prevents a later
            // delivery from merging the same rows in again, and reloads use restartLoader.
            getLoaderManager().destroyLoader(8009);
        }

        if (scrollToEndPending) {

            // Cleared before the scroll so that only one delivery acts on each request from
            // changeSortColumn.
            scrollToEndPending = false;

            page1ListView.setSelection(page1ListView.getCount() - 1);
            page2ListView.setSelection(page2ListView.getCount() - 1);
            page3ListView.setSelection(page3ListView.getCount() - 1);
            page4ListView.setSelection(page4ListView.getCount() - 1);
            page5ListView.setSelection(page5ListView.getCount() - 1);
            page6ListView.setSelection(page6ListView.getCount() - 1);

        }

        // On the first successful load, each page jumps to its last row and the tabs fade after a
        // 6000 ms delay. animationPlayed keeps later loads from repeating this.
        if (!animationPlayed) {

            animationPlayed = true;

            page1ListView.setSelection(page1ListView.getCount() - 1);
            page2ListView.setSelection(page2ListView.getCount() - 1);
            page3ListView.setSelection(page3ListView.getCount() - 1);
            page4ListView.setSelection(page4ListView.getCount() - 1);
            page5ListView.setSelection(page5ListView.getCount() - 1);
            page6ListView.setSelection(page6ListView.getCount() - 1);

            fadeOutAnimation.setStartOffset(6000);
            tabLayout.startAnimation(fadeOutAnimation);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }

    /**
     * Day-mode adapter that draws one row per shift straight from the cursor, with pageNumber
     * choosing the row layout and the columns bound.
     */
    private class OrderHistoryCursorAdapter extends CursorAdapter {

        int pageNumber;

        OrderHistoryCursorAdapter(Context context, Cursor c, int pageNumber) {
            // Flags of 0 register no content observer, so the adapter only changes when swapCursor
            // hands it a new cursor.
            super(context, c, 0);

            this.pageNumber = pageNumber;
        }

        @Override
        public void bindView(View view, Context context, Cursor c) {

            // Every page shows the date of the shift's first order as an abbreviated weekday,
            // month and day, with the year on a second line.
            long orderTimestamp = c.getLong(c.getColumnIndex("firstOrderTimestamp"));
            DateTime date = new DateTime(orderTimestamp);
            DateTimeFormatter formatter = DateTimeFormat.forPattern("EEE, MMM d'\n'yyyy");

            TextView timePeriodTextView = view.findViewById(
                    R.id.order_history_metadata_time_period_list_item_text_view);
            timePeriodTextView.setText(formatter.print(date));

            if (pageNumber == 1) {

                TextView earningsTotalTextView = view.findViewById(
                        R.id.order_history_metadata_earnings_list_item_text_view);
                double earningsTotal = c.getDouble(c.getColumnIndex("earningsTotal"));
                earningsTotalTextView.setText(TrackerHelpers.formatMoney(earningsTotal));

                TextView ordersTextView = view.findViewById(
                        R.id.order_history_metadata_orders_list_item_text_view);
                int orderCount = c.getInt(c.getColumnIndex("orderCount"));
                // Adding "" turns the int into text, so the int overload of setText, which expects
                // a resource id, is avoided.
                ordersTextView.setText(orderCount + "");

            } else if (pageNumber == 2) {

                View wagesEarnedView =
                        view.findViewById(R.id.order_history_metadata_wages_earned_list_item_text_view);
                double wagesEarned = c.getDouble(c.getColumnIndex("wagesEarned"));
                ((TextView) wagesEarnedView).setText(wagesEarned == 0 ? "-" : TrackerHelpers.formatMoney(wagesEarned));


                View preWageEarningsView =
                        view.findViewById(R.id.order_history_metadata_pre_wage_earnings_list_item_text_view);
                // Computed from raw columns, so a shift of 100.00 with 40.00 in wages shows 60.00.
                double preWageEarnings = (c.getDouble(c.getColumnIndex("earningsTotal"))
                        - wagesEarned);

                ((TextView) preWageEarningsView).setText(preWageEarnings == 0 ? "-"
                : TrackerHelpers.formatMoney(preWageEarnings));

            } else if (pageNumber == 3) {

                View milesView =
                        view.findViewById(R.id.order_history_metadata_miles_list_item_text_view);
                double milesDriven = c.getDouble(c.getColumnIndex("milesDriven"));
                // For example, 10 miles in km mode becomes 16.0934 before formatting.
                double miles = usingMiles ? milesDriven : milesDriven * 1.60934;
                ((TextView) milesView).setText(TrackerHelpers.formatOneDecimal(miles));


                View milesPerOrderView =
                        view.findViewById(R.id.order_history_metadata_miles_per_order_list_item_text_view);
                // The count is read as a double only for the zero test, and the division below
                // reads the int again. For example, 23.0 miles over 5 orders gives 4.6.
                double orderCountWithValidMiles =
                        c.getDouble(c.getColumnIndex("orderCountWithValidMilesDriven"));
                ((TextView) milesPerOrderView).setText(orderCountWithValidMiles == 0 ? "-"
                        : TrackerHelpers.formatOneDecimal(
                        (usingMiles ? milesDriven : (milesDriven * 1.60934))
                                / c.getInt(c.getColumnIndex(
                                        "orderCountWithValidMilesDriven"))));

            } else if (pageNumber == 4) {

                View earningsPerOrderView =
                        view.findViewById(R.id.order_history_metadata_earnings_per_order_list_item_text_view);
                // The double earnings are divided by the int order count, so 45.50 over 7 orders
                // gives 6.5.
                double earnings = c.getDouble(c.getColumnIndex("earningsTotal"));
                ((TextView) earningsPerOrderView).setText(TrackerHelpers.formatMoney(earnings
                        / c.getInt(c.getColumnIndex("orderCount"))));

                View earningsPerMileView =
                        view.findViewById(R.id.order_history_metadata_earnings_per_mile_list_item_text_view);
                // Zero distance shows "-". Otherwise total earnings are divided by the distance in
                // the chosen unit.
                double milesDriven = c.getDouble(c.getColumnIndex("milesDriven"));
                ((TextView) earningsPerMileView).setText(milesDriven == 0 ? "-"
                        : TrackerHelpers.formatMoney(earnings /
                                (usingMiles ? milesDriven : (milesDriven * 1.60934))));

            } else if (pageNumber == 5) {

                View hoursWorkedView =
                        view.findViewById(R.id.order_history_metadata_hours_worked_list_item_text_view);
                // The millisecond length of the shift converted to hours. An equal start and end
                // gives 0 and a "-" in both cells.
                double hoursWorked = (c.getLong(c.getColumnIndex("endTime"))
                        - c.getLong(c.getColumnIndex("startTime")))
                        / 3.6E06;

                ((TextView) hoursWorkedView).setText(hoursWorked == 0 ? "-" : TrackerHelpers.formatOneDecimal
                        (hoursWorked));

                View ordersPerHourView =
                        view.findViewById(R.id.order_history_metadata_orders_per_hour_list_item_text_view);
                ((TextView) ordersPerHourView).setText(hoursWorked == 0 ? "-" :
                        TrackerHelpers.formatOneDecimal(
                                c.getInt(c.getColumnIndex("orderCount"))
                                        / hoursWorked));

            } else if (pageNumber == 6) {

                View earningsPerHourView =
                        view.findViewById(R.id.order_history_metadata_earnings_per_hour_list_item_text_view);
                double earnings2 = c.getDouble(c.getColumnIndex("earningsTotal"));
                double hoursWorked2 =
                        (c.getLong(
                                c.getColumnIndex("endTime")) - c.getLong(
                                        c.getColumnIndex("startTime"))) /
                                3.6E06;

                ((TextView) earningsPerHourView).setText(hoursWorked2 == 0 ? "-" :
                        TrackerHelpers.formatMoney(earnings2 / hoursWorked2));

                View odometerView =
                        view.findViewById(
                                R.id.order_history_metadata_odometer_miles_driven_list_item_text_view);
                // The difference of two int readings is stored as a double for formatWhole. A
                // difference of zero shows "-".
                double odometerMilesDriven = c.getInt(
                        c.getColumnIndex("endOdometerReading"))
                        - c.getInt(
                                c.getColumnIndex("startOdometerReading"));
                ((TextView) odometerView).setText(odometerMilesDriven == 0 ?
                        "-" : TrackerHelpers.formatWhole(odometerMilesDriven));

            } else {
                // The adapters are only ever constructed with page numbers 1 to 6 in this class.
                // Any other value is logged and rejected.
                Crashlytics.log(Log.ERROR, logTag, "The tipPageNumber member variable must have " +
                        "a value of 1, 2, 3, 4, 5, or 6 (newView method of OrderHistoryListViewCursorAdapter).");
                throw new IllegalArgumentException("The tipPageNumber member variable must have " +
                        "a value of 1, 2, 3, 4, 5, or 6 (newView method of OrderHistoryListViewCursorAdapter).");

            }
        }

        /**
         * Inflates the row layout for this page without attaching it to the parent. Each layout
         * must contain the view ids that the matching branch in bindView looks up.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {

            View orderHistoryListView;

            if (pageNumber == 1) {

                orderHistoryListView = (LayoutInflater.from(context).inflate(
                        R.layout.order_history_metadata_list_item_page_1, viewGroup, false));

            } else if (pageNumber == 2) {

                orderHistoryListView = (LayoutInflater.from(context).inflate(
                        R.layout.order_history_metadata_list_item_page_2, viewGroup, false));

            } else if (pageNumber == 3) {

                orderHistoryListView = (LayoutInflater.from(context).inflate(
                        R.layout.order_history_metadata_list_item_page_3, viewGroup, false));

            } else if (pageNumber == 4) {

                orderHistoryListView = (LayoutInflater.from(context).inflate(
                        R.layout.order_history_metadata_list_item_page_4, viewGroup, false));

            } else if (pageNumber == 5) {

                orderHistoryListView = (LayoutInflater.from(context).inflate(
                        R.layout.order_history_metadata_list_item_page_5, viewGroup, false));

            } else if (pageNumber == 6) {

                orderHistoryListView = (LayoutInflater.from(context).inflate(
                        R.layout.order_history_metadata_list_item_page_6, viewGroup, false));

            } else {
                Crashlytics.log(Log.ERROR, logTag, "The tipPageNumber member variable must have " +
                        "a value of 1, 2, 3, 4, 5, or 6 (newView method of OrderHistoryListViewCursorAdapter).");
                throw new IllegalArgumentException("The tipPageNumber member variable must have " +
                        "a value of 1, 2, 3, 4, 5, or 6 (newView method of OrderHistoryListViewCursorAdapter).");

            }

            return orderHistoryListView;
        }
    }

    // The custom ArrayAdapter for the Order History metadata Viewpager
    private class OrderHistoryListAdapter extends ArrayAdapter<TimePeriodSummary> {

        /**
         * Selects the row layout and which of the summary's metrics are shown, matching the day
         * adapter with the same number.
         */
        int pageNumber;

        OrderHistoryListAdapter(int pageNumber) {
            // ArrayAdapter uses the list object it is given as its data, so changes to
            // timePeriodSummaries appear after notifyDataSetChanged. The resource 0 is unused
            // because getView inflates each row layout itself.
            super(OrderHistoryMetadataActivity.this, 0, timePeriodSummaries);

            this.pageNumber = pageNumber;

        }

        @Override
        public View getView(int position,
                                        View convertView,
                                        ViewGroup parent) {

            // Check if the existing view is being reused, otherwise inflate the view
            if (convertView == null) {

                // A recycled convertView already has this page's layout, since a ListView reuses
                // only rows created by its own adapter. That is why only a null convertView is
                // inflated.
                if (pageNumber == 1) {

                    convertView = LayoutInflater.from
                            (getContext()).inflate(
                            R.layout.order_history_metadata_list_item_page_1, parent, false);

                }  else if (pageNumber == 2) {

                    convertView = LayoutInflater.from
                            (getContext()).inflate(
                            R.layout.order_history_metadata_list_item_page_2, parent, false);

                }   else if (pageNumber == 3) {

                    convertView = LayoutInflater.from
                            (getContext()).inflate(
                            R.layout.order_history_metadata_list_item_page_3, parent, false);

                }  else if (pageNumber == 4) {

                    convertView = LayoutInflater.from
                            (getContext()).inflate(
                            R.layout.order_history_metadata_list_item_page_4, parent, false);

                } else if (pageNumber == 5) {

                    convertView = LayoutInflater.from
                            (getContext()).inflate(
                            R.layout.order_history_metadata_list_item_page_5, parent, false);

                } else if (pageNumber == 6) {

                    convertView = LayoutInflater.from
                            (getContext()).inflate(
                            R.layout.order_history_metadata_list_item_page_6, parent, false);

                } else {

                    Crashlytics.log(Log.ERROR, logTag, "The mCurrentPageNumber member variable must have " +
                            "a value of 1, 2, 3, 4, 5, or 6 (newView method of OrderHistoryListViewCursorAdapter).");
                    throw new IllegalArgumentException("The mCurrentPageNumber must have " +
                            "a value of 1, 2, 3, 4, 5, or 6 (OrderHistoryListViewArrayAdapter).");
                }
            }

            // Retrieve the time period summary of the current row
            TimePeriodSummary currentTimePeriodSummary = getItem(position);

            // Set the value of the "Time Period" column
            TextView textView = convertView.findViewById(R.id.order_history_metadata_time_period_list_item_text_view);
            // The label is built in onLoadFinished, for example the month name and year on two
            // lines.
            textView.setText(currentTimePeriodSummary.getLabel());

            if (pageNumber == 1) {

                // Display "Earnings total"
                    TextView earningsTotal = convertView.findViewById(
                            R.id.order_history_metadata_earnings_list_item_text_view);
                    earningsTotal.setText(TrackerHelpers.formatMoney(currentTimePeriodSummary.getEarnings()));

                // Display the total order count
                TextView ordersCount = convertView.findViewById(R.id.order_history_metadata_orders_list_item_text_view);
                ordersCount.setText(currentTimePeriodSummary.getOrderCount() + "");

            } else if (pageNumber == 2) {

                View wagesEarnedView =
                        convertView.findViewById(R.id.order_history_metadata_wages_earned_list_item_text_view);
                ((TextView) wagesEarnedView).setText(
                        currentTimePeriodSummary.getWagesEarned() == 0 ? "-" :
                                TrackerHelpers.formatMoney(currentTimePeriodSummary.getWagesEarned()));


                // Shown as formatted money even when the total is zero. This differs from the
                // wages cell above.
                View preWageEarningsView =
                        convertView.findViewById(R.id.order_history_metadata_pre_wage_earnings_list_item_text_view);

                ((TextView) preWageEarningsView).setText(
                        TrackerHelpers.formatMoney(
                                currentTimePeriodSummary.getPreWageEarnings()
                        ));

            } else if (pageNumber == 3) {

                View milesDrivenView =
                        convertView.findViewById(R.id.order_history_metadata_miles_list_item_text_view);
                ((TextView) milesDrivenView).setText(
                        TrackerHelpers.formatOneDecimal(
                                (usingMiles ? currentTimePeriodSummary.getMiles()
                                        : (currentTimePeriodSummary.getMiles() * 1.60934))
                        ));

                // Uses the count of orders with a valid distance as the divisor and shows "-" when
                // that count is zero. For example, 46 miles over 10 such orders gives 4.6.
                View milesPerOrderView = convertView.findViewById(R.id.order_history_metadata_miles_per_order_list_item_text_view);
                ((TextView) milesPerOrderView).setText(
                        currentTimePeriodSummary.getValidMileOrderCount() == 0 ? "-" :
                                TrackerHelpers.formatOneDecimal(
                                        (usingMiles ? currentTimePeriodSummary.getMiles()
                                                : (currentTimePeriodSummary.getMiles() * 1.60934))
                                        /
                                                currentTimePeriodSummary.getValidMileOrderCount()));

            } else if (pageNumber == 4) {

                View earningsPerOrderView =
                        convertView.findViewById(R.id.order_history_metadata_earnings_per_order_list_item_text_view);
                ((TextView) earningsPerOrderView).setText(
                        TrackerHelpers.formatMoney(currentTimePeriodSummary.getEarnings() / currentTimePeriodSummary.getOrderCount()));

                // Only earnings from shifts with a valid distance are divided by the distance. For
                // example, 60.00 over 30 miles gives 2.0, and in km mode 60.00 over 48.28 gives
                // about 1.24.
                View earningsPerMileView = convertView.findViewById(R.id.order_history_metadata_earnings_per_mile_list_item_text_view);
                ((TextView) earningsPerMileView).setText
                        (currentTimePeriodSummary.getMiles() == 0 ? "-"
                                : (TrackerHelpers.formatMoney(currentTimePeriodSummary.getEarningsWithValidMiles() /
                                        (usingMiles ? currentTimePeriodSummary.getMiles()
                                                : currentTimePeriodSummary.getMiles() * 1.60934))));

            } else if (pageNumber == 5) {

                View hoursWorkedView =
                        convertView.findViewById(R.id.order_history_metadata_hours_worked_list_item_text_view);
                ((TextView) hoursWorkedView).setText(
                        currentTimePeriodSummary.getHours() == 0 ? "-"
                                : TrackerHelpers.formatOneDecimal(currentTimePeriodSummary.getHours()));

                View ordersPerHourView =
                        convertView.findViewById(R.id.order_history_metadata_orders_per_hour_list_item_text_view);
                ((TextView) ordersPerHourView).setText(currentTimePeriodSummary.getHours() == 0 ? "-"
                        : TrackerHelpers.formatOneDecimal(currentTimePeriodSummary.
                        getOrderCount() / currentTimePeriodSummary.getHours()));

            } else if (pageNumber == 6) {

                View earningsPerHourView =
                        convertView.findViewById(R.id.order_history_metadata_earnings_per_hour_list_item_text_view);
                ((TextView) earningsPerHourView).setText(currentTimePeriodSummary.getHours() == 0 ? "-" :
                        TrackerHelpers.formatMoney(currentTimePeriodSummary.getEarnings() / currentTimePeriodSummary.getHours()));

                View odometerDrivenView = convertView.findViewById(R.id.order_history_metadata_odometer_miles_driven_list_item_text_view);
                ((TextView) odometerDrivenView).setText(currentTimePeriodSummary.getOdometerMiles() == 0 ? "-" :
                        TrackerHelpers.formatWhole(currentTimePeriodSummary.getOdometerMiles()));

            } else {

                // Page numbers outside 1 to 6 are logged and rejected, the same as during
                // inflation above.
                Crashlytics.log(Log.ERROR, logTag, "The mCurrentPageNumber must have " +
                        "a value of 1, 2, 3, 4, 5, or 6 (OrderHistoryListViewArrayAdapter).");
                throw new IllegalArgumentException("The mCurrentPageNumber must have " +
                        "a value of 1, 2, 3, 4, 5, or 6 (OrderHistoryListViewArrayAdapter).");
            }

            return convertView;
        }
    }

}
