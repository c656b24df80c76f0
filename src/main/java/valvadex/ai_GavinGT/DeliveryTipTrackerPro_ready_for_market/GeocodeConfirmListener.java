/*
 * Confirm-button handler for the order details geocoding dialog: it flags the order's tipValues
 * for reverse geocoding or for geocoding, then dismisses the activity's alert dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class GeocodeConfirmListener implements DialogInterface.OnClickListener {
    final OrderDetailsActivity activity;
    final boolean reverseGeocode;

    GeocodeConfirmListener(OrderDetailsActivity activityArg, boolean reverseGeocodeArg) {
        activity = activityArg;
        reverseGeocode = reverseGeocodeArg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reverse case also sets the address to "working..."; the other case only sets
        // geocodeStatus to 1.
        if (reverseGeocode) {
            activity.tipValues.put("needsReverseGeocoding", 1);
            activity.tipValues.put("address", "working...");
        }
        else {
            activity.tipValues.put("geocodeStatus", 1);
        }
        activity.alertDialog.dismiss();
    }
}
