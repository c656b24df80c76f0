/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): the base of the axes: range,
 * granularity, label count, grid lines and the label formatter.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true, mCustomAxisMin = false, mCustomAxisMax = false;
    protected float mGranularity = 1f, mAxisMinimum = 0f, mAxisMaximum = 0f;
    protected int mLabelCount = 6;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public void setGranularity(float granularity) { mGranularity = granularity; }

    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); }

    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; }

    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; }

    public float getAxisMinimum() { return mAxisMinimum; }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }

    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }
}
