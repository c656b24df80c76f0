/*
 * Handles the negative button of the location permission dialog by dismissing it; it requests
 * nothing and starts no location updates.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.content.DialogInterface;

class DeclinePermissionListener implements DialogInterface.OnClickListener {

    final PickAddressFromMapActivity activity;

    DeclinePermissionListener(PickAddressFromMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.permissionDialog.dismiss();
    }
}
