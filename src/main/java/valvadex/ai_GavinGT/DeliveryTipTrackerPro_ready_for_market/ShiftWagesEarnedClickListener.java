package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

class ShiftWagesEarnedClickListener implements View.OnClickListener {
  final ShiftDetailsActivity activity;

  ShiftWagesEarnedClickListener(ShiftDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Wages can be entered while ending or editing a shift; otherwise a
    // toast explains when.
    if (activity.endingShift || activity.isEditing) {
      activity.showWagesEarnedDialog();
    } else {
      TrackerHelpers.showToastAtView(view, activity, "You'll be prompted to enter the \"Wages earned\" value after selecting \"End shift\" from the menu.", Toast.LENGTH_LONG);
    }
  }
}
