/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): one chart entry (x, y).
 */
package com.github.mikephil.charting.data;

public class Entry {
    private float x, y;

    public Entry(float x, float y) { this.x = x; this.y = y; }

    public float getX() { return x; }

    public float getY() { return y; }
}
