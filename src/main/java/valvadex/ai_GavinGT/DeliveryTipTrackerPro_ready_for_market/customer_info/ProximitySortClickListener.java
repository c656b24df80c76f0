package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;
import android.widget.ImageView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

// Handler for proximity sort button
class ProximitySortClickListener implements View.OnClickListener {
    private final NearbyOrdersActivity activity; // Reference to parent activity

    // Constructor with activity reference
    ProximitySortClickListener(NearbyOrdersActivity activity) { this.activity = activity; }

    // Sorts orders by proximity
    @Override
    public void onClick(View view) {
        // The literal "Proximity" must match the key sortOrdersBy expects. The arrow is fetched
        // fresh on every click.
        activity.sortOrdersBy("Proximity", (ImageView) activity.findViewById(R.id.proximity_arrow_image_view));
    }
}
