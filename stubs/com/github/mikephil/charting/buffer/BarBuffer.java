/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): the buffer of bar rectangles,
 * four floats (left, top, right, bottom) per bar.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Fills four floats per bar from entry x, half the bar width and y; unlike the library, it ignores
 * the data-set count and stack flag.
 */
public class BarBuffer {
    public final float[] buffer;
    protected int index = 0, mDataSetIndex = 0;
    protected float phaseX = 1f, phaseY = 1f, mBarWidth = 1f;
    protected boolean mInverted = false;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) { buffer = new float[size]; }

    public int size() { return buffer.length; }

    public void setPhases(float phaseX, float phaseY) { this.phaseX = phaseX; this.phaseY = phaseY; }

    public void setDataSet(int index) { mDataSetIndex = index; }

    public void setInverted(boolean inverted) { mInverted = inverted; }

    public void setBarWidth(float barWidth) { mBarWidth = barWidth; }

    public void feed(IBarDataSet data) {
        index = 0;
        float size = data.getEntryCount() * phaseX, half = mBarWidth / 2f;
        for (int i = 0; i < size && index + 3 < buffer.length; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY() * phaseY;
            buffer[index++] = e.getX() - half;
            buffer[index++] = mInverted ? 0 : y;
            buffer[index++] = e.getX() + half;
            buffer[index++] = mInverted ? y : 0;
        }
        index = 0;
    }
}
