/*
 * Image view that scales its drawable evenly until it fills the padded area and anchors it at the
 * top-left, so any overflow is cut off on the right or bottom. Each constructor switches to MATRIX
 * scaling so the custom matrix takes effect. The matrix is recomputed on every frame change and
 * after every layout.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Before super.setFrame, the width and height are still the old ones; onLayout recomputes
        // the matrix with the new size.
        applyTopCropMatrix();
        return super.setFrame(l, t, r, b);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyTopCropMatrix();
    }

    private void applyTopCropMatrix() {
        Matrix matrix = getImageMatrix();
        float scale;
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();

        // Cross-multiplying compares aspect ratios without dividing. Example: a 2000x1000 drawable
        // in a 500x500 view gives 2000*500 > 1000*500, so the scale is 500/1000 = 0.5. The image
        // becomes 1000x500 and its right half is cut off.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scale = (float) viewHeight / (float) drawableHeight;
        } else {
            scale = (float) viewWidth / (float) drawableWidth;
        }

        // Only scaling is set, with no translation, so the image stays pinned at the top-left
        // corner.
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }
}
