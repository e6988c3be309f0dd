/*
 * Stand-in for MPAndroidChart 3.1.0 (not served by any registry here): base of BarChart and
 * LineChart. It lays out the content area, then draws the grid lines, axis lines and labels of the
 * x axis and the left / right y axes (values scaled between the data bounds, the axis minimum when
 * one is set), and asks the subclass to draw its entries. Drag and scale are only recorded.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    /** Area of the entries, and the value bounds mapped onto it. */
    protected final RectF mContent = new RectF();
    protected float mMinX;
    protected float mMaxX;
    protected float mMinY;
    protected float mMaxY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        // Only the flag is stored. This stub has no touch handling, so dragging never pans the
        // chart, unlike MPAndroidChart, which moves the viewport while drag is enabled.
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        // Only the flag is stored. This stub never zooms, unlike the library, which scales the
        // chart on a pinch while scaling is enabled.
        mScaleEnabled = enabled;
    }

    /** Half a bar for bar charts, so the outer bars fit; 0 for lines. */
    protected abstract float xPadding();

    /** Whether the y range must include 0 (bars grow from 0). */
    protected abstract boolean includeZero();

    /** Draws the entries inside mContent, using xPx / yPx. */
    protected abstract void drawEntries(Canvas canvas);

    protected float xPx(float x) {
        return mContent.left + (x - mMinX) / (mMaxX - mMinX) * mContent.width();
    }

    protected float yPx(float y) {
        return mContent.bottom - (y - mMinY) / (mMaxY - mMinY) * mContent.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        boolean empty = mData.getEntryCount() == 0;
        float dataMinY = empty ? 0f : mData.getYMin();
        float dataMaxY = empty ? 1f : mData.getYMax();
        if (includeZero()) {
            dataMinY = Math.min(0f, dataMinY);
            dataMaxY = Math.max(0f, dataMaxY);
        }
        float range = dataMaxY - dataMinY == 0f ? 1f : dataMaxY - dataMinY;
        // The y range comes from the left axis alone and serves both sides, so an axis minimum set
        // on the right axis is ignored. The library keeps a separate range for each YAxis, built
        // from the data sets that depend on it.
        mMinY = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum()
                : (includeZero() && dataMinY == 0f ? 0f : dataMinY - range * 0.1f);
        mMaxY = Math.max(dataMaxY + range * 0.1f, mMinY + 1f);
        mMinX = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : (empty ? 0f : mData.getXMin()) - xPadding();
        mMaxX = Math.max((empty ? 1f : mData.getXMax()) + xPadding(), mMinX + 1f);

        float[] yLabels = steps(mAxisLeft, mMinY, mMaxY, 0f);
        float[] xLabels = steps(mXAxis, mMinX, mMaxX, 1f);
        mContent.set(getPaddingLeft() + dp(10f), getPaddingTop() + dp(10f),
                getWidth() - getPaddingRight() - dp(10f),
                getHeight() - getPaddingBottom() - dp(10f) - legendHeight());
        if (hasLabels(mAxisLeft)) {
            mContent.left += labelWidth(mAxisLeft, yLabels) + dp(5f);
        }
        if (hasLabels(mAxisRight)) {
            // The right axis reuses the left axis's label values, so the right axis's own label
            // count and granularity play no part. In the library each y axis computes its own
            // labels from its own range.
            mContent.right -= labelWidth(mAxisRight, yLabels) + dp(5f);
        }
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean xBottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xTop = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED;
        float xLabelHeight = dp(mXAxis.getTextSize()) + dp(5f);
        if (hasLabels(mXAxis)) {
            mContent.bottom -= xBottom ? xLabelHeight : 0f;
            mContent.top += xTop ? xLabelHeight : 0f;
        }
        if (mContent.width() <= 0f || mContent.height() <= 0f) {
            return;
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                for (float v : yLabels) {
                    canvas.drawLine(mContent.left, yPx(v), mContent.right, yPx(v), mPaint);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            for (float v : xLabels) {
                canvas.drawLine(xPx(v), mContent.top, xPx(v), mContent.bottom, mPaint);
            }
        }

        drawEntries(canvas);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            if (xBottom) {
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            }
            if (xTop) {
                canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mPaint);
            }
        }

        if (hasLabels(mAxisLeft)) {
            textPaint(mAxisLeft.getTextSize(), mAxisLeft.getTextColor(), Paint.Align.RIGHT);
            for (float v : yLabels) {
                canvas.drawText(label(mAxisLeft, v), mContent.left - dp(5f), yPx(v) + mPaint.getTextSize() / 3f, mPaint);
            }
        }
        if (hasLabels(mAxisRight)) {
            textPaint(mAxisRight.getTextSize(), mAxisRight.getTextColor(), Paint.Align.LEFT);
            for (float v : yLabels) {
                canvas.drawText(label(mAxisRight, v), mContent.right + dp(5f), yPx(v) + mPaint.getTextSize() / 3f, mPaint);
            }
        }
        if (hasLabels(mXAxis)) {
            textPaint(mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.CENTER);
            for (float v : xLabels) {
                String text = label(mXAxis, v);
                if (xBottom) {
                    canvas.drawText(text, xPx(v), mContent.bottom + xLabelHeight - dp(2f), mPaint);
                }
                if (xTop) {
                    canvas.drawText(text, xPx(v), mContent.top - dp(4f), mPaint);
                }
            }
        }
    }

    /** Draws the text of an entry value just above its point. */
    protected void drawValue(Canvas canvas, float value, float x, float y) {
        textPaint(9f, 0xFF3F3F3F, Paint.Align.CENTER);
        canvas.drawText(plain(value), x, y - dp(4f), mPaint);
    }

    private boolean hasLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value) : plain(value);
    }

    private float labelWidth(AxisBase axis, float[] values) {
        textPaint(axis.getTextSize(), axis.getTextColor(), Paint.Align.LEFT);
        float width = 0f;
        for (float v : values) {
            width = Math.max(width, mPaint.measureText(label(axis, v)));
        }
        return width;
    }

    /**
     * Label values between min and max: about getLabelCount() of them, on a round step (1, 2 or 5
     * times a power of ten) that is at least the granularity (or minStep when none is set).
     */
    private static float[] steps(AxisBase axis, float min, float max, float minStep) {
        float raw = (max - min) / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude;
        for (double m : new double[]{1, 2, 5, 10}) {
            step = m * magnitude;
            if (step >= raw) {
                break;
            }
        }
        step = Math.max(step, axis.isGranularityEnabled() ? axis.getGranularity() : minStep);
        double first = Math.ceil(min / step) * step;
        int count = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(0, count)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }
}
