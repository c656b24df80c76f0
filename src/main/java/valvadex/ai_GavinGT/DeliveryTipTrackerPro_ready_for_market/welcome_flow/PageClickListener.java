/*
 * Forwards a click on whatever view it is attached to straight to the mileage form's
 * showCalculationDialog, holding only a reference to that fragment.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.View;

/**
 * Opens the mileage calculation dialog.
 */
class PageClickListener implements View.OnClickListener {
        final MileageFormFragment page;

        PageClickListener(MileageFormFragment page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            page.showCalculationDialog();
        }
    }
