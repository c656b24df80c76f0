package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainActivityClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Collapses the orders sheet (state 4), then scrolls its list back to the first order.
    activity.bottomSheetBehavior.setState(4);
    activity.recyclerView.scrollToPosition(0);
  }
}
