/*
 * Handles the positive button of the location permission dialog in one of two ways, fixed when the
 * dialog is built.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

class PermissionDialogListener implements DialogInterface.OnClickListener {
    final PickAddressFromMapActivity activity;
    final boolean openSettings;

    PermissionDialogListener(PickAddressFromMapActivity activity, boolean openSettings) {
        this.activity = activity;
        this.openSettings = openSettings;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With openSettings true, the button opens this app's details screen in system Settings,
        // where the user can grant the permission by hand.
        if (openSettings) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme URI names this app's package, so Settings opens the screen for
            // this app.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 33);
    }
}
