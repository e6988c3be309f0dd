/*
 * Stand-in for MPAndroidChart 3.1.0 (not served by any registry here): one bar (x position, height).
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
