package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Tapping this view opens the mileage dialog.
 */
class OrderDetailsRefreshClickListener3 implements View.OnClickListener
{
    final OrderDetailsActivity activity;
    OrderDetailsRefreshClickListener3(OrderDetailsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) { activity.showMileageDialog(); }
}
