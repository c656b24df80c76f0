package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.View;

/**
 * An on click listener for the odometer readings radio button on the mileage calculation method dialog.
 */
class UseOdometerClickListener implements View.OnClickListener {
   final MileageFormFragment page;

   UseOdometerClickListener(MileageFormFragment page) {
      this.page = page;
   }

   @Override
   public void onClick(View v) {
      // Same option string and text as the odometer branch of OptionCardClickListener.
      // onCreateView and saveMileageOption match on this exact string.
      page.mileageOption = "use_odometer_readings";
      page.useLocationForMileage = false;
      page.mileageCalculationText.setText("Mileage will be calculated based on your vehicle's odometer readings");
      page.dialog.dismiss();
   }
}
