/*
 * Drag callback that ViewDragHelper calls while the user moves the sheet of a
 * CustomBottomSheetBehavior; it reads and updates that behavior's offsets, state and view
 * references. Each position change goes to dispatchOnSlide. Capture is refused while the sheet is
 * already dragging or while the nested scrolling child should scroll instead. On release, the
 * fling velocity and position pick expanded, collapsed or hidden. If the helper still has to
 * settle, a BottomSheetSettleRunnable is posted; otherwise the state is set at once.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.view.View;

import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

// States: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden
class BottomSheetDragCallback extends ViewDragHelper.Callback {
    final CustomBottomSheetBehavior customBottomSheetBehavior;

    BottomSheetDragCallback(CustomBottomSheetBehavior customBottomSheetBehavior) {
        this.customBottomSheetBehavior = customBottomSheetBehavior;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        customBottomSheetBehavior.dispatchOnSlide(top);
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // A sheet that is already being dragged is not captured a second time.
        if (customBottomSheetBehavior.state == 1) {
            return false;
        }
        if (customBottomSheetBehavior.touchingScrollingChild) {
            return false;
        }
        // When the sheet is expanded and the same pointer is down, a nested child that can still
        // scroll toward its top keeps the gesture.
        if (customBottomSheetBehavior.state == 3 && customBottomSheetBehavior.activePointerId == pointerId) {
            View scroll = (View) customBottomSheetBehavior.nestedScrollingChildRef.get();
            if (scroll != null && scroll.canScrollVertically(-1)) {
                // Let the content scroll up
                return false;
            }
        }
        // Only the view held in viewRef can be captured; a cleared or different reference refuses
        // the drag.
        return customBottomSheetBehavior.viewRef != null && customBottomSheetBehavior.viewRef.get() == child;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // drag helper state 1: dragging
        if (state == 1) {
            customBottomSheetBehavior.setStateInternal(1);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        int top;
        int targetState;
        // Screen y grows downward, so a negative velocity is an upward fling and always expands,
        // before hiding is even considered.
        if (yvel < 0) { // Moving up
            top = customBottomSheetBehavior.minOffset;
            targetState = 3;
        } else if (customBottomSheetBehavior.hideable && customBottomSheetBehavior.shouldHide(releasedChild, yvel)) {
            top = customBottomSheetBehavior.parentHeight;
            targetState = 5;
        } else if (yvel == 0.f) {
            int currentTop = releasedChild.getTop();
            if (Math.abs(currentTop - customBottomSheetBehavior.minOffset) < Math.abs(currentTop - customBottomSheetBehavior.maxOffset)) {
                top = customBottomSheetBehavior.minOffset;
                targetState = 3;
            } else {
                top = customBottomSheetBehavior.maxOffset;
                targetState = 4;
            }
        } else {
            // Any downward fling that doesn't hide the sheet collapses it.
            top = customBottomSheetBehavior.maxOffset;
            targetState = 4;
        }

        // settleCapturedViewAt returns true while movement remains, so the settling state holds
        // until the posted runnable finishes the work.
        if (customBottomSheetBehavior.viewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
            customBottomSheetBehavior.setStateInternal(2);
            ViewCompat.postOnAnimation(releasedChild, new BottomSheetSettleRunnable(customBottomSheetBehavior, releasedChild, targetState));
        } else {
            customBottomSheetBehavior.setStateInternal(targetState);
        }
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // A hideable sheet can be dragged down to parentHeight, fully off its parent; otherwise it
        // stops at maxOffset.
        return MathUtils.clamp(top, customBottomSheetBehavior.minOffset, customBottomSheetBehavior.hideable ? customBottomSheetBehavior.parentHeight : customBottomSheetBehavior.maxOffset);
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        if (customBottomSheetBehavior.hideable) {
            return customBottomSheetBehavior.parentHeight - customBottomSheetBehavior.minOffset;
        } else {
            // No hiding based on swiping
            return customBottomSheetBehavior.maxOffset - customBottomSheetBehavior.minOffset;
        }
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Returning the current left keeps the sheet from moving sideways.
        return child.getLeft();
    }
}
