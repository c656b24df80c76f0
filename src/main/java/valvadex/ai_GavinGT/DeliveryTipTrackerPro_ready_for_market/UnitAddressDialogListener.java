package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

/**
 * Applies an edit from the address dialog to one order slot in MainActivity, saving address, unit
 * number, geocode status and coordinates under preference keys suffixed with unitIndex. A blank
 * entry resets the slot, and the text ManageDataActivity opens that screen instead of saving. A
 * changed address either takes the coordinates of the pending geocoded address or gets status 1
 * with -999.0 coordinates. The list is then refreshed.
 */
class UnitAddressDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final AutoCompleteTextView addressField;
    final int unitIndex;
    final EditText unitNumberField;
    final String originalAddress;

    UnitAddressDialogListener(MainActivity activity, AutoCompleteTextView addressField, int unitIndex, EditText unitNumberField, String originalAddress) {
        this.activity = activity;
        this.addressField = addressField;
        this.unitIndex = unitIndex;
        this.unitNumberField = unitNumberField;
        this.originalAddress = originalAddress;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newAddress = addressField.getText().toString().trim();
        if (newAddress.length() != 0)
        {
            if (newAddress.equals("ManageDataActivity")) activity.startActivity(new Intent(activity, ManageDataActivity.class));
            else
            {
                newAddress = TrackerHelpers.normalizeAddress(newAddress, false);
                // A blank unit number is stored as "#".
                activity.prefs.edit().putString("user-selected-unit-number" + unitIndex, !unitNumberField.getText().toString().trim().equals("") ? unitNumberField.getText().toString().trim() : "#").apply();
                // An unchanged address only refreshes the list and leaves location data as it was.
                if (newAddress.equals(originalAddress)) activity.adapter.notifyDataSetChanged();
                else
                {
                    // Coordinates are only known when the entry matches the already geocoded address
                    if (activity.pendingAddress == null || !newAddress.equals(TrackerHelpers.normalizeAddress(activity.pendingAddress.getAddressLine(0).split(",")[0], false)))
                    {
                        // Status 1 and -999.0 coordinates are stored when there is no pending
                        // result or its street line differs.
                        activity.prefs.edit().putString("user-selected-address" + unitIndex, newAddress).putInt("user-selected-geocode-status" + unitIndex, 1).putString("user-selected-latitude" + unitIndex, -999.0 + "").putString("user-selected-longitude" + unitIndex, -999.0 + "").apply();
                    }
                    else
                    {
                        // Status 0 with the pending address's coordinates; the comparison
                        // normalizes only the part of that address line before its first comma.
                        activity.prefs.edit().putString("user-selected-address" + unitIndex, newAddress).putInt("user-selected-geocode-status" + unitIndex, 0).putString("user-selected-latitude" + unitIndex, activity.pendingAddress.getLatitude() + "").putString("user-selected-longitude" + unitIndex, activity.pendingAddress.getLongitude() + "").apply();
                    }
                    activity.adapter.notifyDataSetChanged();
                    activity.showNavigationSnackbar(unitIndex);
                    // Raising this flag lets ServiceStateCheckRunnable start geocoding on the
                    // orders table.
                    if (activity.geocodeNeeded)
                    {
                        activity.prefs.edit().putBoolean("order-entry-needs-geocoding", true).apply();
                    }
                }
            }
        }
        else
        {
            // A blank entry restores the default address text, "#" unit number and -999.0
            // coordinates, leaving the geocode status unchanged.
            activity.prefs.edit().putString("user-selected-address" + unitIndex, activity.getString(R.string.enter_address_default_text)).putString("user-selected-unit-number" + unitIndex, "#").putString("user-selected-latitude" + unitIndex, -999.0 + "").putString("user-selected-longitude" + unitIndex, -999.0 + "").apply();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
