package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Email button on the crash screen; a click opens the send-crash-report dialog.
 */
class CustomErrorClickListener implements View.OnClickListener {

    final CustomErrorActivity activity;

    CustomErrorClickListener(CustomErrorActivity customErrorActivity) {
        activity = customErrorActivity;
    }
    @Override
    public void onClick(View v) {
        activity.showSendReportDialog();
    }
}
