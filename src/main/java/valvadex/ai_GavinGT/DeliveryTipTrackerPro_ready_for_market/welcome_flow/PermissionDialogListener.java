/*
 * Positive-button handler for the location permission dialog built by
 * WelcomeFlowActivity.showLocationPermissionDialog; the flag fixed at construction picks between
 * its two paths.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * Opens the app settings or asks for the location permission again.
 */
class PermissionDialogListener implements DialogInterface.OnClickListener {
        final WelcomeFlowActivity activity;
        final boolean openSettings;

        PermissionDialogListener(WelcomeFlowActivity activity, boolean openSettings) {
            this.activity = activity;
            this.openSettings = openSettings;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // The flag is true after a denial, when the system prompt may no longer appear, so the
            // user is sent to this app's details page in system settings to grant it there.
            if (openSettings) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                // Uses request code 33, like requestLocationPermission; the answer arrives in
                // WelcomeFlowActivity.onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 33);
            }
        }
    }
