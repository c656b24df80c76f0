package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * An on click listener for the go back button on the option back cards.
 */
class GoBackClickListener implements View.OnClickListener {
   final MileageFormFragment page;

   GoBackClickListener(MileageFormFragment page) {
      this.page = page;
   }

   @Override
   public void onClick(View v) {
      // Hide soft keyboard if it is open
      if (page.getActivity() != null) {
         View view = page.getActivity().getCurrentFocus();
         if (view != null) {
            // Needs the focused view's window token. The activity, the focus and the service may
            // each be null, so each is checked before hiding the keyboard.
            InputMethodManager inputManager = (InputMethodManager) page.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
               inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
         }
      }

      // Have to notify the activity that the form is no longer valid
      page.listener.onValidityChanged(false);

      // Animate the flip
      page.frontCard.startAnimation(page.slideInFromLeft);
      // The front card becomes visible again only when slideInFromLeft ends.
      page.backCard.startAnimation(page.slideOutToRight);
   }
}
