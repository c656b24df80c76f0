/*
 * Restores app data from a zip file. It unzips into the app data directory, restores the database
 * from the extracted tip_tracker.db, opens and closes a writable connection, then restores
 * preferences. On success it posts a completion runnable with the timing to the UI thread. On any
 * exception the activity's error handler runs instead.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.data.TipTrackerDbHelper;

class RestoreTask implements Runnable {

    final ManageDataActivity activity;
    final String zipPath;

    RestoreTask(ManageDataActivity manageDataActivity, String zipPath) {
        this.activity = manageDataActivity;
        this.zipPath = zipPath;
    }

    @Override
    public void run() {
        // The start time is taken before any work, so the completion runnable receives the full
        // duration.
        final long startTimestamp = System.currentTimeMillis();
        // The completion task is not posted after a handled restore error
        boolean restoreFailed = false;
        try {
            TipTrackerDbHelper DbHelper = new TipTrackerDbHelper(this.activity);

            String dataDirPath = ManageDataActivity.getAppDataDirectory(this.activity).getPath();
            ManageDataActivity.unzip(this.zipPath, dataDirPath);
            DbHelper.restoreDatabase(this.activity, dataDirPath, "tip_tracker.db");
            DbHelper.getWritableDatabase().close();
            this.activity.restorePreferences(this.activity, dataDirPath);
        } catch (Exception e) {
            this.activity.onRestoreError(this.activity, e);
            TrackerHelpers.reportError(this.activity.tag, e, "");
            restoreFailed = true;
        } finally {
            // The finally block runs on both paths, so this flag is what keeps the completion
            // runnable from being posted after a failure.
            if (!restoreFailed) {
                final long endTimestamp = System.currentTimeMillis();
                this.activity.runOnUiThread(new RestoreCompleteRunnable(this, endTimestamp, startTimestamp));
            }
        }
    }

}
