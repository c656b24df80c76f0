/*
 * Stand-in for MPAndroidChart 3.0.x (not served by any registry): the chart description text.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
