package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Click handler that opens the tip amount dialog.
 */
class OrderDetailsClickListener2 implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrderDetailsClickListener2(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showTipAmountDialog();
    }
}
