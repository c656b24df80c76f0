/*
 * Paints a divider drawable under each attached child view except the last one on screen. It spans
 * the list's padded width and starts just below each child's bottom margin. RecyclerView calls
 * onDraw before it draws the item views, so the dividers sit beneath them.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

// Draws a divider below every recycler view item except the last one
public class DividerItemDecoration extends RecyclerView.ItemDecoration{

    /**
     * Serves only as the context for loading the divider drawable.
     */
    Activity activity;

    public DividerItemDecoration(Activity activity) { this.activity = activity; }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = parent.getPaddingLeft();
        // The divider runs from the left padding edge to the right padding edge. For example, a
        // list 1080 wide with 16 of padding on each side draws from 16 to 1064.
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stopping at childCount - 2 leaves the last attached child without a divider. With 5
        // children, i runs from 0 to 3 and draws 4 dividers; with 0 or 1 child nothing is drawn.
        for (int i = 0; i <= childCount - 2; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            Drawable dividerDrawable = ContextCompat.getDrawable(activity, R.drawable.recycler_divider);
            int dividerTop = child.getBottom() + params.bottomMargin;
            // The divider is as tall as the drawable's intrinsic height.
            int dividerBottom = dividerTop + dividerDrawable.getIntrinsicHeight();

            dividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            dividerDrawable.draw(c);
        }
    }
}
