/*
 * Handles the confirm button of the address-editing dialog on the order details screen. It
 * normalizes the typed address and rejects an empty result with a toast. Otherwise it writes the
 * address and unit number into the activity's tipValues and its displayed label. If the address
 * changed, it either copies coordinates from the suggestion stored in activity.geocodedAddress, or
 * flags the order for geocoding when that is enabled and the network is up. Finally it hides and
 * clears the nearby orders list.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

class AddressDialogConfirmListener implements DialogInterface.OnClickListener {
    final OrderDetailsActivity activity;
    final AutoCompleteTextView address;
    final EditText unitNumber;
    final String originalAddressValue;
    /**
     * Both flags are fixed when the dialog is built, and together they decide whether a typed,
     * unsuggested address gets flagged for geocoding.
     */
    final boolean oldGeocodingEnabled;
    final boolean isNetworkAvailable;

    AddressDialogConfirmListener(OrderDetailsActivity context, AutoCompleteTextView address, EditText unitNumber, String originalAddressValue, boolean oldGeocodingEnabled, boolean isNetworkAvailable) {
        activity = context;
        this.address = address;
        this.unitNumber = unitNumber;
        this.originalAddressValue = originalAddressValue;
        this.oldGeocodingEnabled = oldGeocodingEnabled;
        this.isNetworkAvailable = isNetworkAvailable;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String addressValue = address.getText().toString().trim();
        // Normalized with false, the same way the suggestion text is normalized below, so the two
        // strings can be compared with equals.
        String addressValueNormalized = TrackerHelpers.normalizeAddress(addressValue, false);
        if (addressValueNormalized.equals("")) {
            TrackerHelpers.showStyledToast(activity, "Address can't be empty", Toast.LENGTH_SHORT, 3);
            return;
        }
        String unitNumberValue = unitNumber.getText().toString();
        // The label appends " #" plus the unit only when one was typed: address "A" with unit "4"
        // shows "A #4", and an empty unit shows just "A".
        activity.deliveryAddressValue.setText(addressValueNormalized + (unitNumberValue.equals("") ? "" : " #" + unitNumberValue));
        activity.tipValues.put("address", addressValueNormalized);
        // An empty unit number is stored as "#" rather than as an empty string.
        activity.tipValues.put("addressUnitNumber", unitNumberValue.equals("") ? "#": unitNumberValue);
        // An unchanged address returns here, so the coordinates, distance fields and nearby orders
        // list stay as they were.
        if (addressValueNormalized.equals(originalAddressValue)) return;

        // if geocoded address exists it means user selected an address from the suggestions list
        if (activity.geocodedAddress != null && addressValueNormalized.equals(TrackerHelpers.normalizeAddress(activity.geocodedAddress.getAddressLine(0).split(",")[0], false))) {
            // This branch runs only while the typed text still equals the normalized text before
            // the first comma of the chosen suggestion. Editing the text after picking a
            // suggestion falls through to the next branch.
            activity.tipValues.put("latitude", activity.geocodedAddress.getLatitude());
            activity.tipValues.put("longitude", activity.geocodedAddress.getLongitude());
            activity.tipValues.put("milesDrivenFetchMethod", 0);
            // Both distance fields get -5555.0 when ordersTakenAtOnceCurrentValue equals
            // ordersTakenAtOnceTotalValue (for example 3 and 3), and -5556.0 otherwise (for
            // example 2 and 3).
            activity.tipValues.put("milesDriven", activity.tipValues.getAsInteger("ordersTakenAtOnceCurrentValue").equals(activity.tipValues.getAsInteger("ordersTakenAtOnceTotalValue")) ? -5555.0 : -5556.0);
            activity.tipValues.put("earningsPerMilesDriven", activity.tipValues.getAsInteger("ordersTakenAtOnceCurrentValue").equals(activity.tipValues.getAsInteger("ordersTakenAtOnceTotalValue")) ? -5555.0 : -5556.0);
        } else if (oldGeocodingEnabled && isNetworkAvailable) { // user entered an address that wasn't suggested, so mark it for geocoding
            // With geocoding off or no network, neither branch runs and the previous coordinates
            // are kept even though the address text changed.
            activity.tipValues.put("latitude", -999.0);
            activity.tipValues.put("longitude", -999.0);
            activity.tipValues.put("geocodeStatus", 1);
            activity.tipValues.put("milesDrivenFetchMethod", 0);
            activity.tipValues.put("milesDriven", activity.tipValues.getAsInteger("ordersTakenAtOnceCurrentValue").equals(activity.tipValues.getAsInteger("ordersTakenAtOnceTotalValue")) ? -5555.0 : -5556.0);
            activity.tipValues.put("earningsPerMilesDriven", activity.tipValues.getAsInteger("ordersTakenAtOnceCurrentValue").equals(activity.tipValues.getAsInteger("ordersTakenAtOnceTotalValue")) ? -5555.0 : -5556.0);
        }

        // This runs for every changed address, whichever branch was taken, and leaves only the
        // save-first message visible.
        activity.nearbyOrdersLayout.setVisibility(View.INVISIBLE);
        activity.noNearbyOrdersText.setVisibility(View.VISIBLE);
        activity.nearbyOrdersAdapter.clear();
        activity.noNearbyOrdersText.setText("You must save your changes before viewing nearby orders");
    }
}
