/*
 * A text view that draws a horizontal stroke under every line of its text. The construction path
 * reads the underline colour and stroke width from XML attributes into one Paint that is reused on
 * every draw. The setters update both the stored field and that Paint, then call invalidate() so
 * the next onDraw uses the new value.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;

public class UnderlinedTextView extends AppCompatTextView {

    private Paint underlinePaint;
    private Rect bounds;
    private int underlineColor;
    private float underlineWidth;
    private float density;

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs, defStyleAttr);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        density = context.getResources().getDisplayMetrics().density;
        // Indices 0 and 1 follow the attribute order in R.styleable.UnderlinedTextView. The
        // defaults apply when an attribute is absent.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedTextView, defStyleAttr, 0);

        underlineColor = ta.getColor(0, 0xFF444444);
        // The default width is 2 dp in pixels. For example, density 3 gives 6 px.
        underlineWidth = ta.getDimension(1, 2f * density);
        // The TypedArray is recycled right after both reads and must not be read again.
        ta.recycle();

        bounds = new Rect();
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setColor(underlineColor);
        underlinePaint.setStrokeWidth(underlineWidth);
    }

    public int getUnderLineColor() {
        return underlineColor;
    }

    public void setUnderLineColor(int underLineColor) {
        this.underlineColor = underLineColor;
        underlinePaint.setColor(underlineColor);
        // Changing the Paint alone does not trigger a redraw, so invalidate() is needed.
        invalidate();
    }

    public float getUnderlineWidth() {
        return underlineWidth;
    }

    public void setUnderlineWidth(float width) {
        this.underlineWidth = width;
        underlinePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int count = getLineCount();
        final Layout layout = getLayout();
        // Draw an underline just below each text line, spanning its horizontal extent
        for (int i = 0; i < count; i++) {
            // This returns the line's baseline y. It also fills bounds, which is otherwise unused.
            final int baseline = getLineBounds(i, bounds);
            final int start = layout.getLineStart(i);
            final int end = layout.getLineEnd(i);
            final float x1 = layout.getPrimaryHorizontal(start);
            final float x2 = layout.getPrimaryHorizontal(end);

            // The y value is the baseline plus the stroke width plus TrackerHelpers.dpToPx(2). For
            // example, baseline 40 and width 6 give 46 plus that offset.
            canvas.drawLine(
                    x1,
                    baseline + underlineWidth + TrackerHelpers.dpToPx(2),
                    x2,
                    baseline + underlineWidth + TrackerHelpers.dpToPx(2),
                    underlinePaint);
        }
        // The text is drawn after the lines, so glyphs paint over any overlap.
        super.onDraw(canvas);
    }

}
