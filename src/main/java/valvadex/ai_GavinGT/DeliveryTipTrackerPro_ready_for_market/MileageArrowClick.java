package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

/**
 * Taps on the mileage arrow pass "mileage" and its image view to selectSortColumn, with both flags
 * false.
 */
class MileageArrowClick implements View.OnClickListener {
    final MainActivity activity;

    MileageArrowClick(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.selectSortColumn("mileage", activity.findViewById(R.id.mileage_arrow_image_view), false, false);
    }
}
