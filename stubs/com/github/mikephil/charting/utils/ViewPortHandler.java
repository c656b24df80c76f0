/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): the view port: the content
 * rectangle of a chart and the bound checks against it.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    public void setChartDimens(float width, float height) { mContentRect.set(0, 0, width, height); }

    public float contentTop() { return mContentRect.top; }

    public float contentBottom() { return mContentRect.bottom; }

    public boolean isInBoundsY(float y) { return y >= mContentRect.top && y <= mContentRect.bottom; }

    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1; }

    public boolean isInBoundsRight(float x) { return mContentRect.right >= ((int) (x * 100f)) / 100f - 1; }
}
