/*
 * Click handler that asks MainActivity to sort the order list by earnings per mile, passing that
 * column's arrow image.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

class EarningsArrowClickListener implements View.OnClickListener {
    MainActivity activity;

    EarningsArrowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String sortCriteria = "earningsPerMilesDriven";
        ImageView arrowImageView = activity.findViewById(R.id.earnings_per_mile_arrow_image_view);

        // Both flags are false here, while the time columns pass true as the first flag.
        activity.selectSortColumn(sortCriteria, arrowImageView, false, false);
    }
}
