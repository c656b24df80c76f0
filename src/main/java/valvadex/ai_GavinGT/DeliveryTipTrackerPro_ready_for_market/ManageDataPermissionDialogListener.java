/*
 * Dialog button handler for the data-management screen that takes one of two routes chosen at
 * construction: open the system app-details settings page for this app, or show the runtime
 * request for external storage write access. The request code is passed through unchanged, so the
 * activity's permission result callback can tell which request it is answering.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

// Opens the app's settings or requests the WRITE_EXTERNAL_STORAGE permission
class ManageDataPermissionDialogListener implements DialogInterface.OnClickListener {
    private final ManageDataActivity manageDataActivity;
    private final boolean openSettings;
    private final int requestCode;

    ManageDataPermissionDialogListener(ManageDataActivity manageDataActivity, boolean openSettings, int requestCode) {
        this.manageDataActivity = manageDataActivity;
        this.openSettings = openSettings;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Open the app's settings
        if (openSettings) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" scheme URI names this app, so settings opens its own details page.
            Uri uri = Uri.fromParts("package", manageDataActivity.getPackageName(), null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            manageDataActivity.startActivity(intent);
            return;
        }
        // Show the permission request dialog
        ActivityCompat.requestPermissions(manageDataActivity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }
}
