/*
 * Reacts to a tap in the autocomplete suggestion list. The Address stored in
 * activity.geocodedAddress is what the address dialog's confirm listener later compares the typed
 * text against before reusing its coordinates.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import java.util.List;

// fills the address field with the street part of the chosen suggestion and remembers the chosen address
class AddressSuggestionClickListener implements AdapterView.OnItemClickListener {
    final OrderDetailsActivity activity;
    final List addresses;
    final AutoCompleteTextView addressAutoCompleteTextView;

    AddressSuggestionClickListener(OrderDetailsActivity activity, List<Address> addresses, AutoCompleteTextView addressAutoCompleteTextView) {
        this.activity = activity;
        this.addresses = addresses;
        this.addressAutoCompleteTextView = addressAutoCompleteTextView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String geocodedAddress = ((Address) addresses.get(position)).getAddressLine(0);
        // Only the text before the first comma of the first address line is kept. For example, "12
        // Main St, Springfield" becomes the normalized form of "12 Main St".
        String streetNumberValue = TrackerHelpers.normalizeAddress(geocodedAddress.split(",")[0], false);
        activity.geocodedAddress = (Address) addresses.get(position);
        addressAutoCompleteTextView.setText(streetNumberValue);
        addressAutoCompleteTextView.setSelection(addressAutoCompleteTextView.getText().length());
    }
}
