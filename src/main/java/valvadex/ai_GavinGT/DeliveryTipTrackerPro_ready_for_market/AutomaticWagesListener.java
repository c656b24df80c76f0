package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Switches the shift to automatic wages and closes the wage-type dialog.
 */
class AutomaticWagesListener implements View.OnClickListener {
    final ShiftDetailsActivity activity;

    AutomaticWagesListener(ShiftDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        activity.applyWagesMode(ShiftDetailsActivity.MODE_AUTOMATIC);

        activity.currentDialog.dismiss();
    }
}
