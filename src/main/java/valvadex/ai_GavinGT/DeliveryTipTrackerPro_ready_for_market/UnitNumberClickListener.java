/*
 * Click handler for one numbered address slot. It reads the coordinates the user picked earlier
 * for that slot from preferences and starts the address picker there, or with no location if none
 * are saved. It then stores the entered unit number under the same index, e.g. index 2 uses the
 * keys "user-selected-latitude2" and "user-selected-unit-number2".
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

class UnitNumberClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final EditText text;
    private final int index;

    UnitNumberClickListener(MainActivity activity, EditText text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String unitNumber = text.getText().toString().trim();
        // A blank entry is saved as "#".
        if (unitNumber.equals(""))
            unitNumber = "#";
        double lat = Double.parseDouble(activity.prefs.getString(
                "user-selected-latitude" + index, "-999.0"));
        double lng = Double.parseDouble(activity.prefs.getString(
                "user-selected-longitude" + index, "-999.0"));
        // Only latitude is checked: its "-999.0" default means no point has been saved for this
        // slot.
        if (lat != -999.0) {
            TrackerHelpers.startPickAddressFromLatLng(activity, new LatLng(lat, lng), index);
        } else {
            TrackerHelpers.startPickAddressFromLatLng(activity, null, index);
        }
        activity.prefs.edit().putString("user-selected-unit-number" + index, unitNumber).apply();
    }
}
