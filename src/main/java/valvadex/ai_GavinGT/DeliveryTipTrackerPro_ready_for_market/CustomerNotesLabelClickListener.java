/*
 * Makes a tap on the customer notes label behave like a tap on the notes value view by firing that
 * view's own click handler.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class CustomerNotesLabelClickListener implements View.OnClickListener
{
    final OrderDetailsActivity activity;
    CustomerNotesLabelClickListener(OrderDetailsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.customerNotesValue.callOnClick(); }
}
