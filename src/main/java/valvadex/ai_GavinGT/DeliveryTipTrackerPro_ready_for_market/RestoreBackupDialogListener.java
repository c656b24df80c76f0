package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.os.Environment;

import d.b.a.a.b.a_2;

import java.io.File;

class RestoreBackupDialogListener implements DialogInterface.OnClickListener {
    final ManageDataActivity activity;

    RestoreBackupDialogListener(ManageDataActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        File internalStorageLocation = new File(Environment.getExternalStorageDirectory()
                .getPath());
        // Creates or reuses the backups folder under external storage, then opens a picker there.
        File backupDirectory = ManageDataActivity.ensureDirectory(Environment.getExternalStorageDirectory().getPath() + "/DeliveryTipTracker/backups");
        a_2 properties = new a_2();
        properties.a = 0;
        properties.b = 0;
        properties.c = internalStorageLocation;
        properties.d = new File("/mnt");
        properties.e = backupDirectory;
        // Only files with the dtt extension, the one BackupDataRunnable2 writes, are offered.
        properties.f = new String[]{"dtt"};
        d.b.a.a.d.d_2 dialog2 = new d.b.a.a.d.d_2(activity, properties);
        dialog2.setTitle("Choose a file to restore...");
        // RestoreProgressListener receives the chosen files and starts the restore.
        dialog2.a(new RestoreProgressListener(this));
        dialog2.show();
    }
}
