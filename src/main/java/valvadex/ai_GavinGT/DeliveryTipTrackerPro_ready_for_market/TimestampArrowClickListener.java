package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

/**
 * Passes "timestamp" and the page-two time arrow to selectSortColumn, with the flags true and
 * false.
 */
class TimestampArrowClickListener implements View.OnClickListener {
    final MainActivity activity;
    TimestampArrowClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.selectSortColumn("timestamp",
                activity.findViewById(R.id.time_page_2_arrow_image_view),
                true, false);
    }
}
