package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainActivityClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Sets the orders panel to state 4, then shows page 0.
    activity.ordersPanel.setPanelState(4);
    activity.ordersListController.showPage(0);
  }
}
