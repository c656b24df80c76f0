package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * Restart button on the crash screen; a click restarts the app.
 */
class CrashReportShareListener implements View.OnClickListener {
    final CustomErrorActivity activity;

    final CaocConfig crashReport;

    CrashReportShareListener(CustomErrorActivity activity, CaocConfig crashReport) {
        this.activity = activity;
        this.crashReport = crashReport;
    }

    @Override
    public void onClick(View view) {
        // Passes the activity and the report to restartApplication.
        CustomActivityOnCrash.restartApplication(this.activity, this.crashReport);
    }
}
