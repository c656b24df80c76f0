/*
 * Lists saved store addresses and records new or edited ones. A CursorLoader feeds the store
 * address rows to StoreAddressAdapter, whose rows carry edit and delete buttons, while the
 * floating button opens a picker. A picker result with request code 1442 is either inserted as a
 * new row or written over the row in currentStoreRowId, and the chosen row id and coordinates are
 * copied into shared preferences. The address count read at creation is compared with the list
 * size on leaving, so the caller gets RESULT_OK only when the number of addresses changed.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cursoradapter.widget.CursorAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipContract;

public class StoreAddressActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private final String tag = StoreAddressActivity.class.getSimpleName();

    private StoreAddressAdapter adapter;

    SharedPreferences prefs;

    /**
     * Address count read from preferences in onCreate; leaving with a different list size marks
     * the result as changed.
     */
    int storeAddressCount;

    /**
     * A value of -1 selects the insert path in onActivityResult; any other value is the _id of the
     * row to overwrite.
     */
    long currentStoreRowId = -1;

    AlertDialog dialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode != 1442)
            super.onActivityResult(requestCode, resultCode, data);

        else if (resultCode == RESULT_OK) {

            String storeAddressText = data.getStringExtra("addressString");

            // Missing extras fall back to -999, which is then stored like any other coordinate.
            double storeLatitude = data.getDoubleExtra("latitude", -999);
            double storeLongitude = data.getDoubleExtra("longitude", -999);

            ContentValues contentValues = new ContentValues();

            contentValues.put("storeAddressText", storeAddressText);

            contentValues.put("storeAddressLatitude", storeLatitude);
            contentValues.put("storeAddressLongitude", storeLongitude);

            // On the insert path the new row becomes the current store, and the stored address
            // count is recounted from the table.
            if (currentStoreRowId == -1) {

                Uri newUri = getContentResolver().insert(TipContract.StoreAddressEntry.CONTENT_URI, contentValues);

                // The URI returned by the provider ends in the new row id, which parseId reads
                // back.
                long rowId = ContentUris.parseId(newUri);

                prefs.edit().putLong("current-store-row-id", rowId).apply();

                TipTrackerDbHelper dbHelper = new TipTrackerDbHelper(this);
                // Counts every row of the store_address table directly, so the stored count
                // matches the table after the insert.
                int newAddressCount = (int) DatabaseUtils.queryNumEntries(
                        dbHelper.getWritableDatabase(), "store_address");
                dbHelper.close();

                prefs.edit().putInt("number-of-store-addresses", newAddressCount).apply();
            }

            else {

                // On the update path the chosen row is rewritten in place and kept as the current
                // store.
                Uri existingUri = ContentUris.withAppendedId(TipContract.StoreAddressEntry.CONTENT_URI, currentStoreRowId);

                getContentResolver().update(existingUri, contentValues, null, null);

                prefs.edit().putLong("current-store-row-id", currentStoreRowId).apply();
            }

            // Both paths store the coordinates as strings; for example 40.5 becomes "40.5".
            prefs.edit().putString("current-store-latitude", "" + storeLatitude)
                        .putString("current-store-longitude", "" + storeLongitude).apply();
        }
    }

    @Override
    public void onBackPressed() {

        // Compares against the count from onCreate: adding one address to a list of 2 gives 3,
        // which differs from 2, so RESULT_OK is returned; an edit leaves the count equal and sets
        // no result.
        if (adapter.getCount() != storeAddressCount) setResult(RESULT_OK, new Intent());

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Runs before super.onCreate() so the saved theme is in place before any view is inflated.
        TrackerHelpers.applySavedTheme(prefs);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_address);

        setTitle("Store addresses");

        Toolbar toolbar = findViewById(R.id.top_toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        storeAddressCount = prefs.getInt("number-of-store-addresses", 0);

        FloatingActionButton floatingActionButton = findViewById(R.id.store_address_fab);

        floatingActionButton.setOnClickListener(new StoreAddressPickerListener(this, 3000));

        // Starts without a cursor; the loader started below supplies one through onLoadFinished.
        adapter = new StoreAddressAdapter(this, null, 1);

        ListView listView = findViewById(R.id.store_address_list_view);

        listView.setAdapter(adapter);

        listView.setEmptyView(findViewById(R.id.store_address_activity_empty_view));

        // Loader 8014 calls back into onCreateLoader and onLoadFinished on this activity.
        getLoaderManager().initLoader(8014, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // CursorAdapter needs the _id column, and the address text is the only other field the
        // rows display.
        String[] projection = {"_id", "storeAddressText"};

        return new CursorLoader(this, TipContract.StoreAddressEntry.CONTENT_URI, projection, null, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id != android.R.id.home)
            return super.onOptionsItemSelected(item);

        // Up navigation goes through onBackPressed, so both ways out apply the same result rule.
        if (adapter.getCount() != storeAddressCount) setResult(RESULT_OK, new Intent());

        onBackPressed();

        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();

        TrackerHelpers.applySystemBarStyle(this);
    }

    @Override
    protected void onStop() {

        // Closes any open dialog before the activity leaves the screen, so it does not outlive the
        // visible activity.
        if (dialog != null) dialog.dismiss();

        super.onStop();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // Replaces the list's cursor with each result the loader delivers, which redraws the rows.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Cursor-backed list adapter: newView() inflates a row and bindView() fills it.
     */
    class StoreAddressAdapter extends CursorAdapter {

        final StoreAddressActivity activity = StoreAddressActivity.this;

        LayoutInflater inflater;

        StoreAddressAdapter(Context context, Cursor c, int flags) {

            super(context, c, flags);

            inflater = LayoutInflater.from(context);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            // Each row captures its own _id, so its edit and delete listeners act on that row.
            long storeAddressRowId = cursor.getLong(cursor.getColumnIndex("_id"));

            String storeAddressText = cursor.getString(cursor.getColumnIndex("storeAddressText"));

            TextView storeAddress = view.findViewById(R.id.store_address_text_view);

            // Only the first ", " becomes a line break: "12 Main St, Springfield, IL" shows as "12
            // Main St" above "Springfield, IL".
            storeAddress.setText(storeAddressText.replaceFirst(", ", "\n"));

            ImageButton editAddressButton = view.findViewById(R.id.edit_store_address_image_button);

            editAddressButton.setOnClickListener(
                    new StoreAddressEditClickListener(this, 600, storeAddressRowId));

            ImageButton deleteAddressButton = view.findViewById(R.id.delete_store_address_image_button);

            // The last remaining address cannot be deleted
            if (adapter.getCount() <= 1)
                deleteAddressButton.setVisibility(View.GONE);

            else {

                // Visibility is set in both branches because list rows are recycled and may arrive
                // hidden from an earlier bind.
                deleteAddressButton.setVisibility(View.VISIBLE);

                deleteAddressButton.setOnClickListener(
                        new StoreAddressDeleteClickListener(this, 600, storeAddressRowId)
                );
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {

            View view = LayoutInflater.from(context).inflate(R.layout.store_address_list_item_layout, parent, false);

            bindView(view, context, cursor);

            return view;
        }
    }
}
