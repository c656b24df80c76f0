package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import java.util.List;

/**
 * Handles the functionality for picking an address suggestion. Whatever was picked will be put in
 * the form field.
 */
class MainAddressSuggestionClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;
    final List addresses;
    final AutoCompleteTextView addressField;

    MainAddressSuggestionClickListener(MainActivity activity, List addresses, AutoCompleteTextView addressField)
    {
        this.activity = activity;
        this.addresses = addresses;
        this.addressField = addressField;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // If there are fewer suggestion results than the position that was clicked on, do nothing
        if (addresses.size() - 1 < position)
        {
            return;
        }

        // Only the first comma-separated part of the first address line is kept. For example, "12
        // Main St, Springfield" becomes "12 Main St" before normalizing.
        String addressValue = ((Address)addresses.get(position)).getAddressLine(0).split(",")[0];
        addressValue = TrackerHelpers.normalizeAddress(addressValue, false);

        // The full Address is kept here, since the field shows only the street part.
        activity.pendingAddress = (Address)addresses.get(position);
        addressField.setText(addressValue);
        addressField.setSelection(addressField.getText().length());
    }
}
