/*
 * Runs geocoder lookups for the address autocomplete and writes the outcome back into the shared
 * AddressSuggestionAdapter state. performFiltering runs on the Filter's worker thread: it queries
 * the Geocoder inside the adapter's bounding box and keeps one result per distinct street line.
 * publishResults runs on the UI thread: it swaps the adapter's list and switches the progress,
 * error and no-results views. The two methods communicate through adapter.networkError and
 * adapter.firstErrorTime. Because of that, a failed lookup first posts the adapter's timeout
 * runnable, and the error only shows once failures have lasted more than 10 seconds.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.Filter;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class AddressAutoCompleteFilter extends Filter {
    final AddressSuggestionAdapter adapter;

    AddressAutoCompleteFilter(AddressSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence query) {
        FilterResults filterResults = new FilterResults();
        // don't return suggestions when text length is 1 or less
        if (query != null && query.length() > 1) {
            // The lookup text comes from the edit text itself, lowercased and trimmed; the query
            // argument is used only for the length check.
            String firstPartQuery = adapter.searchEditText.getText().toString().toLowerCase().trim();
            List<Address> addresses = new ArrayList<>();
            Geocoder geocoder = new Geocoder(adapter.activity, Locale.getDefault());
            try {
                // Asks for at most 4 results, limited to the rectangle between the adapter's
                // south-west and north-east corners.
                List<Address> addressList = geocoder.getFromLocationName(firstPartQuery, 4, adapter.southWestBias.latitude, adapter.southWestBias.longitude,
                        adapter.northEastBias.latitude, adapter.northEastBias.longitude);
                adapter.networkError = false;
                // A null result is treated as no matches, so the loop below needs no null check.
                if (addressList == null) {
                    addressList = new ArrayList<>();
                }
                List<String> usedNames = new ArrayList<>();
                for (Address address : addressList) {
                    String addressNameForDuplicateChecking = address.getAddressLine(0);
                    if (addressNameForDuplicateChecking == null) {
                        continue;
                    }
                    // first part before comma
                    addressNameForDuplicateChecking = addressNameForDuplicateChecking.split(",")[0].trim();
                    boolean addressMatchesQuery = TrackerHelpers.addressMatches(addressNameForDuplicateChecking, firstPartQuery);
                    if (!usedNames.contains(addressNameForDuplicateChecking) && addressMatchesQuery) {
                        usedNames.add(addressNameForDuplicateChecking);
                        addresses.add(address);
                    }
                }
                // If the field was emptied while the lookup ran, the results are stale and are
                // discarded.
                if (adapter.searchEditText.getText().toString().isEmpty()) {
                    addresses.clear();
                }
            } catch (IOException ex) {
                // A failed lookup yields an empty list and sets the flag that publishResults uses
                // to time the error display.
                addresses.clear();
                adapter.networkError = true;
            }
            // Assign the data to the FilterResults
            filterResults.values = addresses;
            filterResults.count = addresses.size();
        }
        // For a null or one-character query the results stay at count 0 with null values, so
        // publishResults just empties the list.
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The old suggestions are cleared and the list is notified before new ones are added, so
        // the previous entries never mix with the new ones.
        adapter.addresses.clear();
        adapter.notifyDataSetChanged();
        if (results != null && results.count > 0) {
            adapter.addresses.addAll((List<Address>) results.values);
            adapter.notifyDataSetChanged();
            adapter.networkError = false;
        } else {
            adapter.notifyDataSetInvalidated();
        }
        if (adapter.progressBar != null) {
            if (adapter.networkError) {
                // A firstErrorTime of -1 means no failure is being timed. The first failure
                // records the time and posts timeoutRunnable after 1500 ms. Example: failures at 0
                // s, 4 s and 11 s show the toast and error icon only on the 11 s one, which also
                // resets the timer to -1.
                if (adapter.firstErrorTime == -1) {
                    adapter.firstErrorTime = System.currentTimeMillis();
                    adapter.handler.postDelayed(adapter.timeoutRunnable, 1500);
                } else if (Math.abs(System.currentTimeMillis() - adapter.firstErrorTime) > 10000) {
                    adapter.firstErrorTime = -1;
                    TrackerHelpers.showToastAtView(adapter.searchEditText, adapter.activity, "Can't contact Google database. Check your network connection and try again.", Toast.LENGTH_SHORT);
                    adapter.progressBar.setVisibility(View.GONE);
                    adapter.errorView.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.progressBar.setVisibility(View.GONE);
                adapter.errorView.setVisibility(View.GONE);
                adapter.firstErrorTime = -1;
                // The no-results view appears only when there is text in the field but nothing
                // matched.
                if (!adapter.searchEditText.getText().toString().isEmpty() && adapter.addresses.size() == 0) {
                    adapter.noResultsView.setVisibility(View.VISIBLE);
                } else {
                    adapter.noResultsView.setVisibility(View.GONE);
                }
            }
        }
    }
}
