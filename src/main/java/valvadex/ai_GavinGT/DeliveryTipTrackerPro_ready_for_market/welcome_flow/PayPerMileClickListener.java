/*
 * Click handler for the pay-per-mile choice: it records that option on the mileage form, turns on
 * location-based mileage, rewrites the form's explanation text and closes the form's dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.View;

class PayPerMileClickListener implements View.OnClickListener {
        final MileageFormFragment page;

        PayPerMileClickListener(MileageFormFragment page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            page.mileageOption = "pay_per_mile";
            page.useLocationForMileage = true;
            page.mileageCalculationText.setText("Mileage will be calculated automatically based on the location of each delivery");
            page.dialog.dismiss();
        }
    }
