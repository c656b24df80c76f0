package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.View;
import android.view.animation.Animation;

/**
 * An animation listener that makes the back card and the selected option's card visible when the
 * slide in animation starts.
 */
class CardShowAnimationListener implements Animation.AnimationListener {
   final MileageFormFragment page;

   CardShowAnimationListener(MileageFormFragment page) {
      this.page = page;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      // Shown at the start rather than the end, so the back card is visible while it slides in.
      // selectedCard must be non-null before the animation runs.
      page.backCard.setVisibility(View.VISIBLE);
      page.selectedCard.setVisibility(View.VISIBLE);
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // Intentionally left blank
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
      // Intentionally left blank
   }
}
