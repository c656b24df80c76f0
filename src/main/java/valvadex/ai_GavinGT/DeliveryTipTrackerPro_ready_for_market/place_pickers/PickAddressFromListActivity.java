/*
 * Address picker screen that fills a ListView with Address suggestions as the user types. onCreate
 * reads the upcoming order number from the intent and builds an empty-list message from the
 * store-radius preference. It hands AddressSuggestionAdapter the shared addresses list plus the
 * views, handler and searchRunnable it drives. Typing goes through ListSearchTextWatcher, and
 * picks through ListItemClickListener. onStop dismisses the dialog and removes any pending
 * searchRunnable post, so no queued search runs after the screen is hidden.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.AddressSuggestionAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("Convert2Lambda")
public class PickAddressFromListActivity extends AppCompatActivity {
    /**
     * This same list object is passed to the adapter, so both the activity and the adapter see the
     * same entries.
     */
    List<Address> addresses = new ArrayList<>();
    ListView listView;
    EditText searchEditText;
    AddressSuggestionAdapter adapter;
    ProgressBar progressBar;
    Handler handler;
    Runnable searchRunnable;
    long initialFirstErrorTime = -1L;
    TextView emptyView;
    SharedPreferences preferences;
    androidx.appcompat.app.AlertDialog dialog;
    int upcomingOrderNumber;
    ImageView errorImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        TrackerHelpers.applySavedTheme(preferences);

        setContentView(R.layout.activity_pick_address_from_list);

        // Number of the upcoming order, passed in with the intent.
        Intent intent = getIntent();
        // Defaults to -1 when the intent carries no upcomingOrderNumber extra.
        upcomingOrderNumber = intent.getIntExtra("upcomingOrderNumber", -1);
        progressBar = findViewById(R.id.progress_bar);
        errorImageView = findViewById(R.id.network_error_image_view);

        final boolean usingMiles = preferences.getBoolean("using-miles", true);
        // The stored radius is a string of meters, which is why it is divided by meters per mile
        // and per kilometer. Example with the default "40000": 40000 / 1609.34 ≈ 24.85, which
        // rounds to 25 miles; 40000 / 1000 = 40 km. A non-numeric value makes parseDouble throw
        // NumberFormatException.
        final double storeRadiusDouble = Double.parseDouble(preferences.getString("store-radius", "40000"));
        final long storeRadiusMiles = Math.round(storeRadiusDouble / 1609.34);
        final long storeRadiusKm = Math.round(storeRadiusDouble / 1000);
        emptyView = findViewById(R.id.pick_address_from_list_empty_view);
        emptyView.setText(usingMiles ?
                "No matching address found within " + storeRadiusMiles + " miles of your store." :
                "No matching address found within " + storeRadiusKm + " km of your store.");

        searchEditText = findViewById(R.id.pick_address_from_list_edit_text);
        searchEditText.requestFocus();
        searchEditText.addTextChangedListener(new ListSearchTextWatcher(this));

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so searchRunnable runs there.
        handler = new Handler();
        searchRunnable = new ListSearchRefresher(this);

        listView = findViewById(R.id.pick_address_from_list_list_view);

        // initialFirstErrorTime is a long passed by value. Later changes made inside the adapter are
        // not reflected in this field.
        adapter = new AddressSuggestionAdapter(this, addresses, searchEditText, preferences, initialFirstErrorTime, progressBar, handler, searchRunnable, errorImageView, emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Drops any searchRunnable post still queued on the handler.
        handler.removeCallbacks(searchRunnable);
    }

    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // SRC_IN replaces the spinner drawable's colors with grey while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#777777"), PorterDuff.Mode.SRC_IN);
    }
}
