/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): the base of the data sets:
 * entries, label, colours, value text and formatter, axis dependency.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, no y or x minimum and maximum are computed from the entries.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    private String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected List<Integer> mValueColors = new ArrayList<>();
    private float mValueTextSize = 17f;
    private boolean mDrawValues = true;
    protected IValueFormatter mValueFormatter;
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected MPPointF mIconsOffset = new MPPointF(0, 0);

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(0xFF8CEAFF);
        mValueColors.add(0xFF000000);
    }

    public String getLabel() { return mLabel; }

    public int getEntryCount() { return mValues.size(); }

    public T getEntryForIndex(int index) { return mValues.get(index); }

    public void setColor(int color) { mColors.clear(); mColors.add(color); }

    public List<Integer> getColors() { return mColors; }

    public int getColor() { return mColors.get(0); }

    public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setValueTextColor(int color) { mValueColors.clear(); mValueColors.add(color); }

    public int getValueTextColor(int index) { return mValueColors.get(index % mValueColors.size()); }

    public void setValueTextSize(float size) { mValueTextSize = size; }

    public float getValueTextSize() { return mValueTextSize; }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    public boolean isDrawValuesEnabled() { return mDrawValues; }

    /**
     * A null formatter is stored, so the getter can return null; the library ignores null and
     * falls back to a default formatter.
     */
    public void setValueFormatter(IValueFormatter f) { mValueFormatter = f; }

    public IValueFormatter getValueFormatter() { return mValueFormatter; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }

    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }

    public MPPointF getIconsOffset() { return mIconsOffset; }
}
