package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.View;
import android.view.animation.Animation;

/**
 * An animation listener that hides the front card once the slide out animation has finished.
 */
class FrontCardHideAnimationListener implements Animation.AnimationListener {
   final MileageFormFragment page;

   FrontCardHideAnimationListener(MileageFormFragment page) {
      this.page = page;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      // Intentionally left blank
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // INVISIBLE rather than GONE, so the front card keeps its layout space.
      // FrontCardShowAnimationListener and setUserVisibleHint make it visible again.
      page.frontCard.setVisibility(View.INVISIBLE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
      // Intentionally left blank
   }
}
