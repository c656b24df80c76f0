/*
 * On tap, looks up the fourth page's time arrow image and asks MainActivity to sort by the
 * timestamp column with that arrow and the flags true and false.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

/**
 * Sorts by timestamp using the arrow on the fourth page.
 */
class Time4HeaderClick implements View.OnClickListener {
    MainActivity activity;

    Time4HeaderClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The arrow view is found again on each click instead of being held in a field.
        ImageView arrowImageView = activity.findViewById(R.id.time_page_4_arrow_image_view);
        activity.selectSortColumn("timestamp", arrowImageView, true, false);
    }
}
