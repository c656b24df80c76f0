/*
 * Address search screen that sends typed text to the Places GeoDataClient and lists the returned
 * autocomplete predictions. onCreate connects a text watcher on searchEditText, a ListView backed
 * by AutocompleteAdapter, and an item click listener, each built with this activity.
 * resultListener handles place-detail responses. The adapter keeps its rows in resultList and
 * hands out its filter lazily. fetchPredictions issues a prediction request and blocks for up to
 * 60 seconds waiting for it, so it must not be called on the main thread. onStop dismisses
 * progressDialog if one was created.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.AutocompletePrediction;
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse;
import com.google.android.libraries.places.compat.GeoDataClient;
import com.google.android.libraries.places.compat.PlaceBufferResponse;
import com.google.android.libraries.places.compat.Places;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@SuppressWarnings("Convert2Lambda")
public class CustomAutoCompleteActivity extends AppCompatActivity {
    protected GeoDataClient geoDataClient;
    AutocompleteAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener = new AutoCompleteItemClickListener(this);

    TextView attributionView;
    com.google.android.gms.tasks.OnCompleteListener<PlaceBufferResponse> resultListener = new PlaceDetailsCallback(this);
    EditText searchEditText;
    androidx.appcompat.app.AlertDialog progressDialog;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Called before super.onCreate and setContentView, so whatever it applies is in place
        // before the window and layout are created.
        TrackerHelpers.applySavedTheme(preferences);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_autocomplete);
        geoDataClient = Places.getGeoDataClient(this);
        attributionView = findViewById(R.id.place_attribution);

        // Null bounds and a null filter mean the prediction requests carry no location bias and no
        // place-type restriction.
        adapter = new AutocompleteAdapter(this, geoDataClient, null, null);
        final ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        searchEditText = findViewById(R.id.edit_text);
        searchEditText.requestFocus();
        searchEditText.addTextChangedListener(new AutoCompleteTextWatcher(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // progressDialog may never have been assigned, hence the null check. Dismissing it here
        // keeps the dialog from outliving the hidden activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public class AutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
        /**
         * resultList stays null until results are assigned; getCount then reports 0. getItem reads
         * this list directly, so it may only be called for positions below getCount.
         */
        ArrayList<AutocompletePrediction> resultList;
        private final CharacterStyle boldStyle = new StyleSpan(Typeface.BOLD);
        private GeoDataClient geoDataClient;
        private LatLngBounds bounds;
        private AutocompleteFilter filter;
        private Filter autoCompleteFilter;

        AutocompleteAdapter(Context context, GeoDataClient geoDataClient, LatLngBounds bounds, AutocompleteFilter filter) {
            // The ArrayAdapter base supplies row inflation from this layout, while getCount and
            // getItem are overridden to read resultList instead of the base class's own list.
            super(context, R.layout.address_autocomplete_activity_list_item, R.id.primary_text_view);
            this.geoDataClient = geoDataClient;
            this.bounds = bounds;
            this.filter = filter;
        }

        @Override
        public int getCount() {
            if (resultList != null) {
                return resultList.size();
            } else {
                return 0;
            }

        }

        @Override
        public Filter getFilter() {
            // The filter is created on first request and the same instance is returned afterwards.
            if (autoCompleteFilter == null) {
                autoCompleteFilter = new AutoCompleteFilter(this);
            }
            return autoCompleteFilter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or reuses the row and sets primary_text_view from
            // getItem(position).toString(). The next lines overwrite both text views with styled
            // text.
            View row = super.getView(position, convertView, parent);
            AutocompletePrediction item = getItem(position);
            TextView textViewItem = row.findViewById(R.id.primary_text_view);
            TextView textViewAddress = row.findViewById(R.id.secondary_text_view);

            // getPrimaryText and getSecondaryText apply boldStyle to the parts of each text that
            // match the query.
            textViewItem.setText(item.getPrimaryText(boldStyle));
            textViewAddress.setText(item.getSecondaryText(boldStyle));
            return row;
        }

        @Override
        public AutocompletePrediction getItem(int position) {
            return resultList.get(position);
        }

        final ArrayList<AutocompletePrediction> fetchPredictions(CharSequence constraint) {
            // The call returns a Task immediately; the request itself completes asynchronously.
            com.google.android.gms.tasks.Task<AutocompletePredictionBufferResponse> t = geoDataClient.getAutocompletePredictions(constraint.toString(), bounds, filter);
            try {
                // Blocks the calling thread until the task completes or 60 seconds elapse. Any
                // exception is only printed, and the outcome is read from getResult below.
                com.google.android.gms.tasks.Tasks.await(t, 60, TimeUnit.SECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                e.printStackTrace();
            }
            try {
                // freezeAndClose copies the predictions out of the response buffer into an
                // ArrayList and releases the buffer, so the returned items stay usable after it is
                // closed.
                return com.google.android.gms.common.data.DataBufferUtils.freezeAndClose(t.getResult());
            } catch (RuntimeExecutionException | IllegalStateException ex) {
                // A failed task surfaces as RuntimeExecutionException from getResult, and an
                // unfinished one as IllegalStateException. The user gets a 100 ms vibration and a
                // toast, and the caller gets null.
                TrackerHelpers.vibrate(CustomAutoCompleteActivity.this, 100L);
                TrackerHelpers.showToastAtView(searchEditText, CustomAutoCompleteActivity.this, "Can't contact Google database. Check your network connection and try again.", Toast.LENGTH_LONG);
                return null;
            }
        }
    }
}
