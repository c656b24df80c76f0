/*
 * Listener for the main screen's custom bottom sheet that keeps the toolbar, overlay, sheet
 * content and arrow buttons in step with the sheet. Each state change reloads the orders-taken
 * counts from preferences and picks which arrow shows. Each slide fades the toolbar and shrinks
 * the bottom bar, using the counts last loaded by a state change.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.CustomBottomSheetBehavior;

class OrdersTakenSheetCallback extends CustomBottomSheetBehavior.BottomSheetStateListener {
    final MainActivity activity;
    final View sheetContentView;
    final ImageButton upArrow;
    final ImageButton downArrow;
    final ViewGroup.LayoutParams layoutParams;
    /**
     * These are the current and total orders taken at once; both default to 1 when unset.
     */
    int currentOrdersTaken;
    int totalOrdersTaken;
    OrdersTakenSheetCallback(MainActivity activity,
                             View sheetContentView,
                             ImageButton upArrow,
                             ImageButton downArrow,
                             ViewGroup.LayoutParams layoutParams) {
        this.activity = activity;
        this.sheetContentView = sheetContentView;
        this.upArrow = upArrow;
        this.downArrow = downArrow;
        this.layoutParams = layoutParams;
        currentOrdersTaken = activity.prefs.getInt(
                "orders-taken-at-once-current-value", 1);
        totalOrdersTaken = activity.prefs.getInt(
                "orders-taken-at-once-total-value", 1);
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        currentOrdersTaken = activity.prefs.getInt(
                "orders-taken-at-once-current-value", 1);
        totalOrdersTaken = activity.prefs.getInt(
                "orders-taken-at-once-total-value", 1);
        boolean collapsed;
        // State 4 is handled as collapsed: the list scrolls to the top, and the overlay and sheet
        // content are hidden.
        if (newState == 4) {
            activity.recyclerView.scrollToPosition(0);
            activity.overlayView.setVisibility(View.GONE);
            sheetContentView.setVisibility(View.INVISIBLE);
            collapsed = true;
        } else {
            activity.overlayView.setVisibility(View.VISIBLE);
            sheetContentView.setVisibility(View.VISIBLE);
            // In other states, the sheet still counts as collapsed while in state 2 with a
            // requested settle toward state 3.
            collapsed = newState == 2
                    && activity.bottomSheetBehavior.settleRequested
                    && activity.bottomSheetBehavior.settleTargetState == 3;
        }

        /*
        Show the up arrow if all orders have been entered or the
        collapsed variable is true; otherwise, show the down arrow.
         */
        if (currentOrdersTaken == totalOrdersTaken || collapsed) {
            // When the counts match, for example 2 of 2, the up arrow shows whatever the state.
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.GONE);
        } else {
            upArrow.setVisibility(View.GONE);
            downArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        activity.updateToolbarAlpha(slideOffset);
        /*
        Unless all orders have been entered, shrink the bottom bar as the
        sheet slides, keeping its height between zero and the collapsed height.
         */
        if (currentOrdersTaken != totalOrdersTaken) {
            // For example, with collapsedHeight 100 and offset 0.25, the height is 100 - 50 = 50.
            // An offset of 0.5 or more clamps to 0, and a negative offset clamps to 100.
            int temp = (int) (activity.collapsedHeight - slideOffset
                    * activity.collapsedHeight * 2);
            int paddedHeight = Math.min(temp, activity.collapsedHeight);
            int finalHeight = Math.max(paddedHeight, 0);
            layoutParams.height = finalHeight;
            activity.bottomSheetLayout.setLayoutParams(layoutParams);
        }
    }
}
