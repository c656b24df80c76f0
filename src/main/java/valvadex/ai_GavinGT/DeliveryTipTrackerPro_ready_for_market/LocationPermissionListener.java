package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * Handles the location permission dialog on the Settings Activity screen.
 */
class LocationPermissionListener implements DialogInterface.OnClickListener {
    private final SettingsActivity settingsActivity;
    private final boolean openAppSettings;

    /**
     * Default constructor.
     *
     * @param settingsActivity Settings Activity instance.
     * @param openAppSettings  True if user needs to manually open app settings to allow permission.
     */
    LocationPermissionListener(final SettingsActivity settingsActivity,
                               final boolean openAppSettings) {
        this.settingsActivity = settingsActivity;
        this.openAppSettings = openAppSettings;
    }

    // Respond to a user clicking on one of the buttons in the dialog.
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The button pressed is ignored, so every button runs one of the two branches below,
        // chosen only by the flag given at construction. The permission result comes back to the
        // settings activity's onRequestPermissionsResult with request code 33.
        if (openAppSettings) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package",
                    settingsActivity.getPackageName(), null);
            intent.setData(uri);
            // setFlags replaces any flags already on the intent, so the details screen is started
            // as a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            settingsActivity.startActivity(intent);
        } else {
            // Ask for the location permission again
            ActivityCompat.requestPermissions(settingsActivity,
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 33);
        }
    }
}
