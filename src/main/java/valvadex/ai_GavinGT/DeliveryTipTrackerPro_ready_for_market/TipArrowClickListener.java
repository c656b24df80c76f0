/*
 * Click handler that asks MainActivity to sort by tip amount, passing the tip column's arrow
 * image.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageView;

class TipArrowClickListener implements View.OnClickListener {
    MainActivity activity;

    TipArrowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String sortCriteria = "tipAmount";
        ImageView arrowImageView = activity.findViewById(R.id.tip_arrow_image_view);

        // Both flags are false, as in the earnings-per-mile sort.
        activity.selectSortColumn(sortCriteria, arrowImageView, false, false);
    }
}
