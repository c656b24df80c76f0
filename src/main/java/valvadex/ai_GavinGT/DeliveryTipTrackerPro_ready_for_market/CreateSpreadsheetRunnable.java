/*
 * Exports the database to a CSV file and copies it from the app data directory into the export
 * directory. It then hands the copy to SpreadsheetShareRunnable on the UI thread for display and
 * sharing.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import java.io.File;
import java.io.IOException;

class CreateSpreadsheetRunnable implements Runnable {
    final ManageDataActivity activity;

    CreateSpreadsheetRunnable(ManageDataActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            File appDirectory = ManageDataActivity.getAppDataDirectory(activity);
            File exportDirectory = activity.getExportDirectory(true);
            // The notes file is written into the export directory first. The result of
            // exportDatabaseToCsv is used only for its file name, which is then resolved in both
            // directories.
            activity.writeImportantNotes(exportDirectory);

            String spreadsheetFileName = activity.exportDatabaseToCsv(activity, appDirectory).getName();
            boolean copied = TrackerHelpers.copyFile(
                    new File(appDirectory, spreadsheetFileName),
                    new File(exportDirectory, spreadsheetFileName), true);
            File file = new File(exportDirectory, spreadsheetFileName);
            // The size in MB is the byte count divided by 1024 twice; for example, 524288 bytes
            // gives 512 KB and then 0.5 MB.
            double bytes = file.length();
            double kbytes = bytes / 1024;
            final double mbytes = kbytes / 1024;

            String sizeDisplay = TrackerHelpers.formatMoney(mbytes);
            // The share step runs only when the copy succeeded, but the media scan below runs
            // either way.
            if (copied)
                activity.runOnUiThread(new SpreadsheetShareRunnable(this, sizeDisplay, file));
            ManageDataActivity.scanMediaFile(activity, file.getPath(), null);
        } catch (IOException e) {
            activity.showError(activity, e);
            TrackerHelpers.reportError(activity.tag, e, "");
        } finally {
            // The activity's alert dialog is dismissed on success and after a caught IOException
            // alike.
            if (activity.alertDialog != null)
                activity.alertDialog.dismiss();
        }
    }
}
