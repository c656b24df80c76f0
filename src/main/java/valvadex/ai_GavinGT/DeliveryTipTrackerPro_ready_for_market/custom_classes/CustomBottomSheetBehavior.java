/*
 * Lets a CoordinatorLayout child act as a draggable bottom sheet. onLayoutChild works out the
 * offsets from the parent, sheet and peek heights and places the sheet for the current state.
 * Direct touches go to a ViewDragHelper driven by BottomSheetDragCallback. Scrolls of a nested
 * scrolling descendant move the sheet through the nested-scroll hooks instead. Releases and
 * setState call startSettling, which animates over frames through BottomSheetSettleRunnable and
 * settleToState until the target state is committed. setStateInternal notifies the registered
 * listener of state changes, and dispatchOnSlide reports positions.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/**
 * Bottom sheet behaviour for the orders in progress list (named in activity_main). The sheet is
 * dragged between its expanded offset (minOffset) and its collapsed offset (maxOffset, the parent
 * height minus the peek height), and below that to the parent height when hideable.
 * States: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden.
 */
public class CustomBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Told of every state change and of every move of the sheet.
     */
    public abstract static class BottomSheetStateListener {
        /**
         * newState uses the numeric codes listed above; setStateInternal calls this only when the
         * code actually changes.
         */
        public abstract void onStateChanged(View bottomSheet, int newState);

        /**
         * slideOffset follows the scale computed in dispatchOnSlide.
         */
        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    /**
     * Starts collapsed; the first onLayoutChild places the sheet from this value, so setting it
     * beforehand decides the first position.
     */
    int state = 4;
    /**
     * Set by startSettling and cleared by setStateInternal on any state other than settling;
     * settleTargetState holds where the running settle ends.
     */
    public boolean settleRequested;
    public int settleTargetState;
    /**
     * True while the current gesture went down on the nested scrolling descendant; cleared on up
     * or cancel.
     */
    boolean touchingScrollingChild;
    /**
     * Pointer that went down on the scrolling descendant, or INVALID_POINTER_ID after reset;
     * getYVelocity reads this pointer's velocity.
     */
    int activePointerId;
    /**
     * Weak references keep the behavior from holding the views alive after they leave the layout.
     */
    WeakReference<View> nestedScrollingChildRef;
    WeakReference<V> viewRef;
    /**
     * Top offsets in pixels within the parent, recomputed on every layout; the max calls below
     * keep minOffset <= maxOffset.
     */
    int minOffset;
    int maxOffset;
    int parentHeight;
    boolean hideable;
    /**
     * Created on the first layout, which is why touch and settle code checks it for null.
     */
    ViewDragHelper viewDragHelper;

    /**
     * Visible height of the collapsed sheet in pixels; stays 0 with the no-argument constructor.
     */
    private int peekHeight;
    /**
     * Set when a gesture starts outside both the sheet and the scrolling descendant, or while the
     * sheet is not shown; while set, touches are neither intercepted nor consumed.
     */
    private boolean ignoreEvents;
    /**
     * Y of the last down seen by onInterceptTouchEvent; moves are measured against it to test the
     * touch slop.
     */
    private int initialY;
    /**
     * Direction of the last nested pre-scroll, and whether one moved things since
     * onStartNestedScroll; onStopNestedScroll picks the settle target from them.
     */
    private int lastNestedScrollDy;
    private boolean nestedScrolled;
    /**
     * Obtained per gesture and recycled by reset on each down.
     */
    private VelocityTracker velocityTracker;
    private BottomSheetStateListener callback;
    /**
     * The callback is built with this behavior so the drag helper's decisions can reach its
     * offsets and state.
     */
    private final ViewDragHelper.Callback dragCallback = new BottomSheetDragCallback(this);

    /**
     * For code that attaches the behavior directly: peek height stays 0 and hiding stays off.
     */
    public CustomBottomSheetBehavior() {
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the same styleable as the Material library's BottomSheetBehavior, so layout XML
        // written for that class also configures this one.
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.google.android.material.R.styleable.BottomSheetBehavior_Layout);
        peekHeight = a.getDimensionPixelSize(
                com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0);
        hideable = a.getBoolean(
                com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false);
        // A TypedArray must be recycled once its values are read.
        a.recycle();
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        // Only the state code is saved; offsets are recomputed at the next layout.
        return new SavedState(super.onSaveInstanceState(parent, child), state);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        // The cast relies on the parcelable having come from onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        // A sheet caught mid-drag or mid-settle comes back collapsed.
        this.state = (ss.state == 1 || ss.state == 2) ? 4 : ss.state;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Lets the sheet lay out under the system bars as its parent does.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // Top before the parent's layout pass, kept so a sheet mid-drag or mid-settle stays where
        // it was.
        int savedTop = child.getTop();
        // The offsets below are added to the position this layout gives the child.
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        // Example: parent 1000, sheet 600, peek 150 gives minOffset 400 and maxOffset 850; a sheet
        // taller than the parent gives minOffset 0.
        minOffset = Math.max(0, parentHeight - child.getHeight());
        // The max keeps collapsed at or below expanded when the peek exceeds the sheet height:
        // peek 700 with the numbers above gives 400, not 300.
        maxOffset = Math.max(parentHeight - peekHeight, minOffset);
        if (state == 3) {
            ViewCompat.offsetTopAndBottom(child, minOffset);
        } else if (hideable && state == 5) {
            ViewCompat.offsetTopAndBottom(child, parentHeight);
        } else if (state == 4) {
            ViewCompat.offsetTopAndBottom(child, maxOffset);
        } else if (state == 1 || state == 2) {
            // savedTop minus the new top moves the sheet back to its pre-layout position.
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        }
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        // Refreshed on each layout so they follow a replaced sheet or a replaced scrolling
        // content.
        viewRef = new WeakReference<>(child);
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // isShown is false if the sheet or any ancestor is not visible; the whole gesture is then
        // ignored.
        if (!child.isShown()) {
            ignoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture drops the previous pointer and velocity history.
            reset();
        }
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // A gesture that was being ignored ends here without interception, and the flag is
                // cleared for the next one.
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                initialY = (int) event.getY();
                View scroll = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
                // A down inside the scrolling descendant records its pointer and marks the gesture
                // as started there.
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
                // Ignored only when the down hit neither the scrolling descendant nor the sheet.
                ignoreEvents = activePointerId == MotionEvent.INVALID_POINTER_ID
                        && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
        }
        // The drag helper claims the gesture as soon as it detects a drag it accepts.
        if (!ignoreEvents && viewDragHelper != null && viewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        View scroll = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        // Also intercepts a move whose current point is outside the scrolling descendant and
        // beyond the slop, unless already dragging; with slop 8, a move 10 pixels from initialY
        // qualifies.
        return action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents && state != 1
                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY())
                && viewDragHelper != null
                && Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop();
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) return false;
        int action = event.getActionMasked();
        // While a drag is in progress, a new down is consumed without resetting tracking.
        if (state == 1 && action == MotionEvent.ACTION_DOWN) return true;
        // The helper sees each event before a down resets the pointer and tracker below.
        if (viewDragHelper != null) viewDragHelper.processTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) reset();
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        if (action == MotionEvent.ACTION_MOVE && !ignoreEvents && viewDragHelper != null
                && Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop()) {
            // Past the slop, the sheet is captured for dragging with the pointer of the current
            // event.
            viewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        // The gesture is consumed unless it is being ignored.
        return !ignoreEvents;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                       View target, int axes, int type) {
        lastNestedScrollDy = 0;
        nestedScrolled = false;
        // Only vertical nested scrolls are accepted; the counters reset for each new scroll.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        View scrollingChild = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        // Scrolls from any other nested child leave the sheet alone.
        if (target != scrollingChild) return;
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        // Upward the sheet follows the finger but stops at minOffset: top 450, minOffset 400, dy
        // 80 consumes 50 and expands.
        if (dy > 0) { // Upward
            if (newTop < minOffset) {
                consumed[1] = currentTop - minOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(3);
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(1);
            }
        } else if (dy < 0) { // Downward
            // Downward the sheet moves only once the content is scrolled to its top, so the list
            // scrolls first.
            if (!target.canScrollVertically(-1)) {
                // Without hideable the sheet stops at maxOffset: top 830, maxOffset 850, dy -40
                // consumes -20 and collapses.
                if (newTop <= maxOffset || hideable) {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setStateInternal(1);
                } else {
                    consumed[1] = currentTop - maxOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(4);
                }
            }
        }
        // Reported even when nothing moved, for example while the content can still scroll down.
        dispatchOnSlide(child.getTop());
        lastNestedScrollDy = dy;
        nestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        // A sheet resting at minOffset is marked expanded, whichever scroll ended.
        if (child.getTop() == minOffset) {
            setStateInternal(3);
            return;
        }
        // Only a stop of the scrolling descendant after it moved the sheet leads to a settle.
        if (nestedScrollingChildRef == null || target != nestedScrollingChildRef.get() || !nestedScrolled) {
            return;
        }
        int top;
        int targetState;
        // Last step up expands; a downward release that shouldHide accepts hides when hideable; a
        // zero last step goes to the nearer offset (top 600 with 400 and 850 expands); otherwise
        // collapses.
        if (lastNestedScrollDy > 0) {
            top = minOffset;
            targetState = 3;
        } else if (hideable && shouldHide(child, getYVelocity())) {
            top = parentHeight;
            targetState = 5;
        } else if (lastNestedScrollDy == 0) {
            int currentTop = child.getTop();
            if (Math.abs(currentTop - minOffset) < Math.abs(currentTop - maxOffset)) {
                top = minOffset;
                targetState = 3;
            } else {
                top = maxOffset;
                targetState = 4;
            }
        } else {
            top = maxOffset;
            targetState = 4;
        }
        startSettling(child, top, targetState);
        nestedScrolled = false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target,
                                    float velocityX, float velocityY) {
        // Consumes flings from the scrolling descendant unless the sheet is expanded, where the
        // base implementation decides whether the content may fling.
        return nestedScrollingChildRef != null && target == nestedScrollingChildRef.get()
                && (state != 3 || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    /**
     * Holds one listener; a later call replaces it, and null stops notifications.
     */
    public void setBottomSheetCallback(BottomSheetStateListener callback) {
        this.callback = callback;
    }

    /**
     * Before the first layout only the state is stored; onLayoutChild places the sheet.
     */
    public final void setState(int state) {
        // Asking for the current state does nothing: no settle and no callback.
        if (state == this.state) return;
        if (viewRef == null) {
            // Before the first layout, codes other than these are dropped without an exception.
            if (state == 4 || state == 3 || (hideable && state == 5)) this.state = state;
            return;
        }
        V child = viewRef.get();
        // The sheet view has been collected, so there is nothing to move.
        if (child == null) return;
        int top;
        if (state == 4) {
            top = maxOffset;
        } else if (state == 3) {
            top = minOffset;
        } else if (hideable && state == 5) {
            top = parentHeight;
        } else {
            // After layout, only 3, 4, and 5 when hideable, are accepted.
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        startSettling(child, top, state);
    }

    public final int getState() {
        return state;
    }

    void setStateInternal(int state) {
        if (this.state == state) return;
        this.state = state;
        // Any state but settling ends a pending settle request.
        if (state != 2) settleRequested = false;
        View bottomSheet = viewRef == null ? null : viewRef.get();
        if (bottomSheet != null && callback != null) {
            callback.onStateChanged(bottomSheet, state);
        }
    }

    /**
     * A release counts as a hide when the sheet, carried on by a tenth of its velocity, would end
     * more than half a peek height below the collapsed offset.
     */
    boolean shouldHide(View child, float yvel) {
        // A sheet above the collapsed offset never hides.
        if (child.getTop() < maxOffset) return false;
        // Example: peek 150, maxOffset 850, top 860, velocity 1000 px/s gives 960; 110 / 150 is
        // about 0.73 > 0.5, so it hides.
        float newTop = child.getTop() + yvel * 0.1f;
        return Math.abs(newTop - maxOffset) / (float) Math.max(peekHeight, 1) > 0.5f;
    }

    /**
     * Slide offset: 0 collapsed, 1 expanded, negative below the collapsed offset.
     */
    void dispatchOnSlide(int top) {
        View bottomSheet = viewRef == null ? null : viewRef.get();
        if (bottomSheet == null || callback == null) return;
        // Example with parent 1000, max 850, min 400: top 625 gives 225 / 450 = 0.5, top 925 gives
        // -75 / 150 = -0.5. Math.max(..., 1) avoids division by zero.
        if (top > maxOffset) {
            callback.onSlide(bottomSheet, (float) (maxOffset - top) / Math.max(parentHeight - maxOffset, 1));
        } else {
            callback.onSlide(bottomSheet, (float) (maxOffset - top) / Math.max(maxOffset - minOffset, 1));
        }
    }

    /**
     * Advances a running settle by one frame, posting itself again until the drag helper is done.
     */
    void settleToState(View view, int targetState) {
        // continueSettling returns true while the slide still has frames left.
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(view, new BottomSheetSettleRunnable(this, view, targetState));
        } else {
            // The slide is done, or there is no helper, so the target state is committed.
            setStateInternal(targetState);
        }
    }

    private void startSettling(View child, int top, int targetState) {
        // smoothSlideViewTo returns false when the sheet already sits at top, and the state is
        // then set at once.
        if (viewDragHelper != null && viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            settleRequested = true;
            settleTargetState = targetState;
            setStateInternal(2);
            // The posted runnable drives the slide on the following animation frames.
            ViewCompat.postOnAnimation(child, new BottomSheetSettleRunnable(this, child, targetState));
        } else {
            setStateInternal(targetState);
        }
    }

    private void reset() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            // Trackers are pooled; this one goes back, and the next gesture obtains a fresh one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float getYVelocity() {
        if (velocityTracker == null) return 0;
        // Units of 1000 give pixels per second, positive downward.
        velocityTracker.computeCurrentVelocity(1000);
        return velocityTracker.getYVelocity(activePointerId);
    }

    private View findScrollingChild(View view) {
        // Depth-first search returning the first view with nested scrolling enabled, the sheet
        // itself included, or null.
        if (ViewCompat.isNestedScrollingEnabled(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) return scrollingChild;
            }
        }
        return null;
    }

    static class SavedState extends AbsSavedState {
        final int state;

        /**
         * Reads in the order writeToParcel writes: superclass data, then the state int.
         */
        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            state = source.readInt();
        }

        SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }

        /**
         * The platform rebuilds SavedState from a parcel through CREATOR.
         */
        public static final Creator<SavedState> CREATOR = new BottomSheetSavedStateCreator();
    }
}
