/*
 * Sets the toolbar elevation from the scroll position, so the toolbar lies flat at the top and
 * appears raised once content scrolls beneath it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

class ToolbarElevationScrollListener implements NestedScrollView.OnScrollChangeListener {
    final AdvancedSettingsActivity activity;
    final Toolbar toolbar;

    ToolbarElevationScrollListener(AdvancedSettingsActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float newToolbarElevation;
        // Only an offset of exactly 0 gives a flat toolbar; any other offset, even 1, sets the
        // elevation to 8.
        if (scrollY == 0) {
            newToolbarElevation = 0f;
        } else {
            newToolbarElevation = 8f;
        }
        // View.setElevation takes pixels, so 8f means 8 pixels rather than density-independent
        // units.
        toolbar.setElevation(newToolbarElevation);
    }
}
