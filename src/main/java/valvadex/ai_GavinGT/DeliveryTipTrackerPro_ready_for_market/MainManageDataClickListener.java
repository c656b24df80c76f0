/*
 * Dialog button handler that leaves the current dialog choice and opens ManageDataActivity from
 * the main screen.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.content.Intent;

class MainManageDataClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainManageDataClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity serves as the Context for the explicit intent, so the new screen starts on
        // top of the main screen's task.
        Intent intent = new Intent(activity,
                ManageDataActivity.class);

        activity.startActivity(intent);
    }
}
