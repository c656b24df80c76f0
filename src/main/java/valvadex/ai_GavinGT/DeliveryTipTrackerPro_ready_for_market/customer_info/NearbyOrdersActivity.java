/*
 * Shows past orders near the current one, along with their average tip. onCreate reads the current
 * coordinates from the launching Intent and the miles preference, binds the adapter to the shared
 * orders list, then starts the loader. onCreateLoader queries the newest orders inside a rough
 * latitude/longitude box, capped at 30. onLoadFinished keeps those within 0.25 miles (0.4 km) by
 * measured distance, sorts them nearest first and fills the average-tip card. Taps on the column
 * headers call sortOrdersBy, which re-sorts the same list in place with one of three comparators
 * driven by the sortKey and sortAscending fields.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TrackerContract.OrderHistoryTable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NearbyOrdersActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {

    /*============================== Variables ==============================*/
    double userLatitude, userLongitude;
    /**
     * Built once in onCreate over the orders list below; every later refresh changes that list in
     * place and then notifies this adapter.
     */
    NearbyOrdersAdapter adapter;
    /**
     * The one list shared with the adapter: onLoadFinished clears and refills it and sortOrdersBy
     * sorts it, always keeping the same object. Distances stored in it are in miles whatever the
     * unit setting.
     */
    ArrayList<CustomerOrderRow> orders = new ArrayList<>();
    /**
     * useMiles stays false until onCreate reads the preference, which defaults to true.
     * sortAscending is read by all three comparators; false means newest or largest tip first, and
     * nearest first for distance.
     */
    boolean useMiles, sortAscending = false;
    /**
     * Starts at Proximity to match the nearest-first sort that onLoadFinished applies, so
     * sortOrdersBy can tell whether a tap repeats the current key.
     */
    String sortKey = "Proximity";
    SharedPreferences preferences;
    /**
     * The arrow image that currently shows the sort direction; it begins as the proximity header's
     * arrow and is cleared and swapped out when a different header is tapped.
     */
    private ImageView sortArrow;

    /*=============================== Nested classes =============================*/
    public class NearbyOrdersAdapter extends ArrayAdapter<CustomerOrderRow> {
        /**
         * ArrayAdapter's own count comes from the list given to super, while getView reads this
         * field, so both must refer to the same list; the activity only ever passes its orders
         * field.
         */
        ArrayList<CustomerOrderRow> orders;
        final NearbyOrdersActivity activity = NearbyOrdersActivity.this;
        NearbyOrdersAdapter(Context context, ArrayList<CustomerOrderRow> orders) {
            // The context argument is ignored; the enclosing activity is always used.
            super(NearbyOrdersActivity.this, 0, orders);
            this.orders = orders;
        }
        /**
         * Only replaces the reference getView reads; the row count still comes from the list
         * passed to the constructor.
         */
        void setOrders(ArrayList<CustomerOrderRow> orders) {this.orders = orders;}

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused as is and fully rebound below, so every text and the
            // click listener are overwritten for the new position.
            if (view == null) {
                view = LayoutInflater.from(NearbyOrdersActivity.this).inflate(
                        R.layout.nearby_orders_list_item, parent, false);
            }

            CustomerOrderRow row = orders.get(position);

            // Set date of previous order text
            TextView timeTextView = view.findViewById(R.id.nearby_orders_time_text_view);
            timeTextView.setText(row.getFormattedTimeAndDate());

            // Set tip amount
            TextView tipAmountText = view.findViewById(R.id.nearby_orders_tip_amount_text_view);
            tipAmountText.setText(TrackerHelpers.formatMoney(row.getTipAmount()));

            // Set address
            TextView addressText = view.findViewById(R.id.nearby_orders_address_text_view);
            addressText.setText(row.getAddress());

            // Set distance away
            TextView distanceText = view.findViewById(R.id.nearby_orders_distance_away_text_view);
            // Distances are stored in miles; for kilometres they are multiplied by 1.60934, so
            // 0.25 miles shows as about 0.40 km. The number is formatted with the same helper used
            // for money amounts.
            if (useMiles) {
                String distanceAway = TrackerHelpers.formatMoney(row.getDistance()) + " miles away";
                distanceText.setText(distanceAway);
            } else {
                String distanceAway = TrackerHelpers.formatMoney(row.getDistance() *
                        1.60934) + " km away";
                distanceText.setText(distanceAway);
            }

            // Add click listener for this row's order
            view.setOnClickListener(new NearbyOrderClickListener(this, row));

            return view;
        }
    }

    /**
     * Orders by tip amount. With sortAscending false a larger tip comes first: for tips 3 and 5,
     * compare(3, 5) returns 1, so 5 sorts ahead. Setting it to true reverses this. Equal tips
     * return 0, and because Collections.sort is stable they keep their previous order.
     */
    class TipComparator implements Comparator<CustomerOrderRow> {
        @Override
        public int compare(CustomerOrderRow row1, CustomerOrderRow row2) {

            if (row1.getTipAmount() < row2.getTipAmount()) return sortAscending ? -1 : 1;
            else if (row1.getTipAmount() == row2.getTipAmount()) return 0;
            else return sortAscending ? 1 : -1;
        }
    }
    /**
     * Follows the same pattern on the raw timestamp: false puts the newest order first and true
     * puts the oldest first.
     */
    class TimeComparator implements Comparator<CustomerOrderRow> {
        @Override
        public int compare(CustomerOrderRow row1, CustomerOrderRow row2) {
            if (row1.getTimestamp() < row2.getTimestamp()) return sortAscending ? -1 : 1;
            else if (row1.getTimestamp() == row2.getTimestamp()) return 0;
            else return sortAscending ? 1 : -1;
        }
    }
    /**
     * The comparisons are flipped relative to the other two comparators. With sortAscending false,
     * compare(0.2, 0.1) returns 1, so 0.1 miles sorts first and the nearest order leads; true puts
     * the farthest order first.
     */
    class DistanceComparator implements Comparator<CustomerOrderRow> {
        @Override
        public int compare(CustomerOrderRow row1, CustomerOrderRow row2) {
            if (row1.getDistance() > row2.getDistance()) return sortAscending ? -1 : 1;
            else if (row1.getDistance() == row2.getDistance()) return 0;
            else return sortAscending ? 1 : -1;
        }
    }

    /*================================= Methods =================================*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read and the saved theme applied before super.onCreate and
        // setContentView, so whatever it applies is in place before the layout inflates.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        TrackerHelpers.applySavedTheme(preferences);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_orders);
        setTitle("Nearby orders");

        Toolbar toolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Find the order's latitude/longitude
        Intent intent = getIntent();
        // A missing extra becomes -999, the same latitude value the loader's selection excludes.
        // The coordinates and useMiles must be set before initLoader, because onCreateLoader and
        // onLoadFinished read them.
        userLatitude = intent.getDoubleExtra("latitude",-999);
        userLongitude = intent.getDoubleExtra("longitude",-999);
        useMiles = preferences.getBoolean("using-miles", true);

        // Set up list adapter
        adapter = new NearbyOrdersAdapter(this, orders);
        ListView listView = findViewById(R.id.nearby_orders_list_view);
        listView.setAdapter(adapter);

        // Must run before any header tap can reach sortOrdersBy, since that method dereferences
        // sortArrow when the sort key changes.
        setupHeaderClickListeners();

        // Initialize query loader
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The cap travels inside the sort-order string below, so only the 30 newest orders inside
        // the box come back, and older nearby orders are never considered.
        final long NUMBER_OF_ROWS_TO_RETRIEVE_LIMIT = 30;

        // Figure latitude/longitude corners of a box reaching about 0.25 miles from the point
        LatLng userPositionLatLng = new LatLng(userLatitude, userLongitude);
        // The selection uses northEastCorner as the upper bound and southWestCorner as the lower
        // bound, so the two headings must stay 180 degrees apart.
        com.google.android.gms.maps.model.LatLng northEastCorner = TrackerHelpers.offsetLatLng(userPositionLatLng, 569, 45);
        // At a 45-degree heading, 569 along the diagonal is about 569 × 0.707 ≈ 402 on each axis.
        // In meters that is roughly 0.25 miles (about 402 m), the same radius onLoadFinished
        // enforces.
        com.google.android.gms.maps.model.LatLng southWestCorner = TrackerHelpers.offsetLatLng(userPositionLatLng, 569, 225);

        // Specify the columns of data to retrieve
        String[] projection = {
                "_id",
                "formattedTimeAndDate",
                "timestamp",
                "tipAmount",
                "tipPaymentType",
                "address",
                "addressUnitNumber",
                "latitude",
                "longitude"
        };

        // This selection clause does some very rough restricting
        String selection = "latitude < " + northEastCorner.latitude +
                " AND latitude > " + southWestCorner.latitude +
                " AND longitude > " + southWestCorner.longitude +
                " AND longitude < " + northEastCorner.longitude +
                " AND latitude!= " + -999.0;

        // LIMIT is appended to the ORDER BY text because CursorLoader has no separate limit
        // parameter; this builds "timestamp DESC LIMIT 30".
        String sortOrder = "timestamp DESC LIMIT " +
                NUMBER_OF_ROWS_TO_RETRIEVE_LIMIT;

        // The box only prefilters, and its last clause drops rows whose latitude is -999. The
        // exact distance is checked per row in onLoadFinished.
        return new CursorLoader(this, OrderHistoryTable.contentUri, projection, selection, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        double totalTips = 0;

        // onLoadFinished runs again whenever the loader delivers fresh data, so the list is
        // rebuilt from scratch rather than appended to.
        orders.clear();

        // Add all the orders to the ArrayList one by one if they're within the restricted range
        data.moveToPosition(-1);

        // The cursor is rewound to before the first row just above, since a cursor delivered again
        // may already have been advanced by an earlier pass.
        while (data.moveToNext()) {

            double tempLatitude = data.getDouble(data.getColumnIndex("latitude"));
            double tempLongitude = data.getDouble(data.getColumnIndex("longitude"));
            float[] results = new float[3];
            // results[0] receives the distance in meters between the current order and this row.
            Location.distanceBetween(userLatitude, userLongitude, tempLatitude, tempLongitude, results);
            // Converts meters to miles: 400 m × 0.0006213 ≈ 0.2485 miles.
            double distanceAway = results[0] *
                    0.0006213;

            // Both branches store the distance in miles; only the cutoff differs. The 400 m
            // example passes either way: 0.2485 ≤ 0.25 miles, and 0.2485 × 1.60934 ≈ 0.39995 ≤ 0.4
            // km.
            if (useMiles && distanceAway <= 0.25) {
                orders.add(new CustomerOrderRow(
                        data.getString(data.getColumnIndex("formattedTimeAndDate")),
                        data.getLong(data.getColumnIndex("timestamp")),
                        data.getDouble(data.getColumnIndex("tipAmount")),
                        data.getString(data.getColumnIndex("address")),
                        distanceAway,
                        data.getLong(data.getColumnIndex("_id"))
                ));

            } else if (!useMiles && distanceAway * 1.60934 <= 0.4) {
                orders.add(new CustomerOrderRow(
                        data.getString(data.getColumnIndex("formattedTimeAndDate")),
                        data.getLong(data.getColumnIndex("timestamp")),
                        data.getDouble(data.getColumnIndex("tipAmount")),
                        data.getString(data.getColumnIndex("address")),
                        distanceAway,
                        data.getLong(data.getColumnIndex("_id"))
                ));
            }
        }

        // With no matches, the card and headers are hidden and a message is shown;
        // notifyDataSetChanged still runs so rows from an earlier load disappear.
        if (orders.size() == 0) {

            // Hide average tip card
            findViewById(R.id.average_tip_linear_layout).setVisibility(View.GONE);

            // Hide header group
            findViewById(R.id.header_group).setVisibility(View.GONE);

            // Inflate empty view ViewStub if it hasn't been inflated
            ViewStub emptyView = findViewById(R.id.nearby_orders_activity_empty_view_stub);
            // After its first inflate the stub is replaced in the hierarchy and findViewById
            // returns null, so it is inflated only once across reloads.
            if (emptyView != null) emptyView.inflate();

            // Update text of empty view
            TextView textView = findViewById(R.id.nearby_orders_activity_empty_view);
            String emptyText = "No other orders found within " + (useMiles ? "0.25 miles" : "0.4 kilometers")
                    + " of the current order";
            textView.setText(emptyText);
            textView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

        } else {
            // Show average tip card and header group, and hide the empty view if it was inflated
            findViewById(R.id.average_tip_linear_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.header_group).setVisibility(View.VISIBLE);
            // Looked up by the inflated view's id; it is null if the stub was never inflated.
            View emptyTextView = findViewById(R.id.nearby_orders_activity_empty_view);
            if (emptyTextView != null) emptyTextView.setVisibility(View.GONE);

            // Sort ArrayList by proximity (ascending)
            Collections.sort(orders, new DistanceComparator());

            // Update average tip text view
            for (int i = 0, n = orders.size(); i< n; i++) {
                totalTips += orders.get(i).getTipAmount();
            }

            // This branch only runs with at least one order, so the average never divides by zero.
            // For example, tips 4, 6 and 5 give 15 / 3 = 5.
            TextView averageTipValueText = findViewById(R.id.average_tip_value_text_view);
            String averageTip = TrackerHelpers.getCurrencySymbol(preferences) +
                    TrackerHelpers.formatMoney(totalTips / orders.size());
            averageTipValueText.setText(averageTip);

            adapter.setOrders(orders);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * sortArrow starts on the proximity header's arrow because onLoadFinished first sorts by
     * proximity. Each header gets its own listener holding this activity.
     */
    private void setupHeaderClickListeners() {
        sortArrow = findViewById(R.id.proximity_arrow_image_view);
        View timeHeader = findViewById(R.id.time_header_text_view);
        View tipHeader = findViewById(R.id.tip_header_text_view);
        View proximityHeader = findViewById(R.id.proximity_header_text_view);

        timeHeader.setOnClickListener(new TimeSortClickListener(this));
        tipHeader.setOnClickListener(new TipSortClickListener(this));
        proximityHeader.setOnClickListener(new ProximitySortClickListener(this));
    }

    /**
     * Repeating the current key flips sortAscending and shows the up or down arrow. A new key
     * resets the flag to false, clears the old header's arrow and puts the down arrow on the
     * tapped one. Any value other than Time or Tip falls back to distance. For example, tapping
     * Tip twice first lists the largest tips first with a down arrow, then the smallest first with
     * an up arrow.
     */
    final void sortOrdersBy(String sort, ImageView imageView) {
        Drawable arrowUp = ContextCompat.getDrawable(this,
                R.drawable.triangle_up);
        Drawable arrowDown = ContextCompat.getDrawable(this,
                R.drawable.triangle_down);

        if (sortKey.equals(sort)) {
            sortAscending = !sortAscending;
            if (sortAscending) imageView.setImageDrawable(arrowUp);
            else imageView.setImageDrawable(arrowDown);
        } else {
            sortAscending = false;
            sortArrow.setImageDrawable(null);
            sortArrow = imageView;
            sortArrow.setImageDrawable(arrowDown);
        }

        sortKey = sort;

        Comparator comparator;

        if (sort.equals("Time")) {
            comparator = new TimeComparator();
        } else if (sort.equals("Tip")) {
            comparator = new TipComparator();
        } else {
            comparator = new DistanceComparator();
        }

        // Sorts the shared list in place, so the adapter sees the new order without needing a new
        // list.
        Collections.sort(orders, comparator);
        adapter.setOrders(orders);
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing needs releasing here: the rows were copied out of the cursor into orders, and the
     * adapter never holds the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}
}
