package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

class WagesEarnedClickListener implements View.OnClickListener {
  final ShiftDetailsActivity activity;

  WagesEarnedClickListener(ShiftDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Wages can be entered once the shift has ended or while wagesEditable is set; otherwise a
    // toast explains when.
    if (activity.shiftEnded || activity.wagesEditable) {
      activity.promptWagesEarned();
    } else {
      TrackerHelpers.showToastAtView(view, activity, "You'll be prompted to enter the \"Wages earned\" value after selecting \"End shift\" from the menu.", Toast.LENGTH_LONG);
    }
  }
}
