package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class NearbyProximitySortClickListener implements View.OnClickListener {
  final OrderDetailsActivity activity;
  final RelativeLayout sortControlLayout;

  NearbyProximitySortClickListener(OrderDetailsActivity activity, RelativeLayout sortControlLayout) {
    this.activity = activity;
    this.sortControlLayout = sortControlLayout;
  }

  @Override
  public void onClick(View v) {
    // Same call as the nearby time and tip listeners, so all three leave the header in one state.
    activity.updateSortHeader(sortControlLayout, true);
  }
}
