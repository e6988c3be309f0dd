/*
 * Stand-in for MPAndroidChart 3.1.0 (not served by any registry here): a y axis (left or right) of a
 * bar or line chart; all its settings are those of AxisBase.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
