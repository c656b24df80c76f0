package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;

class OrderDetailsExpandClickListener2 implements View.OnClickListener {
    final OrderDetailsActivity activity;
    final RelativeLayout layout;

    OrderDetailsExpandClickListener2(OrderDetailsActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Same call as OrderDetailsExpandClickListener, with the flag false.
     */
    public void onClick(View v) {
        activity.updateSortHeader(layout, false);
    }
}
