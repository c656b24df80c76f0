package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.View;
import android.view.animation.Animation;

/**
 * An animation listener that shows the front card once the slide in animation has finished.
 */
class FrontCardShowAnimationListener implements Animation.AnimationListener {
   final MileageFormFragment page;

   FrontCardShowAnimationListener(MileageFormFragment page) {
      this.page = page;
   }

   @Override
   public void onAnimationStart(Animation animation) {
      // Intentionally left blank
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // Shown only after the slide in has finished. The card stays invisible from the end of
      // slideOutToLeft until then.
      page.frontCard.setVisibility(View.VISIBLE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
      // Intentionally left blank
   }
}
