/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): a pooled float point.
 * No pool is kept: getInstance makes a copy and recycleInstance does nothing.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) { this.x = x; this.y = y; }

    public static MPPointF getInstance(MPPointF copy) { return new MPPointF(copy.x, copy.y); }

    public static void recycleInstance(MPPointF instance) { }
}
