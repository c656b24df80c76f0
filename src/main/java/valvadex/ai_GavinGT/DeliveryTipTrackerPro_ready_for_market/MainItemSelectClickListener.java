package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MainItemSelectClickListener implements View.OnClickListener {
  final MainActivity activity;
  final int position;

  MainItemSelectClickListener(MainActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    activity.showPhoneNumberDialog(position);
    // The popup is dismissed after showPhoneNumberDialog returns for the selected row.
    activity.popupWindow.dismiss();
  }
}
