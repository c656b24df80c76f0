/*
 * Reports a finished backup and offers to share it. It writes the file's size and path into the
 * backup status text and makes that text visible, then opens a share chooser carrying the file as
 * a content URI.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * It changes views, so it has to run on the UI thread. It reaches the activity through its owning
 * CreateBackupRunnable.
 */
class BackupShareRunnable implements Runnable {
    final CreateBackupRunnable owner;
    final String sizeMb;
    final File file;

    BackupShareRunnable(CreateBackupRunnable owner, String sizeMb, File file) {
        this.owner = owner;
        this.sizeMb = sizeMb;
        this.file = file;
    }
    @Override
    public void run() {
            TextView completeTextView = owner.activity.findViewById(R.id.backup_complete_text_view);
            String backupCompleteText = "Successfully created backup (" + sizeMb +
                    " MB) at " + file.getPath();
            completeTextView.setText(backupCompleteText);
            completeTextView.setVisibility(View.VISIBLE);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            // The authority is the package name plus ".fileprovider". It must match a FileProvider
            // declared for this file's location, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(owner.activity,
                    owner.activity.getApplicationContext().getPackageName() + ".fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app picked in the chooser read the content URI without holding a storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            owner.activity.startActivity(Intent.createChooser(intent, "Share backup file"));
    }
}
