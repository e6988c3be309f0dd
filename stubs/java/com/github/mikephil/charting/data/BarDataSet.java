/*
 * Stand-in for MPAndroidChart 3.1.0 (not served by any registry here): a data set of bars; bar i is
 * painted with getColor(i).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
