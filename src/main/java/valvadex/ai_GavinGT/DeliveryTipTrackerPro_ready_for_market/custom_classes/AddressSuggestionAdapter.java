/*
 * Backs the address autocomplete list. It holds the suggestion list along with the views and
 * timing state that AddressAutoCompleteFilter reads and changes. The constructor turns the saved
 * store location and radius into two corners that bound the geocoder search. Each getFilter call
 * creates a new filter over this adapter, and getView shows each address as a main line and a
 * remainder.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class AddressSuggestionAdapter extends ArrayAdapter<Address> implements Filterable {
    ImageView errorView;
    /**
     * This is the same list handed to the super constructor; the filter clears and refills it in
     * place, and getCount and getItem read it directly.
     */
    List<Address> addresses;
    Activity activity;
    /**
     * -1 means no network failure is being timed; any other value is the time in milliseconds of
     * the first failure in the current run.
     */
    public long firstErrorTime;
    EditText searchEditText;
    ProgressBar progressBar;
    LatLng southWestBias;
    LatLng northEastBias;
    boolean networkError = false;
    Handler handler;
    Runnable timeoutRunnable;
    View noResultsView;

    /**
     * Constructor for initializing the list adapter
     *
     * @param context Context
     */
    public AddressSuggestionAdapter(Activity context, List<Address> items, EditText searchEditText, SharedPreferences prefs,
                                    long firstErrorTime, ProgressBar progressBar, Handler handler, Runnable timeoutRunnable, ImageView errorView,
                                    View noResultsView) {
        super(context, 0, items);
        this.searchEditText = searchEditText;
        addresses = items;
        activity = context;
        this.firstErrorTime = firstErrorTime;
        this.progressBar = progressBar;
        this.handler = handler;
        this.timeoutRunnable = timeoutRunnable;
        this.errorView = errorView;
        this.noResultsView = noResultsView;
        // Missing store coordinates default to "-999" and the radius to "40000"; a stored value
        // that isn't numeric makes parseDouble throw NumberFormatException here.
        double storeLatitude = Double.parseDouble(prefs.getString("current-store-latitude", "-999"));
        double storeLongitude = Double.parseDouble(prefs.getString("current-store-longitude", "-999"));
        double radius = Double.parseDouble(prefs.getString("store-radius", "40000"));
        // Both corners are offset from the store position by the same radius, at headings 225.0
        // and 45.0, which become the south-west and north-east corners of the search box.
        southWestBias = TrackerHelpers.offsetLatLng(new LatLng(storeLatitude, storeLongitude), radius, 225.0);
        northEastBias = TrackerHelpers.offsetLatLng(new LatLng(storeLatitude, storeLongitude), radius, 45.0);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Address getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the item id, so ids change whenever the list is refilled.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new AddressAutoCompleteFilter(this);
    }

    @Override
    public View getView(final int position, View currentView, ViewGroup parent) {
        final Address address = getItem(position);
        String address1, address2;
        // A split limit of 2 keeps everything after the first comma together: "12 Main St,
        // Springfield, IL" gives "12 Main St" and "Springfield, IL"; without a comma the second
        // line is empty.
        String[] temp = address.getAddressLine(0).split(",", 2);
        address1 = temp[0].trim();
        address1 = TrackerHelpers.normalizeAddress(address1, false);
        if (temp.length == 2) {
            address2 = temp[1].trim();
        } else {
            address2 = "";
        }
        // Recycled rows are reused and only inflated when the list has none to offer.
        if (currentView == null) {
            currentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.enter_address_alert_dialog_autocomplete_list_item, parent, false);
        }
        TextView addressView1 = currentView.findViewById(R.id.primary_text_view);
        TextView addressView2 = currentView.findViewById(R.id.secondary_text_view);
        addressView1.setText(address1);
        addressView2.setText(address2);
        return currentView;
    }
}
