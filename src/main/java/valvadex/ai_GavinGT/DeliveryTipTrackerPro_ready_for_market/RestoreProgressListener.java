package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import d.b.a.a.a.a_2;

class RestoreProgressListener implements a_2 {
    final RestoreBackupDialogListener parent;

    RestoreProgressListener(RestoreBackupDialogListener parent) {
        this.parent = parent;
    }

    /**
     * Only the first chosen file is restored; an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void a(String[] files) {
        parent.activity.showProgressDialog("Restoring database", "Please wait while we restore your data. This can take a while. Once complete, the app will restart itself automatically.");
        parent.activity.restoreInBackground(files[0]);
    }
}
