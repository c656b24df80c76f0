/*
 * Click handler that asks MainActivity to sort by order timestamp, passing the time column's arrow
 * image.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

class TimeArrowClickListener implements View.OnClickListener {
    MainActivity activity;

    TimeArrowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String sortCriteria = "timestamp";
        ImageView arrowImageView = activity.findViewById(R.id.time_arrow_image_view);

        // The first flag is true here, unlike the tip and earnings sorts, which pass false.
        activity.selectSortColumn(sortCriteria, arrowImageView, true, false);
    }
}
