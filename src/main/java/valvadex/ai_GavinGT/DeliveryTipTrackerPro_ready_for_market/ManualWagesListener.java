/*
 * Switches shift details to manual wage entry and closes the dialog that offered the choice. The
 * mode is applied before the dialog is dismissed.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class ManualWagesListener implements View.OnClickListener {
    final ShiftDetailsActivity activity;

    ManualWagesListener(ShiftDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        activity.applyWagesMode(ShiftDetailsActivity.MODE_MANUAL);

        activity.currentDialog.dismiss();
    }
}
