/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): a bar data set.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Holds border and shadow settings only; the library also counts stacked entries.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float mBarBorderWidth = 0f;
    private int mBarBorderColor = 0xFF000000, mBarShadowColor = 0xFFD7D7D7;

    public BarDataSet(List<BarEntry> values, String label) { super(values, label); }

    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }

    public float getBarBorderWidth() { return mBarBorderWidth; }

    public void setBarBorderColor(int color) { mBarBorderColor = color; }

    public int getBarBorderColor() { return mBarBorderColor; }

    public int getBarShadowColor() { return mBarShadowColor; }
}
