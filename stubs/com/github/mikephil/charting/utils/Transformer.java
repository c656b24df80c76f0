/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): the value-to-pixel
 * transformer. The matrix is plain (identity unless set), since nothing is drawn to scale here.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }

    public float[] generateTransformedValuesLine(ILineDataSet data, float phaseX, float phaseY, int min, int max) {
        int count = Math.max((int) ((max - min) * phaseX) + 1, 0) * 2;
        float[] valuePoints = new float[count];
        for (int j = 0; j < count; j += 2) {
            Entry e = data.getEntryForIndex(j / 2 + min);
            valuePoints[j] = e.getX();
            valuePoints[j + 1] = e.getY() * phaseY;
        }
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }

    public void rectValueToPixel(RectF r) { mMatrixValueToPx.mapRect(r); }

    public void pointValuesToPixel(float[] pts) { mMatrixValueToPx.mapPoints(pts); }
}
