/*
 * Stand-in for MPAndroidChart 3.1.0 (not served by any registry here): the description text drawn by
 * the chart in its bottom right corner while enabled.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
