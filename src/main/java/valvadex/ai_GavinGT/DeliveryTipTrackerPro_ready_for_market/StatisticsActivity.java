/*
 * Shows delivery statistics. Orders, adjustments and, when the intent carries a time period, shift
 * rows are read through cursor loaders told apart by id. Their rows are summed into totals and
 * into 24 hourly buckets, which feed summary text views, a half pie chart of cash versus credit
 * tips, a combined orders-and-amount chart and, in the weekday view, a per-weekday bar chart. Each
 * loader callback sets its own loaded flag, and the callback that finds the other two flags set
 * calls prepareChartData and then refreshSummaryViews. The custom renderers share
 * orderLabelYPositions so bar labels can avoid the order line's labels. A share action renders the
 * scrolling content into a bitmap with a header and sends it through the media store.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.FixAppBarLayoutBehavior;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.half_pie_chart.SemiCircle;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.half_pie_chart.Slice;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.appbar.AppBarLayout;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own LoaderCallbacks and tells the loaders apart by id: 8002 reads orders, 8010 reads
 * adjustments and 8011 reads shift metadata. onCreateLoader builds the queries and onLoadFinished
 * turns each cursor into the fields below.
 */
public class StatisticsActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    // shared image file name
    private static String sharedImageTitle = "shared_image";
    // declare arraylists
    ArrayList<Integer> ordersByHour;
    /**
     * While loading, the hourly lists are indexed by clock hour 0 to 23. prepareChartData folds
     * adjustmentsByHour and wagesByHour into earningsByHour. It then rotates and trims
     * ordersByHour and earningsByHour so that index 0 is firstHour.
     */
    ArrayList<Float> earningsByHour;
    /**
     * The adjustment load rebuilds this list with 24 zeros each time. Its slots are only filled
     * for the earnings and pre-wage types, because those are the only types whose hourly amount
     * includes adjustments.
     */
    ArrayList<Float> adjustmentsByHour;
    /**
     * distributeWagesToHours fills this list. Without a shift filter it runs from preferences in
     * onCreate; with a filter it runs once per shift row in the 8011 load. Both paths start from
     * 24 zero slots, so prepareChartData's size check passes.
     */
    ArrayList<Float> wagesByHour;
    // declare variables for the loop to grab data
    double adjustmentsTotal, cashDropsTotal, tipsTotal, tipsNoMileage, mileageForTips, mileageTotal, milesDrivenTotal,
            wagesTotal, orderPriceCashTotal, orderPriceCreditTotal, tipsOnPricedOrders;
    /**
     * firstHour and lastHour are the clock hours of the earliest and latest timestamps seen.
     * hourSlotCount is the number of hourly chart slots.
     */
    int ordersWithMiles, ordersWithoutMiles, pricedOrderCount, firstHour, hourSlotCount;
    /**
     * lastHour changes together with latestTimestamp whenever a later timestamp is found.
     * prepareChartData sets it to 30 in the weekday view and lowers it while trimming trailing
     * empty hours.
     */
    private int lastHour;
    /**
     * These are float sums of each order's tip paid in credit and in cash. They feed the half pie
     * chart, and the credit part is subtracted in the amount owed to the store.
     */
    float tipsCreditTotal, tipsCashTotal;
    /**
     * The sentinels make the first timestamp compared replace them. They are shared by the order,
     * adjustment and wage paths, and the loaders do not reset them, so firstHour and lastHour
     * follow the widest range seen. shareStatisticsImage uses the current time while
     * earliestTimestamp still holds Long.MAX_VALUE.
     */
    long earliestTimestamp = Long.MAX_VALUE, latestTimestamp = Long.MIN_VALUE;

    /**
     * Read once in onCreate. It supplies the theme, currency, units, stat type, hours tracking and
     * wage settings.
     */
    SharedPreferences prefs;
    /**
     * Prefixed to every money value written to the views, dialogs and chart legends.
     */
    String currencySymbol;
    /**
     * Comes from the "using-miles" preference. When false, the distance labels say km and
     * milesDrivenTotal is scaled by 1.60934 at the end of the order load; money amounts are not
     * scaled.
     */
    boolean usingMiles = true;
    /**
     * Holds one dialog at a time. Each show method dismisses whatever it holds before replacing
     * it, and onStop dismisses it so the window is not leaked.
     */
    AlertDialog alertDialog;
    /**
     * Human-readable stat type. It goes into the weekday dialog text and title, into both chart
     * legends, and lower-cased into the dialog explanation.
     */
    String statTypeLabel;
    /**
     * Order counts by tip payment method. The order load resets them and adds exactly one of the
     * four per order, following the if/else chain on the cash and credit tip amounts.
     */
    int cashOnlyTipOrders, creditOnlyTipOrders, bothTipOrders, noTipOrders;
    /**
     * Shift ids from the intent. They are joined with commas into an IN list for the filtered
     * queries unless the period is "All-time".
     */
    String[] shiftIds;
    /**
     * Hours used for the per-hour values. Without a filter, onCreate derives them from the shift
     * start preference; with a filter, the 8011 load sums each shift's duration.
     * distributeWagesToHours does nothing while it is zero.
     */
    double hoursWorked = 0;
    /**
     * Each loaded flag is set when its data is ready. pieChartDrawn stops later
     * refreshSummaryViews calls from adding the pie slices again.
     */
    boolean wagesLoaded = false, adjustmentsLoaded = false, tipsLoaded = false, pieChartDrawn = false;
    /**
     * Holds the screen y of each order-line value label. StatsLineChartRenderer writes it during a
     * draw, and StatsBarChartRenderer reads it by index in the same draw to place the bar labels.
     */
    private List<Float> orderLabelYPositions = new ArrayList<>();
    /**
     * hasShiftFilter is set when the intent has a time period. showDayOfWeekChart is set when that
     * period text has no comma; it fixes the hourly window and enables the weekday chart.
     */
    boolean hasShiftFilter = false, showDayOfWeekChart = false;
    /**
     * Set to true in onCreate. refreshSummaryViews shows the hours-based values or the PRO tag
     * depending on it, and showMessageDialog checks it for pro-only messages.
     */
    private boolean created;
    /**
     * Default type. onCreate replaces it with the type saved in preferences before any loader
     * starts, so onCreateLoader and the load callbacks see the saved choice.
     */
    String statType = TYPE_EARNINGS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // the saved theme.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // call helper method to apply saved theme settings, based on preference key value
        TrackerHelpers.applySavedTheme(prefs);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics);

        // set activity title
        setTitle("Statistics");

        // instantiate the top toolbar and get things set up using it
        Toolbar toolbar = findViewById(R.id.top_toolbar);
        // The toolbar must be the support action bar before getSupportActionBar returns it for the
        // up button; pressing up reaches onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // fix scroll flags for app bar
        AppBarLayout abl = findViewById(R.id.app_bar);
        // The app bar's CoordinatorLayout params get a FixAppBarLayoutBehavior instance in place
        // of the behavior set by the layout.
        CoordinatorLayout.LayoutParams params =(CoordinatorLayout.LayoutParams) abl.getLayoutParams();
        FixAppBarLayoutBehavior behavior = new FixAppBarLayoutBehavior();
        params.setBehavior(behavior);

        // set bool
        created = true;

        // get time period, if present
        if (getIntent().hasExtra("timePeriodString")) {
            // A time period extra marks a history view. The orders and adjustments then come from
            // the history tables, and shift rows come from loader 8011.
            hasShiftFilter = true;
            // The ids are only used in a selection when the period text is not "All-time".
            shiftIds = getIntent().getStringArrayExtra("shiftIdsArray");

            String timePeriodUglyString = getIntent().getStringExtra("timePeriodString");
            // A period text without a comma turns on the weekday-chart mode and hides the
            // amount-owed and cash-drop rows. With a comma, the weekday chart card is hidden
            // instead.
            if (!timePeriodUglyString.contains(",")) {
                showDayOfWeekChart = true;
                // hide amount owed and cash drop rows
                findViewById(R.id.amount_owed_to_store_linear_layout).setVisibility(View.GONE);
                findViewById(R.id.cash_drops_linear_layout).setVisibility(View.GONE);
            } else {
                // hide the chart for multiple days' worth of shifts
                findViewById(R.id.day_of_week_chart_card_view).setVisibility(View.GONE);
            }

            // The period text can contain line breaks, so they are replaced with spaces before it
            // becomes the title; shareStatisticsImage does the same for its header.
            setTitle(timePeriodUglyString.replace("\n", " "));

        } else {
            // hide the day of week chart
            findViewById(R.id.day_of_week_chart_card_view).setVisibility(View.GONE);
        }

        // get currency symbol
        currencySymbol = TrackerHelpers.getCurrencySymbol(prefs);

        // get unit of measurement shared preference
        usingMiles = prefs.getBoolean("using-miles", true);
        // ...and set the label texts based on it and on the stat type
        final TextView earningsPerMileLabelTextView = findViewById(R.id.earnings_per_mile_label_text_view);
        final TextView earningsPerOrderLabelTextView = findViewById(R.id.earnings_per_order_label_text_view);
        final TextView earningsPerHourLabelTextView = findViewById(R.id.earnings_per_hour_label_textview);
        final TextView combinedChartTitleTextView = findViewById(R.id.combined_chart_title_textview);
        final TextView dayOfWeekCardTitleTextView = findViewById(R.id.day_of_week_card_title_textview);
        final TextView wageEarningsLabelTextView = findViewById(R.id.pre_wage_earnings_label_text_view);
        final TextView ordersPerHourLabelTextView = findViewById(R.id.orders_per_hour_label_text_view);
        final TextView hoursWorkedLabelTextView = findViewById(R.id.hours_worked_label_text_view);
        final TextView milesDrivenLabelTextView = findViewById(R.id.miles_driven_label_text_view);
        final TextView milesPerOrderLabelTextView = findViewById(R.id.miles_per_order_label_text_view);

        // The saved type sets statType, statTypeLabel and every label text. Any value other than
        // the first three named types falls to the mileage branch.
        String curTypeValue = prefs.getString("current-stat-type-value-chosen", TYPE_EARNINGS);

        switch (curTypeValue) {
            case TYPE_EARNINGS:
                statTypeLabel = "Earnings";
                statType = TYPE_EARNINGS;
                wageEarningsLabelTextView.setText("Pre-wage\nearnings");
                earningsPerMileLabelTextView.setText(usingMiles ? "Earnings\nper mile" : "Earnings\nper km");
                earningsPerOrderLabelTextView.setText("Earnings\nper order");
                earningsPerHourLabelTextView.setText("Earnings\nper hour");
                combinedChartTitleTextView.setText("Orders and earnings by hour");
                dayOfWeekCardTitleTextView.setText("Earnings per hour by day of week");
                ordersPerHourLabelTextView.setText("Orders\nper hour");
                hoursWorkedLabelTextView.setText("Hours\nworked");
                milesDrivenLabelTextView.setText(usingMiles ? "Miles\ndriven" : "Km\ndriven");
                milesPerOrderLabelTextView.setText(usingMiles ? "Miles\nper order" : "Km\nper order");
                break;
            // The pre-wage labels end with an extra newline, so each of these labels has one more
            // line than in the other branches.
            case TYPE_PRE_WAGE_EARNINGS:
                statTypeLabel = "Pre-wage earnings";
                statType = TYPE_PRE_WAGE_EARNINGS;
                wageEarningsLabelTextView.setText("Pre-wage\nearnings\n");
                earningsPerMileLabelTextView.setText(usingMiles ? "Pre-wage\nearnings\nper mile" : "Pre-wage\nearnings\nper km");
                earningsPerOrderLabelTextView.setText("Pre-wage\nearnings\nper order");
                earningsPerHourLabelTextView.setText("Pre-wage\nearnings\nper hour");
                combinedChartTitleTextView.setText("Orders and pre-wage earnings by hour");
                dayOfWeekCardTitleTextView.setText("Pre-wage earnings per hour\nby day of week");
                ordersPerHourLabelTextView.setText("Orders\nper hour\n");
                hoursWorkedLabelTextView.setText("Hours\nworked\n");
                milesDrivenLabelTextView.setText(usingMiles ? "Miles\ndriven\n" : "Km\ndriven\n");
                milesPerOrderLabelTextView.setText(usingMiles ? "Miles\nper order\n" : "Km\nper order\n");
                break;
            case TYPE_TIPS:
                statTypeLabel = "Tips";
                statType = TYPE_TIPS;
                wageEarningsLabelTextView.setText("Pre-wage\nearnings");
                earningsPerMileLabelTextView.setText(usingMiles ? "Tips\nper mile" : "Tips\nper km");
                earningsPerOrderLabelTextView.setText("Tips\nper order");
                earningsPerHourLabelTextView.setText("Tips\nper hour");
                combinedChartTitleTextView.setText("Orders and tips by hour");
                dayOfWeekCardTitleTextView.setText("Tips per hour by day of week");
                ordersPerHourLabelTextView.setText("Orders\nper hour");
                hoursWorkedLabelTextView.setText("Hours\nworked");
                milesDrivenLabelTextView.setText(usingMiles ? "Miles\ndriven" : "Km\ndriven");
                milesPerOrderLabelTextView.setText(usingMiles ? "Miles\nper order" : "Km\nper order");
                break;
            default:
                statTypeLabel = "Mileage";
                statType = TYPE_MILEAGE;
                wageEarningsLabelTextView.setText("Pre-wage\nearnings");
                earningsPerMileLabelTextView.setText(usingMiles ? "Mileage\nper mile" : "Mileage\nper km");
                earningsPerOrderLabelTextView.setText("Mileage\nper order");
                earningsPerHourLabelTextView.setText("Mileage\nper hour");
                combinedChartTitleTextView.setText("Orders and mileage by hour");
                dayOfWeekCardTitleTextView.setText("Mileage per hour by day of week");
                ordersPerHourLabelTextView.setText("Orders\nper hour");
                hoursWorkedLabelTextView.setText("Hours\nworked");
                milesDrivenLabelTextView.setText(usingMiles ? "Miles\ndriven" : "Km\ndriven");
                milesPerOrderLabelTextView.setText(usingMiles ? "Miles\nper order" : "Km\nper order");
                break;
        }

        ImageButton showDeliveryMapImageButton = findViewById(R.id.show_delivery_map_image_button);
        // Each button gets a click listener and a long-click listener, both built with this
        // activity. The long-click listeners also receive the button itself.
        showDeliveryMapImageButton.setOnClickListener(new OpenMapClickListener(this, 1000));

        showDeliveryMapImageButton.setOnLongClickListener(new TipMapLongClickListener(this, showDeliveryMapImageButton));

        ImageButton shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(new ShareClickListener(this, 1000));

        shareButton.setOnLongClickListener(new StatisticsShareLongClickListener(this,  shareButton));

        ImageButton statTypeImageButton = findViewById(R.id.stat_type_image_button);
        statTypeImageButton.setOnClickListener(new StatisticsButtonClickListener(this));

        statTypeImageButton.setOnLongClickListener(new StatTypeLongClickListener(this, statTypeImageButton));

        // The order (8002) and adjustment (8010) loaders always start. The shift loader (8011)
        // starts only with a shift filter, because otherwise wages and hours come from preferences
        // in the branch below.
        getLoaderManager().initLoader(8002, null, this);
        getLoaderManager().initLoader(8010, null, this);

        if (hasShiftFilter) {
            getLoaderManager().initLoader(8011, null, this);

        } else {
            // calculate hours worked and loop through shift to find the hour stats
            // get the start time...
            long start = prefs.getLong("shift-start-timestamp", 0) == 0 ? prefs.getLong("timestamp-of-first-tip-of-shift", System.currentTimeMillis()) :
                    prefs.getLong("shift-start-timestamp", 0);
            // ...and the current time
            long current = System.currentTimeMillis();
            // then calculate number of hours worked, as double, from the longs
            // first check if user actually wants to track by hour
            if (!prefs.getBoolean("tracking-hours-worked", false))
                hoursWorked = 0;
            else
                hoursWorked = Math.max((current - start) / 3600000d, 0);

            // declare calendar
            Calendar calendar = Calendar.getInstance();

            //populate the wages arraylist with zeroes to start
            wagesByHour = new ArrayList<>();
            // All 24 slots start at zero so prepareChartData's size check passes even when no
            // wages are added.
            for (int i = 0; i<24; i++) {
                wagesByHour.add(0f);
            }

            // check if using wages
            boolean trackingWages = prefs.getBoolean("wages-earned-calculated-automatically", true);
            // The pay rate is stored as a string preference and parsed here; the default is "0".
            double payRate = Double.parseDouble(prefs.getString("hourly-pay-rate", "0"));

            // With wage tracking off or a zero rate, wagesByHour stays all zeros and wagesTotal
            // stays 0. Only wage work follows in onCreate, so returning here skips nothing else;
            // the loaders are already started.
            if (!trackingWages || payRate == 0) {
                wagesLoaded = true;
                return;
            }

            // Example: 3.5 hours at a rate of 12 gives wagesTotal 42. With hour tracking off,
            // hoursWorked is 0, so wagesTotal is 0 and distributeWagesToHours returns at once.
            wagesTotal = hoursWorked * payRate;

            distributeWagesToHours(calendar, start, current, payRate);
            // Wages are ready here. Whichever of the order and adjustment callbacks finishes
            // second will find all three flags set and build the charts.
            wagesLoaded = true;

        }
    }

    /**
     * These are the values stored in the "current-stat-type-value-chosen" preference. statType is
     * compared against them throughout.
     */
    final static String TYPE_EARNINGS = "stat-type-earnings", TYPE_PRE_WAGE_EARNINGS = "stat-type-pre-wage-earnings",
            TYPE_TIPS = "stat-type-tips", TYPE_MILEAGE = "stat-type-mileage";


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The order query. The filtered query also asks for shiftID and mileageOptionData; the
        // order load does not read these, nor milesDrivenFetchMethod.
        if (id == 8002) {
            String[] columns = hasShiftFilter ?
                    new String[]{"tipAmount", "mileage", "shiftID", "timestamp", "milesDriven",
                            "milesDrivenFetchMethod", "tipAmountPaidInCash", "tipAmountPaidInCredit",
                            "orderPriceAmountPaidInCash", "orderPriceAmountPaidInCredit", "mileageOptionData"} :
                    new String[]{"tipAmount", "mileage", "timestamp", "milesDriven", "milesDrivenFetchMethod",
                            "tipAmountPaidInCash", "tipAmountPaidInCredit", "orderPriceAmountPaidInCash",
                            "orderPriceAmountPaidInCredit"};
            // return loader for the order cursor data
            if (hasShiftFilter) {
                // An "All-time" period reads the whole order history table with no selection.
                // Other periods restrict it to the shift ids passed in.
                if (getIntent().getStringExtra("timePeriodString").equals("All-time")) {
                    return new CursorLoader(
                            this,  // context
                            TipContract.OrderHistoryEntry.CONTENT_URI,  // table to query
                            columns, // columns to return
                            null,  // columns for the where clause
                            null,  // values for the where clause
                            null); //sort order
                } else {
                    // Example: ids 4, 7 and 9 give the selection shiftID IN (4, 7, 9).
                    String selection = "shiftID IN (" + TextUtils.join(", ", shiftIds) + ")";
                    return new CursorLoader(
                            this,  // context
                            TipContract.OrderHistoryEntry.CONTENT_URI,  // table to query
                            columns, // columns to return
                            selection,// columns for the where clause
                            null,  // values for the where clause
                            null); //sort order
                }
            } else {

                // Without a filter, the current order table is read in full.
                return new CursorLoader(
                        this,  // context
                        TipContract.OrderEntry.CONTENT_URI,  // table to query
                        columns, // columns to return
                        null,  // columns for the where clause
                        null,  // values for the where clause
                        null); //sort order
            }
        }

        else if (id == 8010) {
            // Adjustment rows carry a category so the load can separate cash drops from other
            // adjustments.
            String[] columns = new String[]{"adjustmentAmount", "shiftID", "timestamp", "category"};
            // return loader for the adjustment cursor data
            if (hasShiftFilter) {
                if (getIntent().getStringExtra("timePeriodString").equals("All-time")) {
                    return new CursorLoader(
                            this,  // context
                            TipContract.AdjustmentHistoryEntry.CONTENT_URI,  // table to query
                            columns, // columns to return
                            null,  // columns for the where clause
                            null,  // values for the where clause
                            null); //sort order
                } else {
                    // Same IN list as the order query, matched on the adjustment rows' shiftID.
                    String selection = "shiftID IN (" + TextUtils.join(", ", shiftIds) + ")";
                    return new CursorLoader(
                            this,  // context
                            TipContract.AdjustmentHistoryEntry.CONTENT_URI,  // table to query
                            columns, // columns to return
                            selection,// columns for the where clause
                            null,  // values for the where clause
                            null); //sort order
                }
            } else {

                // Without a filter, the current adjustment table is read in full.
                return new CursorLoader(
                        this,  // context
                        TipContract.AdjustmentEntry.CONTENT_URI,  // table to query
                        columns, // columns to return
                        null,  // columns for the where clause
                        null,  // values for the where clause
                        null); //sort order
            }
        } else if (id == 8011) {
            // The last column differs by stat type so that the weekday sums in onLoadFinished read
            // the amount matching statType. The pre-wage type uses the default set, which has both
            // earningsTotal and wagesEarned for its subtraction.
            String[] columns;
            switch (statType) {
                case TYPE_TIPS:
                    columns = new String[]{BaseColumns._ID, "startTime", "endTime", "hourlyPayRate", "wagesEarned",
                            "orderCount", "tipsEarned"};
                    break;
                case TYPE_MILEAGE:
                    columns = new String[]{BaseColumns._ID, "startTime", "endTime", "hourlyPayRate", "wagesEarned",
                            "orderCount", "mileageEarned"};
                    break;
                default:
                    columns = new String[]{BaseColumns._ID, "startTime", "endTime", "hourlyPayRate", "wagesEarned",
                            "orderCount", "earningsTotal"};
                    break;
            }
            // return loader for the shift cursor data
            if (getIntent().getStringExtra("timePeriodString").equals("All-time")) {
                // All-time reads every shift row.
                return new CursorLoader(
                        this,  // context
                        TipContract.ShiftMetadataEntry.CONTENT_URI,  // table to query
                        columns, // columns to return
                        null,  // columns for the where clause
                        null,  // values for the where clause
                        null); //sort order
            } else {
                // Shift rows are matched on their own _ID here, while the order and adjustment
                // queries match on their shiftID column.
                String selection = BaseColumns._ID + " IN (" + TextUtils.join(", ", shiftIds) + ")";
                return new CursorLoader(
                        this,  // context
                        TipContract.ShiftMetadataEntry.CONTENT_URI,  // table to query
                        columns, // columns to return
                        selection,// columns for the where clause
                        null,  // values for the where clause
                        null); //sort order
            }
        }
        // Ids other than the three above get no loader.
        return null;
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // nothing to do here
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // handle ActionBar intent conditions
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // called when activity is partially visible to and out of focus in user view
    @Override
    protected void onPause() {

        // All three loaders are destroyed when the activity pauses. This includes 8011 even when
        // no shift filter started it.
        getLoaderManager().destroyLoader(8002);
        getLoaderManager().destroyLoader(8010);
        getLoaderManager().destroyLoader(8011);

        super.onPause();

    }

    // share the image if the permission was granted, otherwise explain why it is needed
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // first check that array isn't empty
        if (permissions.length != 0 && grantResults.length != 0) {
            // Only the first result is read, because the request in requestWriteStoragePermission
            // names a single permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                shareStatisticsImage();
            else {
                // When the system reports that no rationale should be shown, isDenial is passed as
                // true. The request code is passed on so the dialog's listener can use it.
                showStoragePermissionDialog(!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permissions[0]), requestCode);
            }
        }
    }

    // called when activity is gone, but will be resurrected
    @Override
    protected void onRestart() {
        // default code
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // System bar styling is reapplied on every resume, after super.onResume.
        TrackerHelpers.applySystemBarStyle(this);
    }

    // called when activity is completely out of user view
    @Override
    protected void onStop() {
        // call dismiss on alertDialog to prevent window leak
        if (alertDialog != null) {
            // Dismissing here keeps a dialog from outliving the stopped activity's window.
            alertDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Fills the weekday info dialog from two parallel lists indexed Monday 0 to Sunday 6, the
     * order the shift load uses. The loop runs over hoursList, so empty lists, as passed outside
     * the weekday view, leave every day's text as inflated.
     */
    final void showDayOfWeekInfoDialog(ArrayList<Double> hoursList, ArrayList<Float> earningsList) {

        if (alertDialog != null)
            alertDialog.dismiss();


        // build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(StatisticsActivity.this);

        // inflate custom view within dialog
        View dialogView = LayoutInflater.from(StatisticsActivity.this)
                .inflate(R.layout.days_of_week_chart_info_alert_dialog, (ViewGroup)
                        findViewById(R.id.days_of_week_chart_alert_dialog_root_layout));

        // set text
        TextView explanationTextView = dialogView.findViewById(R.id.info_text_view);
        // The explanation embeds the lower-cased stat type label, so it reads "average tips per
        // hour" and so on.
        String noteText = "This chart shows the average " + statTypeLabel.toLowerCase() + " per hour for each day of the week " +
                "over the selected time period. This is useful for indicating which days " +
                "of the week are the most profitable to work.\n\n" +
                "Note that this chart only includes data from shifts in which the \"Track hours worked\" " +
                "option is enabled.";
        explanationTextView.setText(noteText);

        // create lists of the display labels
        List<View> displayedEarningsPerHourViewList = new ArrayList<>();
        List<View> displayedHoursList = new ArrayList<>();

        // add the views to their respective arraylists
        displayedEarningsPerHourViewList.add(dialogView.findViewById(R.id.mon_earnings_per_hour_text_view));
        displayedEarningsPerHourViewList.add(dialogView.findViewById(R.id.tue_earnings_per_hour_text_view));
        displayedEarningsPerHourViewList.add(dialogView.findViewById(R.id.wed_earnings_per_hour_text_view));
        displayedEarningsPerHourViewList.add(dialogView.findViewById(R.id.thu_earnings_per_hour_text_view));
        displayedEarningsPerHourViewList.add(dialogView.findViewById(R.id.fri_earnings_per_hour_text_view));
        displayedEarningsPerHourViewList.add(dialogView.findViewById(R.id.sat_earnings_per_hour_text_view));
        displayedEarningsPerHourViewList.add(dialogView.findViewById(R.id.sun_earnings_per_hour_text_view));

        displayedHoursList.add(dialogView.findViewById(R.id.mon_hours_worked_text_view));
        displayedHoursList.add(dialogView.findViewById(R.id.tue_hours_worked_text_view));
        displayedHoursList.add(dialogView.findViewById(R.id.wed_hours_worked_text_view));
        displayedHoursList.add(dialogView.findViewById(R.id.thu_hours_worked_text_view));
        displayedHoursList.add(dialogView.findViewById(R.id.fri_hours_worked_text_view));
        displayedHoursList.add(dialogView.findViewById(R.id.sat_hours_worked_text_view));
        displayedHoursList.add(dialogView.findViewById(R.id.sun_hours_worked_text_view));

        // set values according to parameter lists
        for (int i = 0; i < hoursList.size(); i++) {
            // Example: 8 hours and 120 earned show as 8.0 and 15.00. A day with 0 hours shows 0.00
            // instead of being divided.
            double hoursWorked = hoursList.get(i);

            ((TextView) displayedHoursList.get(i)).setText(TrackerHelpers.formatOneDecimal(hoursWorked));

            ((TextView) displayedEarningsPerHourViewList.get(i)).setText(
                    currencySymbol + TrackerHelpers.formatMoney(hoursWorked == 0 ? 0 : earningsList.get(i) / hoursWorked));
        }

        // set title and dialogView object
        builder.setTitle(statTypeLabel + " per hour by day of week");
        // The dialog title repeats the label used for the weekday chart legend.
        builder.setView(dialogView);
        // create and show alert dialog for user
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Runs after all three loaded flags are set. When every hourly list has 24 slots, it folds
     * adjustments and wages into earningsByHour by stat type, sets hourSlotCount, rotates the
     * order and earnings lists to start at firstHour, trims empty hours at both ends and returns
     * true. Trimming can leave fewer than 24 slots; a later call then takes the else branch and
     * restarts the order loader, whose load rebuilds the lists.
     */
    private boolean prepareChartData() {
        // make sure all the chart data is retrieved...
        if (earningsByHour.size() == 24 && adjustmentsByHour.size() == 24 && wagesByHour.size() == 24) {
            // ...and then format it
            if (statType.equals(TYPE_EARNINGS)) {
                // combine earningsByHour with adjustmentsByHour and wagesByHour
                for (int i = 0; i < 24; i++) {
                    // Earnings type: each hour gets its order tips and mileage plus adjustments
                    // plus wages. The tips and mileage types leave earningsByHour as the order
                    // load filled it.
                    earningsByHour.set(i, earningsByHour.get(i) + adjustmentsByHour.get(i) + wagesByHour.get(i));
                }
            } else if (statType.equals(TYPE_PRE_WAGE_EARNINGS)) {
                for (int i = 0; i < 24; i++) {
                    // Pre-wage type: adjustments are added but wages are left out.
                    earningsByHour.set(i, earningsByHour.get(i) + adjustmentsByHour.get(i));

                }
            }
            // if showing chart by day of the week, set firstHour and lastHour as 7 and 30
            if (showDayOfWeekChart) {
                // The weekday view fixes the window at 7 through 30, that is from hour 7 across
                // midnight to hour 6, in place of the loaded range.
                firstHour = 7;
                lastHour = 30;
            }
            // calculate the number of hours from the first to the last hour on a rotating 24-hour clock
            int hourSpan = (lastHour - firstHour + 1) % 24;
            // wrap negative differences around the clock
            if (hourSpan < 0) {
                hourSpan = hourSpan + 24;
                // if showing a single day, always use the full 24 hours
            } else if (showDayOfWeekChart) {
                hourSpan = 24;
            }
            // set hourSlotCount
            hourSlotCount = hourSpan;

            // rotate arraylists
            Collections.rotate(ordersByHour, -firstHour);
            // Rotating by -firstHour moves clock hour firstHour to index 0. With firstHour 18,
            // index 0 is hour 18 and index 6 is hour 0. Only these two lists move, which is why
            // adjustments and wages were folded into earningsByHour first.
            Collections.rotate(earningsByHour, -firstHour);

            // remove leading zero values
            while (ordersByHour.size() != 0 && ordersByHour.get(0) == 0 &&
                    earningsByHour.size() != 0 && earningsByHour.get(0) == 0) {
                // A slot is dropped only when both its order count and its amount are zero. Only
                // the weekday view keeps hourSlotCount, firstHour and lastHour in step with the
                // trim.
                if (showDayOfWeekChart) {
                    hourSlotCount--;
                    firstHour++;
                }
                // Removing from both fronts keeps the two lists the same length and aligned by
                // hour.
                ordersByHour.remove(0);
                earningsByHour.remove(0);
            }

            // remove trailing zero values
            while (ordersByHour.size() != 0 && ordersByHour.get(ordersByHour.size() - 1) == 0 &&
                    earningsByHour.size() != 0 && earningsByHour.get(earningsByHour.size() - 1) == 0) {
                if (showDayOfWeekChart) {
                    hourSlotCount--;
                    lastHour--;
                }
                // Example: order counts 0 0 3 5 0 2 0 0 with matching zero amounts trim to 3 5 0
                // 2. The inner zero stays because it is not at an end.
                ordersByHour.remove(ordersByHour.size() - 1);
                earningsByHour.remove(earningsByHour.size() - 1);
            }


            // return true when done
            return true;

            // if at least one has too few values, then go back through the loaders
        } else {
            // At least one hourly list is incomplete, so the loader of each incomplete list is
            // restarted (8011 only with a shift filter, as in onCreate). Their results come back
            // through onLoadFinished, and false tells the caller to skip refreshSummaryViews for
            // now.
            if (earningsByHour.size() != 24)
                getLoaderManager().restartLoader(8002, null, this);
            if (adjustmentsByHour.size() != 24)
                getLoaderManager().restartLoader(8010, null, this);
            if (wagesByHour.size() != 24 && hasShiftFilter)
                getLoaderManager().restartLoader(8011, null, this);
            return false;
        }
    }

    // request the storage permission needed to share the statistics image
    final void requestWriteStoragePermission() {
        // Request code 1500 comes back to onRequestPermissionsResult, which shares the image when
        // the permission is granted.
        ActivityCompat.requestPermissions(StatisticsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1500);
    }

    // show dialog for choosing the statistics type
    final void showStatTypeDialog() {
        // dismiss any already existing dialog first
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(StatisticsActivity.this);
        // inflate custom view within dialog
        View dialogView = LayoutInflater.from(StatisticsActivity.this)
                .inflate(R.layout.stat_type_alert_dialog, (ViewGroup)
                        findViewById(R.id.stat_type_alert_dialog_root_layout));

        // The radio group comes from the freshly inflated dialog view, so its state does not carry
        // over from an earlier dialog.
        RadioGroup statTypeRadioGroup = dialogView.findViewById(R.id.stat_type_radio_group);

        // check the radio button of the currently chosen stat type
        String curTypeValue = prefs.getString("current-stat-type-value-chosen", TYPE_EARNINGS);
        // The option matching the saved type is checked. A saved value outside the four types
        // leaves no option checked.
        switch (curTypeValue) {
            case TYPE_EARNINGS:
                statTypeRadioGroup.check(R.id.stat_type_earnings_radio_button_option);
                break;
            case TYPE_PRE_WAGE_EARNINGS:
                statTypeRadioGroup.check(2131297278);
                break;
            case TYPE_TIPS:
                statTypeRadioGroup.check(R.id.stat_type_tips_radio_button_option);
                break;
            case TYPE_MILEAGE:
                statTypeRadioGroup.check(R.id.stat_type_mileage_radio_button_option);
                break;
        }

        // Each option gets its own click listener built with this activity.
        statTypeRadioGroup.findViewById(R.id.stat_type_earnings_radio_button_option)
                .setOnClickListener(new StatTypeEarningsClickListener(this));
        statTypeRadioGroup.findViewById(2131297278).setOnClickListener(new PreWageEarningsClickListener(this));
        statTypeRadioGroup.findViewById(R.id.stat_type_tips_radio_button_option)
                .setOnClickListener(new StatisticsTipsClickListener(this));
        statTypeRadioGroup.findViewById(R.id.stat_type_mileage_radio_button_option)
                .setOnClickListener(new StatisticsMileageClickListener(this));

        builder.setTitle("Statistics type");
        builder.setView(dialogView);
        // create and show alert dialog for user
        alertDialog = builder.create();
        alertDialog.show();
    }


    // show text-only alert dialog, or the pro-only dialog if the info requires it and isn't available
    void showMessageDialog(boolean proOnly, String title, String message) {
        // A pro-only message with created false shows the pro-feature dialog instead of the
        // message.
        if (proOnly && !created) {
            TrackerHelpers.showProFeatureDialog(this, alertDialog);
            return;
        }

        // dismiss any already existing dialog first
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(StatisticsActivity.this);
        View dialogView = LayoutInflater.from(StatisticsActivity.this)
                .inflate(R.layout.text_only_alert_dialog_layout, (ViewGroup)
                        findViewById(R.id.text_only_alert_dialog_root_layout));

        // set dialogView object
        TextView messageTextView = dialogView.findViewById(R.id.message_text_view);
        // The message and title are set as given; the Dismiss button's behaviour comes from
        // StatisticsDismissListener.
        messageTextView.setText(message);
        builder.setTitle(title); // set title
        builder.setPositiveButton("Dismiss", new StatisticsDismissListener(this));

        builder.setView(dialogView);
        // create and show alert dialog for user
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds one renderer per entry of the chart's draw order, using the subclasses below so the
     * line and bar value labels can be placed relative to each other. With the order set in
     * setupCombinedChart (LINE, BAR, LINE), this yields a line renderer, a bar renderer and a
     * second line renderer. Types with no data are skipped.
     */
    private class StatsCombinedChartRenderer extends CombinedChartRenderer {

        StatsCombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        public void createRenderers() {
            // The list is rebuilt from scratch so it matches the chart's current draw order and
            // data.
            mRenderers.clear();

            // mChart is read through get() and may come back null; with no chart there is nothing
            // to build.
            CombinedChart chart = (CombinedChart) mChart.get();
            if (chart == null)
                return;

            CombinedChart.DrawOrder[] drawOrder = chart.getDrawOrder();

            // A type listed twice gets two renderers, so LINE, BAR, LINE yields three. The bar
            // renderer gets standalone false, so its labels follow orderLabelYPositions.
            for (CombinedChart.DrawOrder order : drawOrder) {

                switch (order) {
                    case BAR:
                        if (chart.getBarData() != null)
                            mRenderers.add(new StatsBarChartRenderer(
                                    chart, mAnimator, mViewPortHandler, false));
                        break;
                    case LINE:
                        if (chart.getLineData() != null)
                            mRenderers.add(new StatsLineChartRenderer(
                                    chart, mAnimator, mViewPortHandler));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draws the orders line's value labels and appends each label's y position to
     * orderLabelYPositions, in entry order, for the bar renderer to read.
     */
    private class StatsLineChartRenderer extends LineChartRenderer {

        StatsLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        public void drawValues(Canvas c) {

            // Label positions are rebuilt on every draw, so the bar labels read this frame's.
            orderLabelYPositions.clear();

            // Follows the library's line value drawing, adding one step: each drawn label's y
            // position is recorded.
            List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
            ILineDataSet dataSet;

            for (int i = 0; i < dataSets.size(); i++) {

                dataSet = dataSets.get(i);

                if (!shouldDrawValues(dataSet)) {
                    continue;
                }

                applyValueTextStyle(dataSet);

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
                // Labels sit 1.75 circle radii above the point, or half that when circles are off.
                // With the radius of 4 set in createOrdersLineData, 4 × 1.75 = 7 before halving.
                int valOffset = (int) (dataSet.getCircleRadius() * 1.75f);

                if (!dataSet.isDrawCirclesEnabled())
                    valOffset = valOffset / 2;

                // mXBounds limits the work to the entries in the visible x range and supplies the
                // index offset mXBounds.min.
                mXBounds.set(mChart, dataSet);

                float phaseX = mAnimator.getPhaseX();
                float phaseY = mAnimator.getPhaseY();

                // get position of vertices and connecting lines
                final float[] vertices = trans.generateTransformedValuesLine(dataSet, phaseX, phaseY,
                        mXBounds.min, mXBounds.max);

                // Icon offset converted to pixels; no icons are drawn below, and it is returned to
                // the pool after the loop.
                final MPPointF point = MPPointF.getInstance(dataSet.getIconsOffset());
                point.x = Utils.convertDpToPixel(point.x);
                point.y = Utils.convertDpToPixel(point.y);

                // loop through array of vertices
                for (int j = 0; j < vertices.length; j = j + 2) {
                    // save vertices
                    float currentX = vertices[j];
                    float currentY = vertices[j + 1];
                    // check that vertices are inside chart
                    if (!mViewPortHandler.isInBoundsRight(currentX))
                        break;
                    // A point past the right edge ends the loop. A point outside the vertical
                    // bounds is skipped without recording a y, so only drawn labels add to
                    // orderLabelYPositions.
                    if (!mViewPortHandler.isInBoundsY(currentY))
                        continue;

                    // vertices holds x,y pairs, so pair j / 2 belongs to entry mXBounds.min + j /
                    // 2.
                    int valueIndex = j / 2;

                    // get the entry and its value
                    Entry entry = dataSet.getEntryForIndex(mXBounds.min + valueIndex);
                    float value = entry.getY();

                    // remember the label position so the bar values can avoid it
                    float chartY = currentY - valOffset;
                    // Positions are recorded in draw order, so the k-th recorded position belongs
                    // to the k-th label drawn in this pass.
                    orderLabelYPositions.add(chartY);

                    drawValue(c, dataSet.getValueFormatter(), value,
                            entry, i, currentX, chartY,
                            dataSet.getValueTextColor(valueIndex));
                }
                // The pooled point goes back after each data set.
                MPPointF.recycleInstance(point);
            }
        }
    }

    /**
     * Bar renderer shared by both charts. With standalone true (the weekday chart), value labels
     * come from the parent class. With false (the combined chart), they are placed using
     * orderLabelYPositions.
     */
    private class StatsBarChartRenderer extends BarChartRenderer {
        /**
         * Reused for every shadow rectangle, so drawing allocates no new rectangles.
         */
        private RectF barRect = new RectF();
        /**
         * Set once by the constructor: true for the weekday chart, false for the combined chart.
         */
        boolean standalone;

        StatsBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, boolean standalone) {
            super(chart, animator, viewPortHandler);
            this.standalone = standalone;
        }

        @Override
        protected void drawDataSet(Canvas canvas, IBarDataSet dataSet, int index) {

            // Follows the library's bar drawing: optional full-height shadows, then the bar
            // rectangles from the buffer, then borders.
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            mBarBorderPaint.setColor(dataSet.getBarBorderColor());
            mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

            // Border width 1 is set in createBarDataSet, so both charts draw borders.
            final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

            float phaseX = mAnimator.getPhaseX();
            float phaseY = mAnimator.getPhaseY();

            // draw the bar shadow before the values
            if (mChart.isDrawBarShadowEnabled()) {
                mShadowPaint.setColor(dataSet.getBarShadowColor());

                // barWidth here is half the configured width, so each shadow spans x minus half to
                // x plus half.
                float barWidth = mChart.getBarData().getBarWidth() / 2f;
                float x;

                // Only the bars revealed by the x animation phase get shadows. Example: 10 entries
                // at phase 0.5 give 5.
                int visibleBars = Math.min((int) Math.ceil((float) dataSet.getEntryCount() * phaseX), dataSet.getEntryCount());

                for (int i = 0; i < visibleBars; i++) {

                    x = dataSet.getEntryForIndex(i).getX();

                    barRect.left = x - barWidth;
                    barRect.right = x + barWidth;

                    trans.rectValueToPixel(barRect);

                    // A shadow ending left of the view is skipped; the first one starting past the
                    // right edge ends the loop.
                    if (!mViewPortHandler.isInBoundsLeft(barRect.right))
                        continue;

                    if (!mViewPortHandler.isInBoundsRight(barRect.left))
                        break;

                    // Shadows run the full content height, from contentTop to contentBottom.
                    barRect.top = mViewPortHandler.contentTop();
                    barRect.bottom = mViewPortHandler.contentBottom();

                    canvas.drawRect(barRect, mShadowPaint);
                }
            }

            // initialize the buffer
            BarBuffer buffer = mBarBuffers[index];
            // The per-data-set buffer turns entries into left, top, right, bottom quadruples at
            // the current animation phases. The transformer then maps those values to pixels.
            buffer.setPhases(phaseX, phaseY);
            buffer.setDataSet(index);
            buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
            buffer.setBarWidth(mChart.getBarData().getBarWidth());
            buffer.feed(dataSet);

            // Maps the buffer to screen pixels in place; drawValues later reads the same buffer.
            trans.pointValuesToPixel(buffer.buffer);

            // single-colored bars
            if (dataSet.getColors().size() == 1) {
                // With one color, the paint is set once before the loop. With several, each bar
                // takes color j / 4.
                mRenderPaint.setColor(dataSet.getColor());
            }

            for (int j = 0; j < buffer.size(); j += 4) {
                // buffer[j + 2] is the bar's right edge and buffer[j] its left. A bar wholly left
                // of the view is skipped, and the first bar starting past the right edge ends
                // drawing.
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    return;


                // if multiple colors
                if (!(dataSet.getColors().size() == 1)) {
                    mRenderPaint.setColor(dataSet.getColor(j / 4));
                }

                canvas.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], mRenderPaint);

                // draw the bar border
                if (drawBorder) {
                    // The border is drawn only when the top lies above the bottom on screen, so
                    // zero-height bars get no outline.
                    if (buffer.buffer[j + 1] < buffer.buffer[j + 3])
                        canvas.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                                buffer.buffer[j + 3], mBarBorderPaint);
                }
            }
        }

        @Override
        public void drawValues(Canvas c) {
            // The weekday chart keeps the library's labels. The combined chart places each bar
            // label relative to the order label at the same index.
            if (standalone)
                super.drawValues(c);
            else {


                List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();
                IBarDataSet dataSet;

                for (int i = 0; i < mChart.getBarData().getDataSetCount(); i++) {

                    dataSet = dataSets.get(i);

                    if (shouldDrawValues(dataSet)) {

                        applyValueTextStyle(dataSet);

                        // mBarBuffers[i] still holds the pixel rectangles that drawDataSet
                        // produced in this draw.
                        BarBuffer buffer = mBarBuffers[i];

                        final MPPointF point = MPPointF.getInstance(dataSet.getIconsOffset());
                        point.x = Utils.convertDpToPixel(point.x);
                        point.y = Utils.convertDpToPixel(point.y);

                        // draw the set of chart labels where each expected value has an entry
                        int valueIndex = 0;
                        // The buffer holds four floats per bar, so scaling its length by phaseX
                        // limits labels to the bars revealed so far.
                        for (int j = 0; j < buffer.buffer.length * mAnimator.getPhaseX(); j += 4) {

                            // The label is centered between the bar's left and right edges.
                            float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;

                            if (!mViewPortHandler.isInBoundsRight(x))
                                break;

                            // Labels outside the view are not drawn, but valueIndex still
                            // advances, so it stays equal to j / 4.
                            boolean withinFrame =
                                    mViewPortHandler.isInBoundsY(buffer.buffer[j + 1])
                                            && mViewPortHandler.isInBoundsLeft(x);

                            int valueOfEntryIndex = j / 4;
                            BarEntry entry = dataSet.getEntryForIndex(valueOfEntryIndex);


                            // get the value from the bar entry
                            float value = entry.getY();
                            // orderLabelYPositions is read from index 0 in step with the bars, so
                            // it must already hold a line label position for every bar reached.
                            // Canvas y grows downward, so subtracting moves a label up.
                            float chartY = orderLabelYPositions.get(valueIndex) - Utils.convertDpToPixel(12f);

                            // Example at one pixel per dp: a bar top of 200 and an order label at
                            // 190 give 178, which is above the bar top, so the bar label goes to
                            // 175, over the order label. A bar top of 100 with the order label at
                            // 190 gives 178, below the bar top, so the label sits at 95.5 just
                            // above the bar.
                            float finalY;

                            // move the label above the line value label if they would overlap
                            if (chartY < buffer.buffer[j + 1]) {
                                finalY = orderLabelYPositions.get(valueIndex) - Utils.convertDpToPixel(15f);
                            } else {
                                finalY = buffer.buffer[j + 1] - Utils.convertDpToPixel(4.5f);
                            }
                            // then increment valueIndex
                            valueIndex++;

                            // draw current entry value text
                            if (withinFrame) {

                                drawValue(c, dataSet.getValueFormatter(), value, entry, i, x, finalY,
                                        dataSet.getValueTextColor(valueOfEntryIndex));
                            }
                        }

                    }
                }
            }
        }
    }

    // show text-only alert dialog with provided title (title), message (message) and dismiss button
    void showTextDialog(String title, String message) {
        // dismiss any already existing dialog first
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(StatisticsActivity.this);
        // inflate text-only dialog layout
        View dialogView = LayoutInflater.from(StatisticsActivity.this)
                .inflate(R.layout.text_only_alert_dialog_layout, (ViewGroup)
                        findViewById(R.id.text_only_alert_dialog_root_layout));

        // set dialogView object
        TextView messageTextView = dialogView.findViewById(R.id.message_text_view);
        messageTextView.setText(message);
        builder.setTitle(title); // set title
        // Same text-only dialog as showMessageDialog, but with no pro check and with
        // DismissDialogClickListener on the button.
        builder.setPositiveButton("Dismiss", new DismissDialogClickListener(this));

        builder.setView(dialogView);
        // create and show alert dialog for user
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Renders the scrolling content into a bitmap below a header band and paints the date or
     * period and the app name into that band. It then inserts the bitmap into the media store
     * after deleting the previous image with the same title, and opens a share chooser.
     */
    private void shareStatisticsImage() {
        String appNameAndVersion = getString(R.string.app_name) +  " for Android";

        // store the contents of the statistics view in a bitmap
        // first grab the original parent linear layout
        LinearLayout child = findViewById(R.id.statistics_activity_scrolling_content_linear_layout);
        // then create a bitmap out of the contents of the parent linear layout, adding
        //  "titleBarHeight" to the height to leave room for the date header
        int titleBarHeight = 234;
        // The bitmap is titleBarHeight pixels taller than the content, and the canvas moves down
        // by that amount. The content therefore lands below a blank band at the top that holds the
        // header.
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight() + titleBarHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.translate(0, titleBarHeight);
        // The view is laid out at its current bounds just before being drawn onto the translated
        // canvas.
        child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        child.draw(c);

        // delete existing shared image, if it exists
        deleteExistingSharedImage();

        String dateTimeString;

        // A filtered view shows its period text on one line. Otherwise the date of the earliest
        // loaded timestamp is formatted.
        if (hasShiftFilter) {
            dateTimeString = getIntent().getStringExtra("timePeriodString").replace("\n", " ");
        } else {
            // set the abbreviated day of the week (EEE), the abbreviated month (MMM), numeric day of month (d) and full
            // year (yyyy) using apostrophes to turn the \n control character into an actual line break
            JodaTimeAndroid.init(this);

            // use the current time if no timestamp was found
            DateTime dateTime = new DateTime(this.earliestTimestamp == Long.MAX_VALUE ? System.currentTimeMillis() : this.earliestTimestamp);

            // The quoted \n in the pattern puts a literal newline in the output between the
            // day-and-month part and the year.
            DateTimeFormatter outputFormatter = DateTimeFormat.forPattern("EEE, MMM d'\n'yyyy");

            // set the text accordingly
            dateTimeString = outputFormatter.print(dateTime);
        }

        try {
            Canvas canvas = new Canvas(bitmap);
            Paint tempPaint = new Paint();
            Paint.FontMetrics textMetrics = new Paint.FontMetrics();
            float titleTextSize = 80f, appNameTextSize = 40f;
            tempPaint.setTextSize(titleTextSize);
            tempPaint.getFontMetrics(textMetrics);

            float rectLeftX = 9;
            float dateTextBaselineY = 100;
            // FontMetrics.top is negative, so adding the 100 baseline gives the top of the 80-size
            // date text. The background rectangle extends a further buffer above that.
            float rectTopY = textMetrics.top + dateTextBaselineY;
            float buffer = 25;
            float dateTextBottomY = textMetrics.bottom + dateTextBaselineY + buffer;
            float textBaselineX = 34;
            // Each text line is measured at its own size: the date at 80 here and the app name at
            // 40 below. The rectangle takes the wider one plus the margins.
            float dateTimeStringRightRectX = tempPaint.measureText(dateTimeString) + textBaselineX + buffer;

            tempPaint.setTextSize(appNameTextSize);
            tempPaint.getFontMetrics(textMetrics);

            float appNameRightRectX = textBaselineX + tempPaint.measureText(appNameAndVersion) + buffer;
            float customTextBottomOffset = 50;
            // The band's bottom adds the app name's descent and another 50 below the date line's
            // bottom.
            float rectBottomY = customTextBottomOffset + (dateTextBottomY + textMetrics.bottom);
            float rectRightX = Math.max(dateTimeStringRightRectX, appNameRightRectX);

            tempPaint.setColor(ContextCompat.getColor(StatisticsActivity.this,
                    R.color.colorCardViewAndBottomButtonBackground));
            // The background is painted before the text so the text lies on top.
            canvas.drawRect(rectLeftX, rectTopY - buffer, rectRightX, rectBottomY, tempPaint);

            tempPaint.setColor(ContextCompat.getColor(this, R.color.colorImportantValueText));
            tempPaint.setTextSize(titleTextSize);
            canvas.drawText(dateTimeString, textBaselineX, dateTextBaselineY, tempPaint);

            tempPaint.setColor(ContextCompat.getColor(this, R.color.colorImportantValueText));
            tempPaint.setTextSize(appNameTextSize);
            // The app name's baseline is one buffer below the date's bottom edge.
            canvas.drawText(appNameAndVersion, textBaselineX, dateTextBottomY + buffer, tempPaint);

            canvas.drawBitmap(bitmap, 0f, 0f, tempPaint);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

            // insertImage stores the bitmap under sharedImageTitle and returns its content URI as
            // a string, which the intent passes as the stream.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, sharedImageTitle, null);

            bytes.close();
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            startActivity(Intent.createChooser(shareIntent, "Share statistics"));
        } catch (Exception e) {
            // Any failure in drawing, saving or starting the chooser is only logged, and no
            // chooser appears.
            e.printStackTrace();
        }
    }

    /**
     * Looks up images titled sharedImageTitle and deletes the first match, so each share removes
     * the previous saved image. With no cursor or no match it returns without deleting;
     * try-with-resources closes the cursor either way.
     */
    private void deleteExistingSharedImage() {
        // delete existing file, if it exists
        String[] projection = new String[]{BaseColumns._ID};
        // match on the image title
        String selection = MediaStore.Images.Media.TITLE + "='" + sharedImageTitle + "'";
        // query for the file
        try (Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null)) {
            if (cursor == null || cursor.getCount() == 0) {
                return;
            }
            // delete the first matching file
            cursor.moveToFirst();
            // get column number from the id
            int imageId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            // use id to specify the file
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
            // delete the file
            getContentResolver().delete(deleteUri, null, null);
        }
    }

    // shows dialog if user tries to share image, and permission is denied
    private void showStoragePermissionDialog(boolean isDenial, int requestCode) {
        // dismiss any already existing dialog first
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(StatisticsActivity.this);

        // The Enable listener receives the denial flag and the request code; Cancel has its own
        // listener.
        builder.setPositiveButton("Enable", new StoragePermissionDialogListener(this, isDenial, requestCode));
        builder.setNegativeButton("Cancel", new StatisticsDialogClickListener(this));

        builder.setTitle("Permission required");
        builder.setMessage("In order to share your statistics, you need to enable this permission. The image " +
                "must be saved to your device before it can be shared.");

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Writes every summary value from the totals that the three loads left in the fields, and
     * builds the combined chart from the prepared hourly lists. It also attaches an info listener
     * to each row; rows whose value is computed here pass that value to their listener.
     */
    private void refreshSummaryViews() {
        // set up all overview stats

        final TextView earningsValueTextView = findViewById(R.id.earnings_value_text_view);

        final TextView ordersValueTextView = findViewById(R.id.orders_value_text_view);
        final TextView tipsValueTextView = findViewById(R.id.tips_value_text_view);
        final TextView mileageValueTextView = findViewById(R.id.mileage_value_text_view);
        final TextView earningsPerOrderValueTextView = findViewById(R.id.earnings_per_order_value_text_view);

        final TextView milesDrivenValueTextView = findViewById(R.id.miles_driven_value_text_view);
        final TextView earningsPerMileValueTextView = findViewById(R.id.earnings_per_mile_value_text_view);
        final TextView milesPerOrderValueTextView = findViewById(R.id.miles_per_order_value_text_view);
        final TextView earningsPerHourValueTextView = findViewById(R.id.earnings_per_hour_value_text_view);

        final TextView adjustmentsTotalTextView = findViewById(R.id.earnings_adjustments_total_value_text_view);

        final TextView hoursWorkedTextView = findViewById(R.id.hours_worked_value_text_view);
        final TextView ordersPerHourTextView = findViewById(R.id.orders_per_hour_value_text_view);
        final TextView wageEarningsTextView = findViewById(R.id.wages_value_text_view);
        final TextView preWageEarningsTextView = findViewById(R.id.pre_wage_earnings_value_text_view);
        final TextView orderPriceTotalTextView = findViewById(R.id.order_price_total_value_text_view);
        final TextView cashOrderPriceTotalTextView = findViewById(R.id.cash_order_price_total_value_text_view);
        final TextView creditOrderPriceTotalTextView = findViewById(R.id.credit_order_price_total_value_text_view);
        final TextView tipPercentageTextView = findViewById(R.id.tips_percentage_value_text_view);
        final TextView amountOwedToStoreTextView = findViewById(R.id.amount_owed_to_store_value_text_view);
        final TextView cashDropsTextView = findViewById(R.id.cash_drops_value_text_view);

        // The selected state lets TextViews set to marquee ellipsizing scroll, so each value view
        // is marked selected.
        earningsValueTextView.setSelected(true);
        ordersValueTextView.setSelected(true);
        tipsValueTextView.setSelected(true);
        mileageValueTextView.setSelected(true);
        earningsPerOrderValueTextView.setSelected(true);
        milesDrivenValueTextView.setSelected(true);
        earningsPerMileValueTextView.setSelected(true);
        milesPerOrderValueTextView.setSelected(true);
        earningsPerHourValueTextView.setSelected(true);
        adjustmentsTotalTextView.setSelected(true);
        hoursWorkedTextView.setSelected(true);
        ordersPerHourTextView.setSelected(true);
        orderPriceTotalTextView.setSelected(true);
        cashOrderPriceTotalTextView.setSelected(true);
        creditOrderPriceTotalTextView.setSelected(true);
        tipPercentageTextView.setSelected(true);
        amountOwedToStoreTextView.setSelected(true);
        cashDropsTextView.setSelected(true);
        wageEarningsTextView.setSelected(true);
        preWageEarningsTextView.setSelected(true);

        // create the half pie chart
        if (!pieChartDrawn)
            updateHalfPieChart(tipsCreditTotal, tipsCashTotal);

        // create entries for display

        ArrayList<Entry> ordersLineValues = new ArrayList<>();
        ArrayList<BarEntry> earningsBarValues = new ArrayList<>();

        // An empty order or amount list leaves the combined chart without data, so it shows its
        // no-data text with zero margins.
        if (ordersByHour.size() == 0 || earningsByHour.size() == 0) {

            CombinedChart overviewChart = findViewById(R.id.combined_chart);
            overviewChart.setNoDataText("No data available");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,  // width
                    LinearLayout.LayoutParams.WRAP_CONTENT);  // height

            params.setMargins(0,0,0,0);
            overviewChart.setLayoutParams(params);

            overviewChart.setNoDataTextColor(getResources().getColor(R.color.colorPrimaryText));

        } else {

            // create the values list from the values found in this method
            for (int i = 0; i<ordersByHour.size(); i++) {
                // x is the slot index after rotation, so x 0 is the slot for firstHour.
                ordersLineValues.add(new Entry(i, (float) ordersByHour.get(i)));
                earningsBarValues.add(new BarEntry(i, (float) earningsByHour.get(i)));
            }

            setupCombinedChart(ordersLineValues, earningsBarValues);

        }

        // The two tip sums together cover every order's tip, with or without miles data. Example:
        // 40 from orders with miles and 8 from orders without gives 48.
        final double tipsWithMileage = tipsTotal + tipsNoMileage;

        // final set of values to be fed into the layout

        tipsValueTextView.setText(currencySymbol + TrackerHelpers.formatMoney(tipsWithMileage));
        mileageValueTextView.setText(currencySymbol + TrackerHelpers.formatMoney(mileageTotal));

        // Example: tips 48, mileage 12, adjustments -5 and wages 40 give total earnings 95 and
        // pre-wage earnings 55.
        double earningsTotalFinal = tipsWithMileage + mileageTotal + adjustmentsTotal + wagesTotal;
        double preWageEarningsFinal = mileageTotal + tipsWithMileage + adjustmentsTotal;

        earningsValueTextView.setText(currencySymbol + TrackerHelpers.formatMoney(earningsTotalFinal));

        // Every order lands in exactly one of the two counts, so their sum is the order count.
        final int completedOrderCount = ordersWithMiles + ordersWithoutMiles;
        ordersValueTextView.setText("" + completedOrderCount);

        // milesDrivenTotal is already in km here when usingMiles is false.
        milesDrivenValueTextView.setText(TrackerHelpers.formatOneDecimal(milesDrivenTotal));

        final double earningsPerOrder;
        // The stat type picks the numerator and the info listener for the row. Example: earnings
        // 95 over 10 orders gives 9.50. With no orders the division gives NaN or infinity, and the
        // text is then replaced by a dash.
        switch (statType) {
            case TYPE_EARNINGS:
                earningsPerOrder = earningsTotalFinal / completedOrderCount;
                findViewById(R.id.earnings_per_order_linear_layout).setOnClickListener(new EarningsInfoClickListener(this, earningsTotalFinal, completedOrderCount));
                break;
            case TYPE_PRE_WAGE_EARNINGS:
                earningsPerOrder = preWageEarningsFinal / completedOrderCount;
                findViewById(R.id.earnings_per_order_linear_layout).setOnClickListener(new PreWageEarningsInfoListener(this, preWageEarningsFinal, completedOrderCount));
                break;
            case TYPE_TIPS:
                earningsPerOrder = tipsWithMileage / completedOrderCount;
                findViewById(R.id.earnings_per_order_linear_layout).setOnClickListener(new TipsPerOrderClickListener(this, tipsWithMileage, completedOrderCount));
                break;
            case TYPE_MILEAGE:
                earningsPerOrder = mileageTotal / completedOrderCount;
                findViewById(R.id.earnings_per_order_linear_layout).setOnClickListener(new MileagePerOrderClickListener(this, completedOrderCount));
                break;
            default:
                earningsPerOrder = 0;
                break;
        }

        earningsPerOrderValueTextView.setText(currencySymbol + TrackerHelpers.formatMoney(earningsPerOrder));
        // account for divide-by-zero by setting text to a simple dash if user hasn't completed any orders
        if (completedOrderCount == 0)
            earningsPerOrderValueTextView.setText("-");

        final double earningsPerMile;
        switch (statType) {
            case TYPE_EARNINGS:
                // Only tips and mileage from orders with miles data go over the distance, because
                // only those orders added to milesDrivenTotal; adjustments and wages are taken in
                // full. Example: 40 + 10 + 0 + 0 over 25 miles gives 2.00. The mileage type
                // divides the full mileageTotal.
                earningsPerMile = (tipsTotal + mileageForTips + adjustmentsTotal + wagesTotal) / milesDrivenTotal;
                findViewById(R.id.earnings_per_mile_linear_layout).setOnClickListener(new EarningsPerDistanceInfoClick(this));
                break;
            case TYPE_PRE_WAGE_EARNINGS:
                earningsPerMile = (tipsTotal + mileageForTips + adjustmentsTotal) / milesDrivenTotal;
                findViewById(R.id.earnings_per_mile_linear_layout).setOnClickListener(new PreWageEarningsInfoClick(this));
                break;
            case TYPE_TIPS:
                earningsPerMile = tipsTotal / milesDrivenTotal;
                findViewById(R.id.earnings_per_mile_linear_layout).setOnClickListener(new TipsPerDistanceInfoListener(this));
                break;
            case TYPE_MILEAGE:
                earningsPerMile = mileageTotal / milesDrivenTotal;
                findViewById(R.id.earnings_per_mile_linear_layout).setOnClickListener(new MileagePerDistanceInfoListener(this));
                break;
            default:
                earningsPerMile = 0;
                break;
        }

        // milesDrivenTotal only grows for orders counted in ordersWithMiles, so when it is nonzero
        // ordersWithMiles is at least 1.
        if (milesDrivenTotal == 0) {
            earningsPerMileValueTextView.setText("-");
            milesPerOrderValueTextView.setText("-");

        } else {
            earningsPerMileValueTextView.setText(currencySymbol + TrackerHelpers.formatMoney(earningsPerMile));
            milesPerOrderValueTextView.setText(TrackerHelpers.formatOneDecimal(milesDrivenTotal / ordersWithMiles));
        }

        adjustmentsTotalTextView.setText(currencySymbol + TrackerHelpers.formatMoney(adjustmentsTotal));

        // With created set, the hours-based values are shown; otherwise each of these views
        // becomes a PRO tag.
        if (created) {
            wageEarningsTextView.setText(currencySymbol + TrackerHelpers.formatMoney(wagesTotal));

            preWageEarningsTextView.setText(currencySymbol + TrackerHelpers.formatMoney(preWageEarningsFinal));

            // Hours show as a dash at zero or below.
            hoursWorkedTextView.setText(hoursWorked <= 0 ? "-" : TrackerHelpers.formatOneDecimal(hoursWorked));

            // Example: 12 orders over 4 hours shows 3.0.
            ordersPerHourTextView.setText(hoursWorked == 0 || completedOrderCount == 0 ? "-" :
                    TrackerHelpers.formatOneDecimal(completedOrderCount / hoursWorked));

        } else {
            stylePreTag(wageEarningsTextView);
            stylePreTag(preWageEarningsTextView);
            stylePreTag(hoursWorkedTextView);
            stylePreTag(ordersPerHourTextView);
        }

        // note: tip percentage is only calculated using the tip amounts (not mileage) that the user entered

        final double orderTotalFinal = orderPriceCashTotal + orderPriceCreditTotal;
        orderPriceTotalTextView.setText(currencySymbol + TrackerHelpers.formatMoney(orderTotalFinal));
        cashOrderPriceTotalTextView.setText(currencySymbol + TrackerHelpers.formatMoney(orderPriceCashTotal));
        creditOrderPriceTotalTextView.setText(currencySymbol + TrackerHelpers.formatMoney(orderPriceCreditTotal));

        // divide tips by the order price total
        // take tips from priced orders only, for fair comparison
        double tipPercentage = (tipsOnPricedOrders * 100) / orderTotalFinal;
        // Example: 15 in tips on priced orders over a price total of 100 gives 15.0%. A total of 0
        // gives NaN or infinity, which shows as a dash.
        tipPercentageTextView.setText(Double.isNaN(tipPercentage) || Double.isInfinite(tipPercentage) ?
                "-" : TrackerHelpers.formatOneDecimal(tipPercentage) + "%");

        // set amount owed to store
        double amountOwed = orderPriceCashTotal - mileageTotal - tipsCreditTotal - cashDropsTotal;
        // Cash order prices, minus all mileage, minus credit tips and cash drops. Example: 200 -
        // 20 - 30 - 100 leaves 50 owed.
        amountOwedToStoreTextView.setText(currencySymbol + TrackerHelpers.formatMoney(amountOwed));

        // set cash drops just below owed amount
        cashDropsTextView.setText(currencySymbol + TrackerHelpers.formatMoney(cashDropsTotal));

        // set up warning button conditions
        // set total price warnings, if there are any
        if (pricedOrderCount != completedOrderCount) {
            // Shown when some orders had neither price side set. This method does not hide it
            // again when all orders are priced.
            ImageButton warningsImageButton = findViewById(R.id.cash_control_card_warning_image_button);
            warningsImageButton.setVisibility(View.VISIBLE);
            warningsImageButton.setOnClickListener(new IncompleteDataInfoListener(this, completedOrderCount));
        }

        // set mileage warnings, if there are any

        if (ordersWithoutMiles != 0) {
            // Any order without miles data shows the warning on both stat cards, with the same
            // kind of listener.
            ImageButton warningImageButton = findViewById(R.id.basic_stats_card_warning_image_button);
            warningImageButton.setVisibility(View.VISIBLE);
            warningImageButton.setOnClickListener(new IncompleteDataClickListener(this));

            warningImageButton = findViewById(R.id.advanced_stats_card_warning_image_button);

            warningImageButton.setVisibility(View.VISIBLE);
            warningImageButton.setOnClickListener(new IncompleteDataClickListener(this));

            // otherwise hide visible warning buttons
        } else {
            // Both buttons are hidden, only when the basic card's button is currently showing.
            ImageButton warningImageButton = findViewById(R.id.basic_stats_card_warning_image_button);
            if (warningImageButton.getVisibility() == View.VISIBLE) {
                warningImageButton.setVisibility(View.INVISIBLE);
                findViewById(R.id.advanced_stats_card_warning_image_button).setVisibility(View.INVISIBLE);
            }
        }

        // Same numerators as the per-order value, divided by hoursWorked. Example: 95 over 6.5
        // hours gives about 14.62.
        final double earningsPerHour;
        switch (statType) {
            case TYPE_EARNINGS:
                earningsPerHour = earningsTotalFinal / hoursWorked;
                findViewById(R.id.earnings_per_hour_linear_layout).setOnClickListener(new EarningsPerHourClickListener(this, earningsTotalFinal));
                break;
            case TYPE_PRE_WAGE_EARNINGS:
                earningsPerHour = preWageEarningsFinal / hoursWorked;
                findViewById(R.id.earnings_per_hour_linear_layout).setOnClickListener(new PreWageHourInfoListener(this, preWageEarningsFinal));
                break;
            case TYPE_TIPS:
                earningsPerHour = tipsWithMileage / hoursWorked;
                findViewById(R.id.earnings_per_hour_linear_layout).setOnClickListener(new TipsPerHourInfoClickListener(this, tipsWithMileage));
                break;
            case TYPE_MILEAGE:
                earningsPerHour = mileageTotal / hoursWorked;
                findViewById(R.id.earnings_per_hour_linear_layout).setOnClickListener(new MileagePerHourInfoListener(this));
                break;
            default:
                earningsPerHour = 0;
                break;
        }

        // set text
        if (created) {
            // At zero hours or fewer the division result is not shown; a dash takes its place.
            if (hoursWorked <= 0) {
                earningsPerHourValueTextView.setText("-");
            } else {
                earningsPerHourValueTextView.setText(currencySymbol + TrackerHelpers.formatMoney(earningsPerHour));
            }
        } else {
            stylePreTag(earningsPerHourValueTextView);
        }

        // set onclick listeners to display info dialogs

        // chart card
        findViewById(R.id.orders_and_earnings_chart_card_view).setOnClickListener(new OrdersPerHourInfoListener(this));
        // basic stats card
        findViewById(R.id.earnings_linear_layout).setOnClickListener(new EarningsInfoListener(this, tipsWithMileage));
        findViewById(R.id.tips_linear_layout).setOnClickListener(new TipsInfoListener(this));
        findViewById(R.id.mileage_linear_layout).setOnClickListener(new MileageInfoListener(this));
        findViewById(R.id.wages_linear_layout).setOnClickListener(new WagesLabelClickListener(this));
        findViewById(R.id.pre_wage_earnings_linear_layout).setOnClickListener(new PreWageLabelClickListener(this, tipsWithMileage));
        findViewById(R.id.orders_linear_layout).setOnClickListener(new OrdersLabelClickListener(this));
        // advanced stats card
        findViewById(R.id.hours_worked_linear_layout).setOnClickListener(new HoursWorkedLabelClickListener(this));
        findViewById(R.id.miles_driven_linear_layout).setOnClickListener(new MilesDrivenLabelClickListener(this));
        findViewById(R.id.earnings_adjustments_total_linear_layout).setOnClickListener(new AdjustmentsLabelClickListener(this));
        // The orders-per-hour listener receives the order count computed above.
        findViewById(R.id.orders_per_hour_linear_layout).setOnClickListener(new OrdersPerHourHelpListener(this, completedOrderCount));
        findViewById(R.id.miles_per_order_linear_layout).setOnClickListener(new MilesPerOrderHelpListener(this));
        findViewById(R.id.order_price_total_linear_layout).setOnClickListener(new OrderPriceTotalHelpListener(this));
        findViewById(R.id.cash_order_price_total_linear_layout).setOnClickListener(new StatisticsCashTotalClickListener(this));
        findViewById(R.id.credit_order_price_total_linear_layout).setOnClickListener(new CreditTotalClickListener(this));
        findViewById(R.id.tip_percentage_linear_layout).setOnClickListener(new TipPercentageClickListener(this));
        // cash control card
        findViewById(R.id.amount_owed_to_store_linear_layout).setOnClickListener(new AmountOwedClickListener(this));
        findViewById(R.id.cash_drops_linear_layout).setOnClickListener(new CashDropsInfoClickListener(this));
        // note: the day of the week card's listener is set when the shift data is loaded
    }

    /**
     * Dispatches by loader id. Adjustments and shifts are handled in the first branch, which
     * returns; the order load runs below it. Each path resets the totals and lists it owns and
     * sets its loaded flag. It calls prepareChartData and refreshSummaryViews only when the other
     * two flags are already set, so the last load to arrive draws everything.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (!(loader.getId() == 8002)) {

            if (loader.getId() == 8010) {

                // The adjustment totals are reset because a restarted loader delivers the full
                // cursor again.
                adjustmentsTotal = 0;
                cashDropsTotal = 0;
                double amount;

                adjustmentsByHour = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    adjustmentsByHour.add(0f);
                }

                if (data != null) {

                    // The cursor is placed before the first row so the loop visits every row, even
                    // if the cursor was read before.
                    data.moveToPosition(-1);

                    while (data.moveToNext()) {
                        // sum all adjustment amounts
                        grabDataFromCursor:
                        {
                            // Breaking out of the labeled block skips to the next row, like
                            // continue.
                            amount = data.getDouble(data.getColumnIndex("adjustmentAmount"));

                            int category = data.getInt(data.getColumnIndex("category"));
                            // Rows in category 1 count only as cash drops, not as adjustments and
                            // not in the hourly chart.
                            if (category == 1) {
                                cashDropsTotal += amount;
                                break grabDataFromCursor;
                            }
                            // don't do anything if field is empty
                            if (amount == 0)
                                break grabDataFromCursor;

                            adjustmentsTotal += amount;

                            // Only the types whose hourly amount includes adjustments use the
                            // row's time. For tips and mileage, an adjustment changes only
                            // adjustmentsTotal.
                            if (statType.equals(TYPE_EARNINGS) || statType.equals(TYPE_PRE_WAGE_EARNINGS)) {

                                // get the hour to which the timestamp belongs
                                long timestamp = data.getLong(data.getColumnIndex("timestamp"));

                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(timestamp);

                                // The hour comes from the default-zone Calendar. Example: a
                                // timestamp at 21:40 local time goes into slot 21.
                                int hour = cal.get(Calendar.HOUR_OF_DAY);

                                // determine if this is the earliest timestamp...
                                if (timestamp < earliestTimestamp) {
                                    // ...and if it is, set the earliest timestamp value
                                    earliestTimestamp = timestamp;
                                    firstHour = hour;
                                }
                                // determine if this is the latest timestamp...
                                if (timestamp > latestTimestamp) {
                                    // ...and if it is, set the latest timestamp value
                                    latestTimestamp = timestamp;
                                    lastHour = hour;
                                }

                                adjustmentsByHour.set(hour, adjustmentsByHour.get(hour) + (float) amount);
                            }
                        }
                    }
                }

                // The adjustments are ready; the chart is built here only if orders and wages
                // arrived earlier.
                adjustmentsLoaded = true;
                if (tipsLoaded && wagesLoaded) {
                    // write data to chart arraylists in a ready-to-go format

                    if (prepareChartData()) {
                        // once done, refresh view
                        refreshSummaryViews();
                    }

                }
            } else if (loader.getId() == 8011) {

                ArrayList<Float> dayOfWeekEarnings = new ArrayList<>();
                ArrayList<Double> dayOfWeekHours = new ArrayList<>();
                // The shift load rebuilds wagesByHour from zero, replacing any earlier result.
                wagesByHour = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    wagesByHour.add(0f);
                }
                // In the weekday view there are seven slots, Monday 0 through Sunday 6; otherwise
                // the lists stay empty.
                if (showDayOfWeekChart) {
                    for (int i = 0; i < 7; i++) {
                        dayOfWeekEarnings.add(0f);
                        dayOfWeekHours.add(0d);
                    }
                }
                // hoursWorked is reset before the loop. distributeWagesToHours returns early while
                // it is zero, so a shift adds hourly wages only once the running total, which
                // already includes that shift, is nonzero.
                hoursWorked = 0;
                wagesTotal = 0;

                Calendar c = Calendar.getInstance();

                if (data != null) {

                    data.moveToPosition(-1);
                    int missingHoursWorkedCount = 0;

                    while (data.moveToNext()) {
                        // add wages to wages total
                        wagesTotal += data.getDouble(data.getColumnIndex("wagesEarned"));

                        long startTime = data.getLong(data.getColumnIndex("startTime"));
                        long endTime = data.getLong(data.getColumnIndex("endTime"));
                        // get number of hours worked
                        double hours = (endTime - startTime) / 3600000d;
                        hoursWorked += hours;
                        // A shift whose start and end times are equal counts as missing hours
                        // data.
                        if (hours == 0)
                            missingHoursWorkedCount++;
                        double hourlyPayRateFromDatabase = data.getDouble(data.getColumnIndex("hourlyPayRate"));

                        // A shift with a stored rate of 0 adds nothing to the hourly wages, but
                        // its wagesEarned still counts in wagesTotal.
                        if (hourlyPayRateFromDatabase != 0)
                            distributeWagesToHours(c, startTime, endTime, hourlyPayRateFromDatabase);

                        // sort shifts into respective day-of-week positions (beginning with "monday") and get values from cursor
                        if (showDayOfWeekChart) {

                            c.setTimeInMillis(startTime);
                            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Subtracting 2 maps
                            // Monday to 0 through Saturday to 5, and Sunday's -1 becomes -1 % 7 +
                            // 7 = 6.
                            int i = c.get(Calendar.DAY_OF_WEEK) - 2;
                            if (i < 0)
                                i = i % 7 + 7;

                            float earnings;
                            switch (statType) {

                                case TYPE_EARNINGS:
                                    earnings = data.getFloat(data.getColumnIndex("earningsTotal"));
                                    break;
                                case TYPE_PRE_WAGE_EARNINGS:
                                    float earningsTotal = data.getFloat(data.getColumnIndex("earningsTotal"));
                                    float wagesEarned = data.getFloat(data.getColumnIndex("wagesEarned"));

                                    // Pre-wage is the shift's earnings total minus its wages.
                                    earnings = earningsTotal - wagesEarned;
                                    break;
                                case TYPE_TIPS:
                                    earnings = data.getFloat(data.getColumnIndex("tipsEarned"));
                                    break;
                                default:
                                    earnings = data.getFloat(data.getColumnIndex("mileageEarned"));
                                    break;
                            }

                            dayOfWeekEarnings.set(i, dayOfWeekEarnings.get(i) + earnings);
                            dayOfWeekHours.set(i, dayOfWeekHours.get(i) + hours);
                        }
                    }

                    // The card's listener gets the per-day lists; outside the weekday view they
                    // are empty.
                    findViewById(R.id.day_of_week_chart_card_view).setOnClickListener(new DayOfWeekInfoClickListener(this, dayOfWeekHours, dayOfWeekEarnings));

                    // The bars are built only in the weekday view with some hours worked;
                    // otherwise the no-data text is shown.
                    if (showDayOfWeekChart && hoursWorked != 0) {

                        ArrayList<BarEntry> values = new ArrayList<>();
                        // set value to zero for any days working less than 5% of the total hours
                        double totalHours = 0;

                        for (double hour: dayOfWeekHours) {
                            totalHours+=hour;
                        }

                        // A lower cut-off: a weekday with under 5% of all hours shows a zero
                        // bar. With 40 hours in total the cut-off is 2, so
                        // a day with 1.5 hours shows 0.
                        double minimumHours = totalHours*.05;

                            // Example: 120 earned over 8 hours, on a day above the cut-off, gives
                            // a bar of 15.
                            for (int i = 0; i < 7; i++) {
                                double value = dayOfWeekHours.get(i);
                                if (value < minimumHours)
                                    values.add(new BarEntry(i, 0));
                                else
                                    values.add(new BarEntry(i, (float) (dayOfWeekEarnings.get(i) / value)));
                            }

                        // The seven entries are set on the chart by setupDayOfWeekChart.
                        setupDayOfWeekChart(values);

                        // The warning appears only when at least one shift had zero duration, and
                        // its text is singular or plural to match the count.
                        if (missingHoursWorkedCount > 0) {
                            ImageButton warningImageButton = findViewById(R.id.day_of_week_card_warning_image_button);
                            warningImageButton.setVisibility(View.VISIBLE);
                            // generate text
                            String dialogMessage = missingHoursWorkedCount + (missingHoursWorkedCount == 1 ? " shift from the selected time period is missing" :
                                    " shifts from the selected time period are missing") + " \"Hours worked\" data." +
                                    " Shifts missing this data are not represented in this chart.";
                            warningImageButton.setOnClickListener(new StatisticsIncompleteDataClickListener(this, dialogMessage));
                        }

                    } else {
                        // This branch also runs when showDayOfWeekChart is false; onCreate hid the
                        // card in that case.
                        final BarChart noDataDayOfWeekChart = findViewById(R.id.day_of_the_week_chart);
                        noDataDayOfWeekChart.setNoDataText("No \"hours worked\" data for this time period");
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,  // width
                                LinearLayout.LayoutParams.WRAP_CONTENT); // height

                        params.setMargins(0, 0, 0, 0);
                        noDataDayOfWeekChart.setLayoutParams(params);

                        noDataDayOfWeekChart.setNoDataTextColor(getResources().getColor(R.color.colorPrimaryText));
                    }
                }
                // Wages are marked ready even when the cursor was null, so the other loads are not
                // held up.
                wagesLoaded = true;

                // if tips, and adjustments, cursor data have come in too, do the statistics calculations
                if (tipsLoaded && adjustmentsLoaded) {
                    if (prepareChartData())
                        refreshSummaryViews();
                }
            }
            return;
        }

        // The order totals are reset because a restarted loader delivers the full cursor again.
        tipsTotal = 0;
        tipsNoMileage = 0;
        mileageForTips = 0;
        mileageTotal = 0;
        milesDrivenTotal = 0;
        ordersWithMiles = 0;
        ordersWithoutMiles = 0;
        tipsCreditTotal = 0;
        tipsCashTotal = 0;
        cashOnlyTipOrders = 0;
        creditOnlyTipOrders = 0;
        bothTipOrders = 0;
        noTipOrders = 0;
        tipsOnPricedOrders = 0;
        orderPriceCashTotal = 0;
        orderPriceCreditTotal = 0;
        pricedOrderCount = 0;
        double tipAmount, noMileageTipAmount, mileage, orderPriceAmountPaidInCash, orderPriceAmountPaidInCredit,
                milesDriven;

        // Both lists start with 24 zero slots, indexed by clock hour, for prepareChartData to
        // merge and rotate.
        ordersByHour = new ArrayList<>();
        earningsByHour = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            ordersByHour.add(0);
            earningsByHour.add(0f);
        }

        if (data != null) {

            data.moveToPosition(-1);

            while (data.moveToNext()) {

                // milesDriven decides which tip sum the order joins and whether it adds distance.
                milesDriven = data.getDouble(data.getColumnIndex("milesDriven"));

                // get mileage regardless of whether miles were driven
                mileage = data.getDouble(data.getColumnIndex("mileage"));

                // set negative retrieved mileage to zero
                mileage = mileage < 0 ? 0 : mileage;

                // Mileage counts toward mileageTotal for every order, with or without miles data.
                mileageTotal += mileage;

                // distinguish between tips that have mileage and those that don't

                // placeholder miles driven values mark orders without miles data...
                if ((milesDriven == -5555.0 || milesDriven == -5558.0
                        || milesDriven == -5556.0)) {
                    // Orders with these three values count as without miles. Their tip goes to
                    // tipsNoMileage, and tipAmount is set to 0 so that the priced-order step below
                    // uses noMileageTipAmount.
                    ordersWithoutMiles++;
                    noMileageTipAmount = data.getDouble(data.getColumnIndex("tipAmount"));
                    tipsNoMileage += noMileageTipAmount;

                    tipAmount = 0;
                    // ...the others are tips with mileage
                } else {
                    // A value of -5557 counts the order as having miles but adds no distance.
                    if (milesDriven != -5557.0)
                        milesDrivenTotal += milesDriven;

                    ordersWithMiles++;
                    tipAmount = data.getDouble(data.getColumnIndex("tipAmount"));
                    tipsTotal += tipAmount;

                    // This is the mileage of orders with miles data only; the per-distance rate
                    // pairs it with tipsTotal.
                    this.mileageForTips += mileage;
                    noMileageTipAmount = 0;
                }

                // get the amount paid in cash and credit and iterate accordingly
                float tipAmountPaidInCash = data.getFloat(data.getColumnIndex("tipAmountPaidInCash"));
                float tipAmountPaidInCredit = data.getFloat(data.getColumnIndex("tipAmountPaidInCredit"));

                tipsCashTotal += tipAmountPaidInCash;
                // Example: cash 3 and credit 2 counts toward bothTipOrders, cash 0 and credit 0
                // toward noTipOrders, and cash 0 with credit 4 toward creditOnlyTipOrders.
                tipsCreditTotal += tipAmountPaidInCredit;

                // count orders by tip payment method
                if (tipAmountPaidInCash == 0 && tipAmountPaidInCredit == 0)
                    noTipOrders++;
                else if (tipAmountPaidInCash > 0 && tipAmountPaidInCredit > 0)
                    bothTipOrders++;
                else if (tipAmountPaidInCash > 0)
                    cashOnlyTipOrders++;
                else
                    creditOnlyTipOrders++;

                // An order counts as priced if either payment side holds something other than
                // -8888.
                boolean orderHasPrice = false;
                // same for order prices
                orderPriceAmountPaidInCash = data.getDouble(data.getColumnIndex("orderPriceAmountPaidInCash"));
                orderPriceAmountPaidInCredit = data.getDouble(data.getColumnIndex("orderPriceAmountPaidInCredit"));

                // add to order price cash total if not the placeholder value
                if (orderPriceAmountPaidInCash != -8888.0) {
                    orderHasPrice = true;
                    orderPriceCashTotal += orderPriceAmountPaidInCash;
                }

                // same for credit payment amount
                if (orderPriceAmountPaidInCredit != -8888.0) {
                    orderHasPrice = true;
                    orderPriceCreditTotal += orderPriceAmountPaidInCredit;
                }

                // only count the order's tip once per priced order
                if (orderHasPrice) {
                    // One of tipAmount and noMileageTipAmount is always 0 for the current row, so
                    // this adds the order's tip exactly once.
                    this.pricedOrderCount++;
                    tipsOnPricedOrders += tipAmount + noMileageTipAmount;
                }

                long timestamp = data.getLong(data.getColumnIndex("timestamp"));

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timestamp);

                // Each order falls into the slot for its local clock hour, as with adjustments.
                int hour = cal.get(Calendar.HOUR_OF_DAY);

                // determine if this is the earliest order timestamp...
                if (timestamp < earliestTimestamp) {
                    // ...and if it is, set the earliest timestamp value
                    earliestTimestamp = timestamp;
                    firstHour = hour;
                }
                // determine if this is the latest order timestamp...
                if (timestamp > latestTimestamp) {
                    // ...and if it is, set the latest timestamp value
                    latestTimestamp = timestamp;
                    lastHour = hour;
                }

                ordersByHour.set(hour, ordersByHour.get(hour) + 1);

                // populate the earnings per hour by viewing the selected statistics type and adding corresponding value
                float tipAmountFloat = data.getFloat(data.getColumnIndex("tipAmount"));
                float mileageFloat = data.getFloat(data.getColumnIndex("mileage"));
                mileageFloat = mileageFloat < 0 ? 0 : mileageFloat;

                switch (statType) {
                    case TYPE_EARNINGS:
                        earningsByHour.set(hour, earningsByHour.get(hour) + tipAmountFloat + (mileageFloat > 0 ? mileageFloat : 0));
                        break;
                    case TYPE_PRE_WAGE_EARNINGS:
                        earningsByHour.set(hour, earningsByHour.get(hour) + tipAmountFloat + (mileageFloat > 0 ? mileageFloat : 0));
                        break;
                    case TYPE_MILEAGE:
                        earningsByHour.set(hour, earningsByHour.get(hour) + (mileageFloat > 0 ? mileageFloat : 0));
                        break;
                    case TYPE_TIPS:
                        earningsByHour.set(hour, earningsByHour.get(hour) + tipAmountFloat);
                        break;
                }
            }
        }
        // Example: 10 miles become 16.0934 km. Only the distance is scaled, not the mileage money
        // amounts.
        if (!usingMiles)
            milesDrivenTotal *= 1.60934;

        tipsLoaded = true;
        // Orders are ready; the chart is built here only if adjustments and wages arrived earlier.
        if (adjustmentsLoaded && wagesLoaded) {
            if (prepareChartData())
                refreshSummaryViews();
        }
    }

    /**
     * Sets the weekday bar chart up as a static chart with touch, zoom and highlighting off. It
     * uses the standalone bar renderer, a bottom legend, a left axis from 0 and formatters for
     * both axes, then sets the seven entries.
     */
    private void setupDayOfWeekChart(ArrayList<BarEntry> values) {

        final BarChart dayOfWeekChart = findViewById(R.id.day_of_the_week_chart);

        // disable description and set general layout
        Description description = dayOfWeekChart.getDescription();
        description.setEnabled(false);
        dayOfWeekChart.setBackgroundColor(Color.TRANSPARENT);
        dayOfWeekChart.setDrawGridBackground(false);
        dayOfWeekChart.setDrawBarShadow(false);
        dayOfWeekChart.setHighlightFullBarEnabled(false);
        dayOfWeekChart.setHighlightPerDragEnabled(false);
        dayOfWeekChart.setHighlightPerTapEnabled(false);
        dayOfWeekChart.setDragDecelerationFrictionCoef(0.5f);

        // disable interactive features
        dayOfWeekChart.setPinchZoom(false);
        dayOfWeekChart.setTouchEnabled(false);
        dayOfWeekChart.setDoubleTapToZoomEnabled(false);

        // use custom bar renderer
        dayOfWeekChart.setRenderer(new StatisticsActivity.StatsBarChartRenderer(dayOfWeekChart, dayOfWeekChart.getAnimator(), dayOfWeekChart.getViewPortHandler(), true));

        // create legend
        Legend legend = dayOfWeekChart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

        legend.setXEntrySpace(20f);
        legend.setYOffset(-10f);
        legend.setTextSize(13f);


        legend.setTextColor(getResources().getColor(R.color.colorPrimaryText));

        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // disable right axis (with associated values)
        YAxis rightAxis = dayOfWeekChart.getAxisRight();
        rightAxis.setEnabled(false);
        // format yaxis
        YAxis yAxis = dayOfWeekChart.getAxisLeft();
        yAxis.setDrawGridLines(true);
        float customMinimumYAxisValue = 0f;
        yAxis.setAxisMinimum(customMinimumYAxisValue);
        // setSpaceTop 25 leaves a quarter of the axis range free above the tallest bar.
        yAxis.setSpaceTop(25f);
        // Granularity 1 keeps y ticks at least one unit apart.
        yAxis.setGranularity(1f);
        yAxis.setLabelCount(5);
        yAxis.setTextColor(getResources().getColor(R.color.colorPrimaryText));

        yAxis.setValueFormatter(new StatisticsValueAxisFormatter(this));

        // set x axis
        XAxis xAxis = dayOfWeekChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // x granularity 1 gives one label per bar position.
        xAxis.setGranularity(1f);
        xAxis.setTextSize(11f);
        xAxis.setValueFormatter(new StatisticsLabelAxisFormatter(this));

        // format bar data set with helper method
        BarData barDataSet = createBarDataSet(values, statTypeLabel + " per hour (" + currencySymbol + ")", true);

        xAxis.setTextColor(getResources().getColor(R.color.colorPrimaryText));

        // show the chart
        dayOfWeekChart.setData(barDataSet);
    }

    /**
     * Spreads one shift's wages over the clock hours it touches. The start hour gets the part of
     * the hour left after the start time, the end hour the part before the end time, and each hour
     * in between the full rate. Example: 9:30 to 12:15 at 10 puts 5 in hour 9, 10 in each of hours
     * 10 and 11 and 2.5 in hour 12, 27.5 in all, matching 2.75 hours. For the earnings type it
     * also widens the timestamp range behind firstHour and lastHour.
     */
    private void distributeWagesToHours(Calendar cal, long start, long end, double hourlyPayRate) {

        if (hoursWorked == 0)
            return;

        cal.setTimeInMillis(start);

        int startHour = cal.get(Calendar.HOUR_OF_DAY);
        // Seconds count as a fraction of a minute. Example: 9:30:30 gives 30.5 minutes and a start
        // share of 1 - 30.5 / 60, about 0.49.
        float startMinutes = cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND)/60f;
        float startCarryDecimalToPreviousTime = 1 - (startMinutes/60f);

        cal.setTimeInMillis(end);

        int endHour = cal.get(Calendar.HOUR_OF_DAY);
        float endMinutes = cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND)/60f;
        // The end share is the part of the end hour already worked; for example, 12:15 gives 0.25.
        float endCarryDecimalToNextTime = endMinutes/60f;

        List<Integer> involvedHours = new ArrayList<>();

        // for shifts overnight
        if (endHour < startHour) {
            // Example: 22:45 to 1:30 lists hours 22, 23, 0 and 1. Hour 22 gets 0.25 of the rate,
            // hours 23 and 0 the full rate and hour 1 gets 0.5.
            for (int i = startHour; i < 24; i++) {
                involvedHours.add(i);
            }
            for (int i = 0; i <= endHour; i++) {
                involvedHours.add(i);
            }

        // same-day shifts
        } else {
            // A shift that starts and ends in the same hour lists just that hour; the branch below
            // handles it.
            for (int i = startHour; i <= endHour; i++) {
                involvedHours.add(i);
            }

        }

        // if shift started and ended in the same hour, distribute between the minutes of that one hour
        if (startHour == endHour) {
            // Example: 14:10 to 14:40 at a rate of 12 adds 12 × 30 / 60 = 6 to hour 14.
            wagesByHour.set(startHour, wagesByHour.get(startHour) + (float) (hourlyPayRate * (endMinutes - startMinutes)/60d));

        }else {
            // part of the hour at the start time
            wagesByHour.set(startHour, wagesByHour.get(startHour) + (float) (startCarryDecimalToPreviousTime * hourlyPayRate));
            // all other hours besides those at the edges
            for (int i = 1; i < involvedHours.size() - 1; i++) {
                // Index 0 and the last index of involvedHours are the start and end hours, which
                // are handled around this loop.
                wagesByHour.set(involvedHours.get(i), wagesByHour.get(involvedHours.get(i)) + (float) hourlyPayRate);

            }
            // part of hour at the ending time
            wagesByHour.set(endHour, wagesByHour.get(endHour) + (float) (hourlyPayRate * endCarryDecimalToNextTime));
        }

        // set bounds for the earnings stat type

        if (statType.equals(TYPE_EARNINGS)) {
            // Only the earnings type's hourly amount includes wages, so only then does a shift's
            // time move the chart bounds.
            if (start < earliestTimestamp) {
                earliestTimestamp = start;
                firstHour = startHour;
            }
            if (end > latestTimestamp) {
                latestTimestamp = end;
                lastHour = endHour;
            }
        }
    }

    // style the text view as a "PRO" tag
    private void stylePreTag(TextView textView) {
        // left is used as the side padding and bottom margin, a quarter of it (integer division)
        // as the top and bottom padding, and right as the top margin.
        int left = TrackerHelpers.dpToPx(4), right = TrackerHelpers.dpToPx(7);

        textView.setPadding(left, left / 4, left, left / 4);
        textView.setBackgroundColor(Color.parseColor("#808080"));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The view's text and styling are replaced outright, so no value remains in it.
        textView.setText("PRO");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, right, 0, left);

        textView.setLayoutParams(params);
    }

    /**
     * Adds a cash slice and then a credit slice to the semicircle view and writes both amounts
     * under it. The arguments arrive as credit then cash, matching the call in
     * refreshSummaryViews. With both totals at zero, the no-data text is shown and the data layout
     * hidden, but the zero slices are still added.
     */
    private void updateHalfPieChart(float creditTipTotal, float cashTipTotal) {

        if (cashTipTotal == 0 && creditTipTotal == 0) {
            findViewById(R.id.half_pie_chart_has_no_data_text_view).setVisibility(View.VISIBLE);
            findViewById(R.id.half_pie_chart_has_data_linear_layout).setVisibility(View.INVISIBLE);
        }

        SemiCircle semiCircle = findViewById(R.id.half_pie_chart);

        Slice slice = new Slice();
        slice.setValue(cashTipTotal);
        slice.setColor(getResources().getColor(R.color.colorPieChartCashArc));
        semiCircle.addSlice(slice);

        slice = new Slice();
        slice.setValue(creditTipTotal);
        slice.setColor(getResources().getColor(R.color.colorPieChartCreditArc));
        semiCircle.addSlice(slice);

        TextView cashTextView = findViewById(R.id.tip_amounts_by_payment_type_cash_textview);
        cashTextView.setText("cash:\n" + currencySymbol + TrackerHelpers.formatMoney(cashTipTotal));

        TextView creditTextView = findViewById(R.id.tip_amounts_by_payment_type_credit_textview);
        creditTextView.setText("credit:\n" +currencySymbol + TrackerHelpers.formatMoney(creditTipTotal));

        // Once set, refreshSummaryViews no longer calls this method.
        pieChartDrawn = true;
    }

    /**
     * Builds the combined chart: orders as a line and the chosen amount as bars, both over x
     * positions 0 to hourSlotCount - 1, counted from firstHour.
     */
    private void setupCombinedChart(ArrayList<Entry> entriesList, ArrayList<BarEntry> earningsList) {

        // Touch, zoom and highlighting are all turned off, so the chart is display-only.
        final CombinedChart combinedChart = findViewById(R.id.combined_chart);

        // customize combined chart
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setBackgroundColor(Color.TRANSPARENT);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);
        combinedChart.setHighlightFullBarEnabled(false);
        // disable multi-touch chart focus changing
        combinedChart.setHighlightPerDragEnabled(false);
        combinedChart.setHighlightPerTapEnabled(false);
        combinedChart.setDragDecelerationFrictionCoef(0.5f);

        // disable interactive features
        combinedChart.setPinchZoom(false);
        combinedChart.setTouchEnabled(false);
        combinedChart.setDoubleTapToZoomEnabled(false);

        // The line comes first so its renderer records orderLabelYPositions before the bar
        // renderer reads them, since values are drawn renderer by renderer in list order. The
        // second LINE adds another line renderer after the bars.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        // use custom combined renderer
        combinedChart.setRenderer(new StatisticsActivity.StatsCombinedChartRenderer(combinedChart, combinedChart.getAnimator(), combinedChart.getViewPortHandler()));

        // set legend to display below chart (same as bar chart)
        Legend l = combinedChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

        l.setXEntrySpace(20f);
        l.setYOffset(-10f);
        l.setTextSize(13f);


        l.setTextColor(getResources().getColor(R.color.colorPrimaryText));

        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // disable right axis
        YAxis rightAxis = combinedChart.getAxisRight();
        rightAxis.setEnabled(false);
        // format yaxis
        YAxis yAxis = combinedChart.getAxisLeft();
        yAxis.setDrawGridLines(true);
        // The left axis starts at 0 and is shared by the order counts and the amounts.
        yAxis.setAxisMinimum(0f);
        yAxis.setSpaceTop(25f);
        yAxis.setGranularity(1f);
        yAxis.setLabelCount(5);

        yAxis.setTextColor(getResources().getColor(R.color.colorPrimaryText));

        yAxis.setValueFormatter(new StatisticsAxisFormatter(this));

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(11f);

        xAxis.setValueFormatter(new StatisticsDayAxisFormatter(this));


        CombinedData data = new CombinedData();

        LineData lineData = createOrdersLineData(entriesList);

        data.setData(lineData);

        BarData barData = createBarDataSet(earningsList, statTypeLabel + " (" + currencySymbol + ")", false);

        data.setData(barData);

        // set the x axis range around the bars
        xAxis.setAxisMinimum(-1f * data.getBarData().getBarWidth() / 2 - (hourSlotCount  == 1 ? .015f : .05f));
        // Example: 9 slots with bar width 0.95 give an axis from -0.475 - 0.05 = -0.525 to 9 -
        // 0.475 + 0.05 = 8.575. One slot with width 0.25 gives -0.14 to 0.89.
        xAxis.setAxisMaximum(hourSlotCount - (data.getBarData().getBarWidth() / 2f) + (hourSlotCount  != 1 ? .05f : .015f));

        xAxis.setTextColor(getResources().getColor(R.color.colorPrimaryText));

        // setData comes after the axes and renderer are configured, so the chart draws with these
        // settings.
        combinedChart.setData(data);


    }

    /**
     * Builds the single "Orders" line data set on the left axis, with its values drawn. Its circle
     * radius also sets the label offset in StatsLineChartRenderer.
     */
    private LineData createOrdersLineData(ArrayList<Entry> entries) {

        LineData lineData = new LineData();

        LineDataSet ordersDataSet = new LineDataSet(entries, "Orders");
        ordersDataSet.setLineWidth(2.5f);
        ordersDataSet.setCircleRadius(4f);

        ordersDataSet.setMode(LineDataSet.Mode.LINEAR);
        // Without drawn values, StatsLineChartRenderer would skip this set and record no positions
        // for the bar labels to read.
        ordersDataSet.setDrawValues(true);
        ordersDataSet.setDrawCircleHole(false);
        ordersDataSet.setValueTextSize(11f);


        ordersDataSet.setColor(getResources().getColor(R.color.colorChartLines));
        ordersDataSet.setValueTextColor(getResources().getColor(R.color.colorChartLines));
        ordersDataSet.setCircleColor(getResources().getColor(R.color.colorChartLines));

        ordersDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        // Order counts get their own value formatter, separate from the bar formatters.
        ordersDataSet.setValueFormatter(new StatisticsOrderCountValueFormatter(this));


        lineData.addDataSet(ordersDataSet);

        return lineData;


    }

    /**
     * Bar data set used by both charts; isDayOfWeekChart true means the weekday chart and picks its
     * value formatter. The bar setting depends on hourSlotCount: 0.25 when it is 1, 0.95
     * otherwise. The weekday chart follows whatever hourSlotCount holds.
     */
    private BarData createBarDataSet(ArrayList<BarEntry> values, String label, boolean isDayOfWeekChart) {
        BarDataSet dataSet = new BarDataSet(values, label);

        // set colors
        dataSet.setColor(getResources().getColor(R.color.colorChartBars));
        dataSet.setValueTextColor(getResources().getColor(R.color.colorChartBarValues));
        // A border width above 0 makes StatsBarChartRenderer draw an outline on each bar with a
        // positive height.
        dataSet.setBarBorderWidth(1f);
        dataSet.setBarBorderColor(getResources().getColor(R.color.colorChartBarBorder));

        dataSet.setValueTextSize(11f);

        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData barData = new BarData(dataSet);
        // Example: a single slot gets a bar 0.25 of the x step wide; any other count gets 0.95.
        if (hourSlotCount  == 1)
            barData.setBarWidth(0.25f);
        else
            barData.setBarWidth(0.95f);

        // The weekday chart and the combined chart use different value formatters for their bar
        // labels.
        if (isDayOfWeekChart) {
            barData.setValueFormatter(new StatisticsLabelFormatter(this));
        } else {
            barData.setValueFormatter(new StatisticsCountFormatter(this));
        }

        return barData;
    }
}
