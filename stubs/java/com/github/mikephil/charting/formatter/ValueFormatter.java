/*
 * Stand-in for MPAndroidChart 3.1.0 (not served by any registry here): the formatter that turns an
 * axis or entry value into the label drawn for it.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
