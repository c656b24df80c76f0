package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class CustomerHistoryPaymentSortClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;
    final RelativeLayout layout;

    CustomerHistoryPaymentSortClickListener(OrderDetailsActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void onClick(View v) {
        // Same call as the customer history time and tip listeners, with the flag false.
        activity.updateSortHeader(layout, false);
    }
}
