/*
 * When the animation it is attached to ends, hides the mileage form's back card while keeping its
 * layout space, and removes the selected card from layout entirely; start and repeat events are
 * ignored.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
        final MileageFormFragment page;

        HideAnimationListener(MileageFormFragment page) {
            this.page = page;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            page.backCard.setVisibility(View.INVISIBLE);
            page.selectedCard.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
