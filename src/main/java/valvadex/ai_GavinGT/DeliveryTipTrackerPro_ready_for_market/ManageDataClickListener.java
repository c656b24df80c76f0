/*
 * Click handler on the settings screen that starts ManageDataActivity with an explicit intent,
 * passing no extras and asking for no result.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Intent;
import android.view.View;

class ManageDataClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ManageDataClickListener(SettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ManageDataActivity.class));
    }
}
