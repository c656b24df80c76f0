package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class NearbyTimeSortClickListener implements View.OnClickListener {
  final OrderDetailsActivity activity;
  final RelativeLayout sortControlLayout;

  NearbyTimeSortClickListener(OrderDetailsActivity activity, RelativeLayout sortControlLayout) {
    this.activity = activity;
    this.sortControlLayout = sortControlLayout;
  }

  @Override
  public void onClick(View view) {
    // Same call as the nearby tip and proximity listeners, so all three leave the header in one state.
    activity.updateSortHeader(sortControlLayout, true);
  }
}
