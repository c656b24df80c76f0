package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;
import android.widget.ImageView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

// Handler for time sort button
class TimeSortClickListener implements View.OnClickListener {
    private final NearbyOrdersActivity activity; // Reference to parent activity

    // Constructor with activity reference
    TimeSortClickListener(NearbyOrdersActivity activity) { this.activity = activity; }

    // Sorts orders by time
    @Override
    public void onClick(View view) {
        // The sort key is a literal and must match what sortOrdersBy compares against. The Time
        // header's arrow is looked up on each click.
        activity.sortOrdersBy("Time", (ImageView) activity.findViewById(R.id.time_arrow_image_view));
    }
}
