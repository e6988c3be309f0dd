/*
 * Stand-in for MPAndroidChart 3.1.0 (not served by any registry here): base of the chart views. It
 * keeps the data and the description / legend settings; onDraw shows the "no data" text while there
 * is no data, otherwise lets the subclass draw the data plainly, then the legend and the description.
 * Touch input is only recorded (the stand-in has no gestures).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected boolean mTouchEnabled = true;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes the bounds of the data; call invalidate() afterwards to redraw. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawData(canvas);
        drawLegend(canvas);
        if (mDescription != null && mDescription.isEnabled() && !TextUtils.isEmpty(mDescription.getText())) {
            textPaint(mDescription.getTextSize(), mDescription.getTextColor(), Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(5f),
                    getHeight() - getPaddingBottom() - dp(5f), mPaint);
        }
    }

    /** Draws the data (and axes) inside the area above the legend. */
    protected abstract void drawData(Canvas canvas);

    /** Height kept free at the bottom for the legend: one text line when a data set has a label. */
    protected float legendHeight() {
        if (!mLegend.isEnabled() || mData == null) {
            return 0f;
        }
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            if (!TextUtils.isEmpty(mData.getDataSetByIndex(i).getLabel())) {
                return dp(mLegend.getTextSize()) * 1.5f + dp(5f);
            }
        }
        return 0f;
    }

    private void drawLegend(Canvas canvas) {
        if (legendHeight() <= 0f) {
            return;
        }
        float size = dp(mLegend.getTextSize());
        float x = getPaddingLeft() + dp(5f);
        float baseline = getHeight() - getPaddingBottom() - dp(5f);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (TextUtils.isEmpty(set.getLabel())) {
                continue;
            }
            Legend.LegendForm form = mLegend.getForm();
            if (form != Legend.LegendForm.NONE && form != Legend.LegendForm.EMPTY) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                if (form == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + size / 2f, baseline - size / 2f, size / 2f, mPaint);
                } else if (form == Legend.LegendForm.LINE) {
                    mPaint.setStrokeWidth(dp(3f));
                    canvas.drawLine(x, baseline - size / 2f, x + size, baseline - size / 2f, mPaint);
                } else {
                    canvas.drawRect(x, baseline - size, x + size, baseline, mPaint);
                }
                x += size + dp(4f);
            }
            textPaint(mLegend.getTextSize(), mLegend.getTextColor(), Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), x, baseline, mPaint);
            x += mPaint.measureText(set.getLabel()) + dp(10f);
        }
    }

    protected void textPaint(float sizeDp, int color, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(sizeDp));
        mPaint.setColor(color);
        mPaint.setTextAlign(align);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Plain text of a value: no decimals for whole numbers, otherwise up to two. */
    protected static String plain(float value) {
        return new DecimalFormat("0.##").format(value);
    }
}
