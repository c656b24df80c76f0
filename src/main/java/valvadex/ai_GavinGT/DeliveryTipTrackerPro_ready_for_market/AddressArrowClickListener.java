package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

/**
 * Passes "address" and the proximity arrow image to selectSortColumn, with both flags false.
 */
class AddressArrowClickListener implements View.OnClickListener {
    final MainActivity activity;
    AddressArrowClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.selectSortColumn("address",
                activity.findViewById(R.id.proximity_arrow_image_view),
                false, false);
    }
}
