/*
 * Forwards a click to OrderDetailsActivity.showMileageDialog with no arguments, and ignores the
 * clicked view, so any view can carry it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Tapping this view opens the mileage dialog.
 */
class OrderDetailsMileageClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;
    OrderDetailsMileageClickListener(OrderDetailsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) { activity.showMileageDialog(); }
}
