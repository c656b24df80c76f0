/*
 * Starts a restore by opening a file picker when the dialog button is pressed. The picker is
 * rooted at external storage and starts in the app's backups folder. Only .dtt files are shown.
 * The chosen path goes to RestoreProgressListener, which starts the actual restore, so this class
 * only sets up the selection.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.os.Environment;

import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.io.File;

class RestoreBackupDialogListener implements DialogInterface.OnClickListener {
    final ManageDataActivity activity;

    RestoreBackupDialogListener(ManageDataActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        File internalStorageLocation = new File(Environment.getExternalStorageDirectory()
                .getPath());
        // The backups folder is passed through ensureDirectory before being used as the picker's
        // starting location.
        File backupDirectory = ManageDataActivity.ensureDirectory(Environment.getExternalStorageDirectory().getPath() + "/DeliveryTipTracker/backups");
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = 0;
        properties.selection_type = 0;
        properties.root = internalStorageLocation;
        // The picker is given /mnt as its error directory in place of the storage root.
        properties.error_dir = new File("/mnt");
        properties.offset = backupDirectory;
        // Only files with the dtt extension, the one CreateBackupRunnable writes, are offered.
        properties.extensions = new String[]{"dtt"};
        FilePickerDialog dialog2 = new FilePickerDialog(activity, properties);
        dialog2.setTitle("Choose a file to restore...");
        dialog2.setDialogSelectionListener(new RestoreProgressListener(this));
        dialog2.show();
    }
}
