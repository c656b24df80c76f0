package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

import c.a.a.a.a_2;
import c.a.a.c_2;

/**
 * Click handler for sharing a crash report.
 */
class CrashReportShareListener implements View.OnClickListener {
    final CustomErrorActivity activity;

    final a_2 crashReport;

    CrashReportShareListener(CustomErrorActivity activity, a_2 crashReport) {
        this.activity = activity;
        this.crashReport = crashReport;
    }

    @Override
    public void onClick(View view) {
        // Passes the activity and the report to c_2.b.
        c_2.b(this.activity, this.crashReport);
    }
}
