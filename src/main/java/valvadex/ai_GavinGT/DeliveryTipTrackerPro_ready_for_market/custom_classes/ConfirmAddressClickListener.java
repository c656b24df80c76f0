/*
 * Positive-button handler of the address confirmation dialog. It returns the address, its latitude
 * and longitude and the order number to the calling activity as a RESULT_OK result, then finishes
 * the activity. Its extra keys match the argument keys of ConfirmAddressDialogFragment.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

class ConfirmAddressClickListener implements DialogInterface.OnClickListener {
    final String addressString;
    final LatLng location;
    final int orderNumber;
    final Activity activity;
    final ConfirmAddressDialogFragment confirmAddressDialogFragment;

    ConfirmAddressClickListener(ConfirmAddressDialogFragment confirmAddressDialogFragment, String addressString, LatLng location, int orderNumber, Activity activity) {
        this.confirmAddressDialogFragment = confirmAddressDialogFragment;
        this.addressString = addressString;
        this.location = location;
        this.orderNumber = orderNumber;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("addressString", addressString);
        returnIntent.putExtra("latitude", location.latitude);
        returnIntent.putExtra("longitude", location.longitude);
        returnIntent.putExtra("upcomingOrderNumber", orderNumber);
        // The result has to be set before finish, because it is delivered to the caller when the
        // activity finishes.
        activity.setResult(Activity.RESULT_OK, returnIntent);
        // The check avoids calling finish on an activity that is already closing or gone.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }
}
