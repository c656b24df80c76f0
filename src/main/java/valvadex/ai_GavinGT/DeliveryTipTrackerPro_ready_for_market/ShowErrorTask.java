/*
 * Runnable that shows an exception to the user as a long styled toast giving its class and
 * message. It then reports the exception under the manage-data activity's tag.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Context;
import android.widget.Toast;

class ShowErrorTask implements Runnable {

    final ManageDataActivity activity;
    final Context context;
    final Exception e;

    ShowErrorTask(ManageDataActivity manageDataActivity, Context context, Exception e) {
        activity = manageDataActivity;
        this.context = context;
        this.e = e;
    }

    @Override
    public void run() {
        int alignment = 3;
        // Class.toString() adds a "class " prefix, giving text like "class java.io.IOException
        // occurred: " followed by the message.
        String errorMessage = e.getClass().toString() + " occurred: " + e.getMessage();
        TrackerHelpers.showStyledToast(context, errorMessage, Toast.LENGTH_LONG, alignment);
        TrackerHelpers.reportError(this.activity.tag, this.e, "");
    }
}
