/*
 * Runs after a database restore. It dismisses the restoring task's dialog if one exists, shows a
 * long toast with the elapsed time, and starts MainActivity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.widget.Toast;

class RestoreCompleteRunnable implements Runnable {
    final RestoreTask task;
    final long endMillis;
    final long startMillis;

    RestoreCompleteRunnable(RestoreTask taskArg, long endMillisArg, long startMillisArg) {
        task = taskArg;
        endMillis = endMillisArg;
        startMillis = startMillisArg;
    }

    @Override
    public void run() {
        if (task.activity.alertDialog != null) {
            task.activity.alertDialog.dismiss();
        }
        // Elapsed seconds are (endMillis - startMillis) / 1000.0, so 2350 ms becomes 2.35 before
        // formatMoney formats it. The last argument, 3, goes to showStyledToast.
        TrackerHelpers.showStyledToast(task.activity, "Database restored in " + TrackerHelpers.formatMoney((endMillis - startMillis) / 1000.0) + " seconds. The app has restarted itself to allow the changes to take effect.", Toast.LENGTH_LONG, 3);
        task.activity.startActivity(new Intent(task.activity, MainActivity.class));
    }
}
