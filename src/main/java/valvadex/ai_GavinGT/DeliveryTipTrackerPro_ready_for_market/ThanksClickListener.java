/*
 * Click handler on the about screen that asks the activity to show its libraries dialog and does
 * nothing else.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class ThanksClickListener implements View.OnClickListener {

    final AboutActivity activity;

    ThanksClickListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }
    @Override
    public void onClick(View v) {
        activity.showLibrariesDialog();
    }
}
