package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * Restart button on the crash screen; a click restarts the app.
 */
class RestartAppListener implements View.OnClickListener {
    final CustomErrorActivity activity;

    final CaocConfig config;

    RestartAppListener(CustomErrorActivity activity, CaocConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        // Passes the activity and the config to restartApplication.
        CustomActivityOnCrash.restartApplication(this.activity, this.config);
    }
}
