/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): the chart legend and its
 * layout settings.
 */
package com.github.mikephil.charting.components;

/**
 * The settings have no getters and nothing here lays out or draws a legend, unlike the library.
 */
public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false, mWordWrapEnabled = false;
    private float mXEntrySpace = 6f;

    public void setHorizontalAlignment(LegendHorizontalAlignment value) { mHorizontalAlignment = value; }

    public void setVerticalAlignment(LegendVerticalAlignment value) { mVerticalAlignment = value; }

    public void setOrientation(LegendOrientation value) { mOrientation = value; }

    public void setDrawInside(boolean value) { mDrawInside = value; }

    public void setWordWrapEnabled(boolean enabled) { mWordWrapEnabled = enabled; }

    public void setXEntrySpace(float space) { mXEntrySpace = space; }
}
