/*
 * Long-press handler for the map's legend button that shows a short "Legend" toast at that button.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.ImageButton;

class LegendHelpLongClickListener implements View.OnLongClickListener {
    TipMapActivity activity;
    ImageButton legendButton;

    LegendHelpLongClickListener(TipMapActivity activity, ImageButton legendButton) {
        this.activity = activity;
        this.legendButton = legendButton;
    }

    @Override
    public boolean onLongClick(View v) {
        String helpText = "Legend";
        TrackerHelpers.showToastAtView(legendButton, activity, helpText, 0);
        // Consuming the long press keeps it from also opening the legend via the click handler.
        return true;
    }
}
