/*
 * Handles a dialog button for location permission, depending on the flag given at construction: it
 * either opens this app's system details settings page or asks for fine location permission in the
 * app.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

class LocationPermissionDialogListener implements DialogInterface.OnClickListener {
    final OrdersInProgressMapActivity activity;
    final boolean showSettings;

    LocationPermissionDialogListener(OrdersInProgressMapActivity activity, boolean showSettings) {
        this.activity = activity;
        this.showSettings = showSettings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        if (this.showSettings) {
            intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A package URI holding this app's package name selects its own details page.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            intent.setFlags(268435456);
            this.activity.startActivity(intent);
        } else {
            // Request code 33 is the value the activity's permission-result callback receives for
            // this request.
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 33);
        }

    }
}
