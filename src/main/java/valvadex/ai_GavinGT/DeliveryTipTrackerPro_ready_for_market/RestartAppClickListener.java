package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import c.a.a.c_2;
import c.a.a.a.a_2;

/**
 * Restart button on the crash screen; it passes the activity and the config from construction to
 * c_2.a on click.
 */
class RestartAppClickListener implements View.OnClickListener {
    final CustomErrorActivity activity;
    final a_2 config;

    RestartAppClickListener(CustomErrorActivity activityArg, a_2 configArg) {
        activity = activityArg;
        config = configArg;
    }

    @Override
    public void onClick(View v) {
        c_2.a(activity, config);
    }
}
