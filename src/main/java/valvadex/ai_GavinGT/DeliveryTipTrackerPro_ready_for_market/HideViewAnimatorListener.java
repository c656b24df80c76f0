/*
 * Hides its view with GONE only once the animation ends, so the animation plays out before the
 * view stops taking up layout space.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimatorListener extends AnimatorListenerAdapter
{
    final OrderDetailsActivity activity;
    final View view;

    HideViewAnimatorListener(OrderDetailsActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        view.setVisibility(View.GONE);
    }
}
