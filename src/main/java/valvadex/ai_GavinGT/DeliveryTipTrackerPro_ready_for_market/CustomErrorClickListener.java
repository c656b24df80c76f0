package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Click handler for the error screen; any click restarts the app through the activity.
 */
class CustomErrorClickListener implements View.OnClickListener {

    final CustomErrorActivity activity;

    CustomErrorClickListener(CustomErrorActivity customErrorActivity) {
        activity = customErrorActivity;
    }
    @Override
    public void onClick(View v) {
        activity.restartApp();
    }
}
