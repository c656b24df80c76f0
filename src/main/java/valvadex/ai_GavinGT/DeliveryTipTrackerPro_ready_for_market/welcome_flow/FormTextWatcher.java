package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher that watches for any text changes to the edit texts of the
 * {@link MileageFormFragment}.
 */
class FormTextWatcher implements TextWatcher {
   final MileageFormFragment page;

   FormTextWatcher(MileageFormFragment page) {
      this.page = page;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // Intentionally left blank
   }

   /**
    * Fires on every change, including programmatic setText calls such as the field resets in
    * OptionCardClickListener, so the activity hears about validity after each one.
    */
   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // When the text has been changed, check if the form is now complete, and notify the activity
      page.listener.onValidityChanged(page.isFormComplete());
   }

   @Override
   public void afterTextChanged(Editable s) {
      // Intentionally left blank
   }
}
