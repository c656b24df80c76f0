/*
 * Builds a full backup and hands it to the user. The database is copied into the app data
 * directory, preferences are written into two text files, and all three are zipped into a
 * timestamped .dtt archive. The archive is copied to the export directory. On success, a share
 * prompt is posted to the UI thread and the file is passed to the media scanner. Any exception is
 * shown and reported, and the progress dialog is dismissed in every case.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.app.Dialog;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class CreateBackupRunnable implements Runnable {
    final ManageDataActivity activity;

    CreateBackupRunnable(ManageDataActivity activity) {
        this.activity = activity;
    }

    public void run() {
        File baseDirectory = ManageDataActivity.getAppDataDirectory(activity);

        try {
            TipTrackerDbHelper dbHelper = new TipTrackerDbHelper(activity);
            String databasePath = activity.getDatabasePath("tip_tracker.db").getPath();

            File databaseBackupFile = dbHelper.backupDatabase(databasePath, baseDirectory.getPath() + "/tip_tracker.db");

            // A null result means the database copy failed; throwing sends control to the catch
            // block, so no zip is attempted and the error is shown.
            if (databaseBackupFile == null) {
                throw new Exception("One of the files to be zipped was null");
            } else {
                File prefsBackupFile = new File(baseDirectory, "shared_prefs_backup.txt");
                File tinyDbFile = new File(baseDirectory, "tiny_db_prefs_backup.txt");
                activity.backupPreferences(activity, prefsBackupFile, tinyDbFile);

                // The order here fixes the order of entries inside the archive: database first,
                // then the two preference files.
                String[] filesToZip = new String[]{databaseBackupFile.getPath(), prefsBackupFile.getPath(), tinyDbFile.getPath()};
                // The pattern combines the date, 12-hour clock time, seconds and milliseconds with
                // an AM/PM marker, so two backups taken within the same second still get different
                // names.
                String finalBackupZipName = "tips_backup_" + new SimpleDateFormat("yyyy-MM-dd__h_mm_ss_SSS_aa").format(new Date()) + ".dtt";

                // zipFiles reports failure by returning false rather than throwing, so it is
                // turned into an exception to reach the shared error handling.
                if (!activity.zipFiles(filesToZip, baseDirectory.getPath(), finalBackupZipName)) {
                    throw new Exception("Zip failed");
                }

                // The directory the backup is exported to
                File exportDirectory = activity.getExportDirectory(false);
                File backupZip = new File(baseDirectory, finalBackupZipName);
                File newZip = new File(exportDirectory, finalBackupZipName);

                // Copy the ZIP archive to the export directory
                boolean copySuccess = TrackerHelpers.copyFile(backupZip, newZip, true);

                // If the copy fails, no share prompt or media scan happens and no error is shown,
                // but the temporary files below are still removed.
                if (copySuccess) {
                    // Size of the exported backup in megabytes
                    File backupFile = new File(exportDirectory, finalBackupZipName);
                    // Bytes are divided by 1024 squared to give megabytes; for example 3,145,728
                    // bytes becomes 3.0 before formatting.
                    String fileSize = TrackerHelpers.formatMoney(backupFile.length() / Math.pow(1024, 2));

                    activity.runOnUiThread(new BackupShareRunnable(this, fileSize, backupFile));

                    ManageDataActivity.scanMediaFile(activity, backupFile.getPath(), null);
                }

                // Remove the temporary files that were zipped
                if (databaseBackupFile.exists()) {
                    databaseBackupFile.delete();
                }

                if (prefsBackupFile.exists()) {
                    prefsBackupFile.delete();
                }

                if (tinyDbFile.exists()) {
                    tinyDbFile.delete();
                }
            }
        } catch (Exception e) {
            activity.showError(activity, e);
            TrackerHelpers.reportError(activity.tag, e, "");
        } finally {
            // Runs on success and on failure, so the progress dialog never stays open after the
            // backup ends.
            Dialog dialog = activity.alertDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
