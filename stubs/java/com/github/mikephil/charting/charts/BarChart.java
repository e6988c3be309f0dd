/*
 * Stand-in for MPAndroidChart 3.1.0 (not served by any registry here): a bar chart. Each entry is a
 * bar centred on its x, BarData.getBarWidth() x units wide, from 0 to its y, painted with the data
 * set's getColor(entry index); its value is written above it when values are drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean includeZero() {
        return true;
    }

    @Override
    protected void drawEntries(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = Math.max(yPx(Math.max(e.getY(), 0f)), mContent.top);
                float bottom = Math.min(yPx(Math.min(e.getY(), 0f)), mContent.bottom);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(xPx(e.getX() - half), top, xPx(e.getX() + half), bottom, mPaint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, e.getY(), xPx(e.getX()), top);
                }
            }
        }
    }
}
