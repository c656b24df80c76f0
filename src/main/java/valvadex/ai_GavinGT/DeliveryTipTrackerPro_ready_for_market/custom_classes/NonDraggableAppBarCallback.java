/*
 * Drag callback that answers false to every canDrag call, so an AppBarLayout using it can't be
 * moved by dragging the bar itself; the default constructor of FixAppBarLayoutBehavior installs
 * it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import com.google.android.material.appbar.AppBarLayout;

class NonDraggableAppBarCallback extends AppBarLayout.Behavior.DragCallback {
    final FixAppBarLayoutBehavior fixAppBarLayoutBehavior;

    NonDraggableAppBarCallback(FixAppBarLayoutBehavior fixAppBarLayoutBehavior) {
        this.fixAppBarLayoutBehavior = fixAppBarLayoutBehavior;
    }

    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }
}
