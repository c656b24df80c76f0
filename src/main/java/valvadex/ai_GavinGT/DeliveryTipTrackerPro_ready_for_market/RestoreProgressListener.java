/*
 * Receives the picker's selection, shows a blocking progress dialog, and then starts the restore
 * with the first chosen path. The dialog is shown before the restore begins, so it is visible
 * while the restore runs.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.github.angads25.filepicker.controller.DialogSelectionListener;

class RestoreProgressListener implements DialogSelectionListener {
    final RestoreBackupDialogListener parent;

    RestoreProgressListener(RestoreBackupDialogListener parent) {
        this.parent = parent;
    }

    public void onSelectedFilePaths(String[] files) {
        parent.activity.showProgressDialog("Restoring database", "Please wait while we restore your data. This can take a while. Once complete, the app will restart itself automatically.");
        parent.activity.restoreInBackground(files[0]);
    }
}
