package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

//This class is an ItemDecoration designed for adding a divider between RecyclerView items.
public class MyDividerItemDecorator extends RecyclerView.ItemDecoration {
    Activity mActivity; //The Activity passed into the constructor, used to load the divider drawable.

    //Constructor: Store the Activity used to load the divider drawable.
    public MyDividerItemDecorator(Activity activity) {
        mActivity = activity;
    }

    //When drawing the divider, make sure that the divider does not appear under the last item in the RecyclerView Adapter.
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int dividerLeft; //The left position (LTR) of the divider to be drawn.
        int dividerRight; //The right position (LTR) of the divider to be drawn.

        // Each divider spans the RecyclerView's width inside its left and right padding.
        dividerLeft = parent.getPaddingLeft();
        dividerRight = parent.getWidth() - parent.getPaddingRight();

        // Only the children currently laid out are visited. With 0 or 1 children the loop runs
        // zero times and nothing is drawn. With n children, dividers go under the first n-1.
        int childCount = parent.getChildCount();
        //Do not draw a divider after the last item in the RecyclerView Adapter, so reduce the loop count by 1!
        for (int i = 0; i <= childCount - 2; i++) {
            View child = parent.getChildAt(i);

            // The cast holds for children placed by a RecyclerView LayoutManager, and it supplies
            // the bottomMargin used below.
            RecyclerView.LayoutParams parameters = (RecyclerView.LayoutParams) child.getLayoutParams();

            Drawable mDivider = ContextCompat.getDrawable(mActivity, R.drawable.recycler_divider);

            //The top position of the divider to draw for the current child = bottom of the child item + the child's bottom margin (as the child items might possibly have a defined bottom margin).
            int dividerTop = child.getBottom() + parameters.bottomMargin;
            //The bottom position of the current child divider = top position of the divider, plus the divider height.
            int dividerBottom = dividerTop + mDivider.getIntrinsicHeight();

            // Bounds must be set before draw. The drawable's intrinsic height sets the divider's
            // thickness.
            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            mDivider.draw(canvas);
        }
    }
}
