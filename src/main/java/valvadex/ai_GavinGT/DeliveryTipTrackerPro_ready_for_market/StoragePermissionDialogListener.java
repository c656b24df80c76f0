/*
 * Handles a button on a storage permission dialog in one of two modes chosen at construction. With
 * showSettings set, it opens the system details settings page for this app. Otherwise it asks for
 * WRITE_EXTERNAL_STORAGE through ActivityCompat using the given request code.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
    final StatisticsActivity statisticsActivity;
    final boolean showSettings;
    final int requestCode;

    StoragePermissionDialogListener(StatisticsActivity statisticsActivity, boolean showSettings, int requestCode) {
        this.statisticsActivity = statisticsActivity;
        this.showSettings = showSettings;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (showSettings) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" scheme URI holding this app's package name points the settings intent at
            // this app's own page.
            Uri uri = Uri.fromParts("package", statisticsActivity.getPackageName(), null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            statisticsActivity.startActivity(intent);
        } else {
            // The request code is handed back with the permission result, so the activity can tell
            // which request was answered.
            ActivityCompat.requestPermissions(statisticsActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }
}
