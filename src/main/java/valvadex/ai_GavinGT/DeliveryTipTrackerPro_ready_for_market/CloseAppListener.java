package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * Restart button on the crash screen when no restart is offered; it passes the activity and the
 * config from construction to closeApplication on click.
 */
class CloseAppListener implements View.OnClickListener {
    final CustomErrorActivity activity;
    final CaocConfig config;

    CloseAppListener(CustomErrorActivity activityArg, CaocConfig configArg) {
        activity = activityArg;
        config = configArg;
    }

    @Override
    public void onClick(View v) {
        CustomActivityOnCrash.closeApplication(activity, config);
    }
}
