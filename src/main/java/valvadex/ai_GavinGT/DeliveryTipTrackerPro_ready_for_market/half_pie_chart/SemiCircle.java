package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.half_pie_chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.R;

import java.util.ArrayList;

/**
 * A semicircle view that can be filled by multiple slices (wedges)
 */
public class SemiCircle extends View {
    private ArrayList<Slice> slices = new ArrayList<>(); // The slices of the circle
    private Paint paint = new Paint();
    private RectF bounds = new RectF();
    private float startAngle = 180; // First arc begins at 180 degrees on the circle being drawn.
    private int totalDegrees = 180;
    /**
     * Scaled against 255. For example, fillLevel 128 on a 200 px tall view gives an inner radius
     * of 128 * 200 / 255 ≈ 100.4. A value of 0 draws solid wedges.
     */
    private int fillLevel;

    /**
     * Constructor
     *
     * @param context The context
     * @param attrs   The attributes of the XML view tag
     */
    public SemiCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray must be recycled after reading, which the finally block does even if
        // getInt throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SemiCircle,
                0, 0);
        try {
            // First attribute of the SemiCircle styleable: the fill level
            fillLevel = a.getInt(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** Adds the arc as a new contour when the slice spans all of totalDegrees, otherwise
     *  connects it to the current contour of the path.
      */
    private void addArcSegment(Path path, RectF rectF, float value, float startPoint, float sweepRange){
        // A single slice with a nonzero value always sweeps exactly 180, since value / total is 1.
        // That case starts a new contour instead of drawing a line from the path's current point.
        if (value == totalDegrees) {
            path.addArc(rectF, startPoint, sweepRange);
        } else {
            path.arcTo(rectF, startPoint, sweepRange);
        }
    }

    /**
     * This is the main drawing routine.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Clear the canvas
        canvas.drawColor(Color.TRANSPARENT);

        // Reset the paint colors
        paint.reset();
        paint.setAntiAlias(true);
        // The center sits on the bottom edge and the radius equals the height. The width must be
        // at least twice the height or the arc ends are clipped. getWidth() / 2 is integer
        // division, so 301 px gives 150.
        final float centerX = getWidth() / 2;
        final float centerY = getHeight();
        final float outerRadius = getHeight();
        final float innerRadius = (fillLevel * outerRadius) / 255;

        // Determine total effective value of slices using their set values
        float total = 0;
        for (Slice s : slices) {
            total += s.getValue();
        }

        // Draw the slices
        for (int l = 0; l < slices.size(); l++) {
            // Build the slice outline: the outer arc forward, then the inner arc back
            final Path slicePath = slices.get(l).getPath();
            slicePath.reset();
            paint.setColor(slices.get(l).getColor());
            // Values 3 and 1 give sweeps of 135 and 45 degrees.
            float swipeAngle = (slices.get(l).getValue() / total) * totalDegrees;
            bounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
            addArcSegment(slicePath, bounds, swipeAngle, startAngle, swipeAngle);
            bounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
            // The inner arc runs back from the slice's end angle with a negative sweep. close()
            // then joins it to the outer arc's start, so the path encloses a ring segment.
            addArcSegment(slicePath, bounds, swipeAngle, startAngle + swipeAngle, -swipeAngle);
            slicePath.close();

            // Every slice gets the same full-circle bounding box, not its own wedge shape.
            slices.get(l).getRegion().set((int) (centerX - outerRadius), (int) (centerY - outerRadius), (int) (centerX + outerRadius), (int) (centerY + outerRadius));
            canvas.drawPath(slicePath, paint);
            // Android measures angles clockwise from 3 o'clock. Starting at 180 and adding sweeps
            // walks from the left end over the top to the right end.
            startAngle += swipeAngle;
        }
        // Resets for the next draw. This only restores the start when totalDegrees equals the
        // initial startAngle of 180.
        startAngle = totalDegrees;
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height. This method is invoked by {@link #measure(int, int)} and
     * should be overridden by subclasses to provide accurate and efficient
     * measurement of their contents.
     * <p>
     * <strong>CONTRACT:</strong> When overriding this method, you must call
     * {@link #setMeasuredDimension(int, int)} to store the measured width and
     * height of this view. Failure to do so will trigger an
     * <code>IllegalStateException</code>, thrown by
     * {@link #measure(int, int)}. Calling the superclass'
     * {@code onMeasure(int, int)} is a valid use.
     * <p>
     * The base class implementation of measure defaults to the background size,
     * unless a larger size is allowed by the MeasureSpec. Subclasses should
     * override {@code onMeasure(int, int)} to provide better measurements of
     * their content.
     * <p>
     * If this method is overridden, it is the subclass's responsibility to make
     * sure the measured height and width are at least the view's minimum height
     * and width ({@link #getSuggestedMinimumHeight()} and
     * {@link #getSuggestedMinimumWidth()}).
     *
     * @param widthMeasureSpec  horizontal space requirements as imposed by the parent.
     *                          The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     * @param heightMeasureSpec vertical space requirements as imposed by the
     *                          parent. The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     * @see #getMeasuredWidth()
     * @see #getMeasuredHeight()
     * @see #setMeasuredDimension(int, int)
     * @see #getSuggestedMinimumHeight()
     * @see #getSuggestedMinimumWidth()
     * @see android.view.View.MeasureSpec#getMode(int)
     * @see android.view.View.MeasureSpec#getSize(int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        // The height is the parent's spec size whatever its mode, so under wrap_content the view
        // takes all the height it is offered.
        setMeasuredDimension(
                Math.max(desiredWidth, MeasureSpec.getSize(widthMeasureSpec)),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Add a slice to this semicircle
     *
     * @param s the slice to be added.
     */
    public void addSlice(Slice s) {
        slices.add(s);
        // postInvalidate lets slices be added from a non-UI thread. The redraw happens later on
        // the UI thread.
        postInvalidate();
    }
}
