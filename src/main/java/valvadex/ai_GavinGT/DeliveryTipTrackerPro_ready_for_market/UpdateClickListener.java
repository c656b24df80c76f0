/*
 * Click handler on the About screen that shows the update notes dialog through TrackerHelpers,
 * passing the activity's prefs, the activity and its librariesDialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final AboutActivity activity;

    UpdateClickListener(AboutActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        TrackerHelpers.showUpdateNotesDialog(activity.prefs, activity, activity.librariesDialog);
    }
}
