/*
 * Stand-in for MPAndroidChart 3.1.0 (not served by any registry here): a data set of pie slices;
 * slice i is painted with getColor(i).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }
}
