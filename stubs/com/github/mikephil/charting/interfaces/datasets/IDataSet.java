/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): the data set interface, with
 * the members the renderers read.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public interface IDataSet<T extends Entry> {
    String getLabel();
    int getEntryCount();
    T getEntryForIndex(int index);
    List<Integer> getColors();
    int getColor();
    int getColor(int index);
    int getValueTextColor(int index);
    float getValueTextSize();
    boolean isDrawValuesEnabled();
    void setValueFormatter(IValueFormatter f);
    IValueFormatter getValueFormatter();
    YAxis.AxisDependency getAxisDependency();
    MPPointF getIconsOffset();
}
