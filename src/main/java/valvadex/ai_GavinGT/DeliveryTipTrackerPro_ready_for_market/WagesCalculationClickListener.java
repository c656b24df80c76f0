package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class WagesCalculationClickListener implements View.OnClickListener {
  final ShiftDetailsActivity activity;

  WagesCalculationClickListener(ShiftDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Only forwards the tap; the editing logic lives in ShiftDetailsActivity.showWagesCalculationDialog.
    activity.showWagesCalculationDialog();
  }
}
