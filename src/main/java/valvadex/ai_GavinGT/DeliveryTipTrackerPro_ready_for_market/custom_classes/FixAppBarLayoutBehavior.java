/*
 * AppBarLayout behavior that stops a fling-driven nested scroll as soon as the app bar reaches
 * either end of its range. When created in code, it also turns off dragging the app bar itself
 * through NonDraggableAppBarCallback. Both nested-scroll hooks run the standard behavior first and
 * then check the edge.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {


    /**
     * Default constructor for instantiating Behaviors.
     */
    public FixAppBarLayoutBehavior() {
        super();
        setDragCallback(new NonDraggableAppBarCallback(this));
    }

    /**
     * Constructor for inflating the behavior from layout.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        // The layout-inflation constructor installs no drag callback, unlike the default
        // constructor.
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        fixScrollAtEdge(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        fixScrollAtEdge(dy, child, target, type);
    }


    private void fixScrollAtEdge(int dy, AppBarLayout abl, View target, int type) {
        // scroll type 1 is a non-touch (fling) scroll
        if (type != 1) {
            return;
        }
        int currentDraggedOffset = getTopAndBottomOffset();
        // An offset of 0 is fully expanded and -getTotalScrollRange() is fully collapsed. With a
        // range of 300, a fling down (dy < 0) at 0 or up (dy > 0) at -300 has nothing left to
        // move, so the non-touch nested scroll is stopped.
        if ((dy < 0 && currentDraggedOffset == 0)
                || (dy > 0 && currentDraggedOffset == -abl.getTotalScrollRange())) {
            ViewCompat.stopNestedScroll(target, 1);
        }
    }
}
