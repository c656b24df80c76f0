package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.customer_info;

import android.view.View;
import android.widget.ImageView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

// Handler for tip sort button
class TipSortClickListener implements View.OnClickListener {
    private final NearbyOrdersActivity activity; // Reference to parent activity

    // Constructor with activity reference
    TipSortClickListener(NearbyOrdersActivity activity) { this.activity = activity; }

    // Sorts orders by tip
    @Override
    public void onClick(View view) {
        // The literal "Tip" must match the key sortOrdersBy expects. The arrow passed belongs to
        // the Tip header.
        activity.sortOrdersBy("Tip", (ImageView) activity.findViewById(R.id.tip_arrow_image_view));
    }
}
