/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): the line data set interface.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
    float getCircleRadius();
    boolean isDrawCirclesEnabled();
}
