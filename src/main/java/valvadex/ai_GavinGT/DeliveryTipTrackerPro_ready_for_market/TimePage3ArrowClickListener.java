/*
 * Click handler for the time column whose arrow id names page 3. It sorts by timestamp with the
 * same flags as the other time column.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

class TimePage3ArrowClickListener implements View.OnClickListener {
    MainActivity activity;

    TimePage3ArrowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String sortCriteria = "timestamp";
        // Only the arrow image differs from the other time sort, so the matching header's arrow is
        // the one updated.
        ImageView arrowImageView = activity.findViewById(R.id.time_page_3_arrow_image_view);

        activity.selectSortColumn(sortCriteria, arrowImageView, true, false);
    }
}
