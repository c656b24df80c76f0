package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Forwards taps to the customer notes view so its own click handling runs.
 */
class OrderDetailsButtonClickListener2 implements View.OnClickListener
{
    final OrderDetailsActivity activity;
    OrderDetailsButtonClickListener2(OrderDetailsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.customerNotesValue.callOnClick(); }
}
