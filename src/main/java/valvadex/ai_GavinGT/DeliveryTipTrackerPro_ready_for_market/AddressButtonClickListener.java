package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

/**
 * Keeps the unit number typed in the address dialog and opens the map picker at the order's
 * location. The picked address comes back in OrderDetailsActivity.onActivityResult under 1441.
 */
class AddressButtonClickListener implements View.OnClickListener {
    private final OrderDetailsActivity activity;
    private final EditText unitNumberEditText;

    AddressButtonClickListener(OrderDetailsActivity activity, EditText unitNumberEditText) {
        this.activity = activity;
        this.unitNumberEditText = unitNumberEditText;
    }

    @Override
    public void onClick(View v) {
        String unitNumber = unitNumberEditText.getText().toString().trim();
        // A blank unit number is stored as "#".
        activity.tipValues.put("addressUnitNumber", unitNumber.equals("") ? "#" : unitNumber);
        double lat = activity.tipValues.getAsDouble("latitude");
        double lng = activity.tipValues.getAsDouble("longitude");
        // -999 means the order has no location; the picker then opens with no starting point.
        TrackerHelpers.startPickAddressFromLatLng(activity, lat != -999.0 ? new LatLng(lat, lng) : null, -1);
    }
}
