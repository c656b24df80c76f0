package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;

/**
 * An on click listener for each option card. Starts the necessary card flip animations, etc.
 */
class OptionCardClickListener implements View.OnClickListener {
   final MileageFormFragment page;

   OptionCardClickListener(MileageFormFragment page) {
      this.page = page;
   }

   /**
    * Clicked views are matched by identity against the fragment's front layouts. Any other view is
    * logged and then throws.
    */
   @Override
   public void onClick(View v) {
      // Show the appropriate back card
      if (v == page.payPerDeliveryFrontLayout) {
         page.mileageOption = "pay_per_delivery";
         page.selectedCard = page.payPerDeliveryBackLayout;
      }

      else if (v == page.payPerMileFrontLayout) {
         // Both mileage paths share the pay per mile card and edit text. useLocationForMileage
         // decides which option string is kept.
         if (page.useLocationForMileage) {
            page.mileageOption = "pay_per_mile";
            page.mileageCalculationText.setText("Mileage will be calculated automatically based on the location of each delivery");
         }
         else {
            page.mileageOption = "use_odometer_readings";
            page.mileageCalculationText.setText("Mileage will be calculated based on your vehicle's odometer readings");
         }
         page.selectedCard = page.payPerMileBackLayout;
      }

      else if (v == page.dualRatesFrontLayout) {
         page.mileageOption = "dual_rates";
         page.selectedCard = page.dualRatesBackLayout;
      }

      else if (v == page.dependsOnOrdersFrontLayout) {
         page.mileageOption = "depends_on_orders_taken";
         page.selectedCard = page.dependsOnOrdersBackLayout;
      }

      else if (v == page.configureLaterFrontLayout) {
         page.mileageOption = "configure_later";
         page.selectedCard = page.configureLaterBackLayout;

         // Notify the activity that the form was filled out correctly
         page.listener.onValidityChanged(page.isFormComplete());
      }

      else {
         // Something is wrong
         Crashlytics.log(Log.ERROR, "LOG","A button that shouldn't exist was clicked.");
         throw new IllegalArgumentException("A button that shouldn't exist was clicked.");
      }

      // selectedCard is already set above, so the text watcher fired by each reset below checks
      // the newly chosen card.
      if (page.viewingWelcomeFlow) {
         // Reset the edit text views
         page.payPerDeliveryEdit.setText("");
         page.payPerMileEdit.setText("");
         page.dualRatesShortEdit.setText("");
         page.dualRatesLongEdit.setText("");
         page.dependsOnFirstEdit.setText("");
         page.dependsOnSecondEdit.setText("");
         page.dependsOnThirdEdit.setText("");
         page.dependsOnFourthEdit.setText("");

         // Notify the activity that the form is now invalid (since all the text boxes were reset,
         // but make an exception if the user chose the configure later option since the form is
         // valid in that case)
         if (!page.selectedCard.equals(page.configureLaterBackLayout)) {
            page.listener.onValidityChanged(false);
         }
      }
      else {
         // Otherwise the fields are already filled with any existing settings. Simply check that
         // the user has entered the required information to make the form valid or invalid and
         // notify the activity of the change.
         page.listener.onValidityChanged(page.isFormComplete());
      }

      // Animate the flip
      page.frontCard.startAnimation(page.slideOutToLeft);
      // CardShowAnimationListener makes selectedCard visible when this animation starts, so
      // selectedCard must be assigned before this call.
      page.backCard.startAnimation(page.slideInFromRight);
   }
}
