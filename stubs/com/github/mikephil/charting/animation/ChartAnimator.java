/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): the chart animator. Charts
 * are never animated here, so both phases stay at 1.
 */
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f, mPhaseY = 1f;

    public float getPhaseX() { return mPhaseX; }

    public float getPhaseY() { return mPhaseY; }
}
