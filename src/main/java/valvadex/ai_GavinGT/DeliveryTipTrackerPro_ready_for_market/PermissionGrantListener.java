/*
 * Dialog button handler on the main screen, chosen by the openSettings flag fixed at construction.
 * It either opens this app's system details settings page or requests one runtime permission with
 * the given request code.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class PermissionGrantListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final boolean openSettings;
    final String permission;
    final int requestCode;

    PermissionGrantListener(MainActivity activityArg, boolean openSettingsArg, String permissionArg, int requestCodeArg) {
        activity = activityArg;
        openSettings = openSettingsArg;
        permission = permissionArg;
        requestCode = requestCodeArg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When openSettings is set, the user is sent to the app's system settings page. Otherwise
        // the permission and request code go to ActivityCompat.requestPermissions.
        if (openSettings) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI built from the app's own package name opens the settings screen on
            // this app's details page, and FLAG_ACTIVITY_NEW_TASK starts it in a new task.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        else {
            // The request holds a single permission, and its outcome arrives later in the
            // activity's onRequestPermissionsResult under requestCode.
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
