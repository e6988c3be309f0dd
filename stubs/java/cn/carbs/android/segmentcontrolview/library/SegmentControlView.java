/*
 * Stand-in for cn.carbs.android:SegmentControlView (not served by any registry here): a row of
 * equal-width segments of which one is selected. The library's own XML attributes are not
 * declared here, so the segment texts are read from android:entries (a string array) in the
 * layout; without it the view has no segments. A click on a segment other than the selected one
 * selects it and reports its index to the OnSegmentChangedListener; setSelectedIndex() selects
 * without reporting.
 */
package cn.carbs.android.segmentcontrolview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControlView extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#0876FD");

    private int selectedIndex;
    private OnSegmentChangedListener onSegmentChangedListener;

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int stroke = Math.max(1, Math.round(dp(1)));
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(dp(4));
        frame.setStroke(stroke, COLOR_SELECTED);
        setBackground(frame);
        setPadding(stroke, stroke, stroke, stroke);
        CharSequence[] texts = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            texts = a.getTextArray(0);
            a.recycle();
        }
        if (texts != null) {
            for (int i = 0; i < texts.length; i++) {
                addView(createSegment(texts[i], i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        updateSegments();
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        onSegmentChangedListener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        updateSegments();
    }

    private TextView createSegment(CharSequence text, final int index) {
        TextView segment = new TextView(getContext());
        segment.setText(text);
        segment.setGravity(Gravity.CENTER);
        segment.setSingleLine(true);
        segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = Math.round(dp(6));
        segment.setPadding(padding, padding, padding, padding);
        segment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index != selectedIndex) {
                    selectedIndex = index;
                    updateSegments();
                    if (onSegmentChangedListener != null) {
                        onSegmentChangedListener.onSegmentChanged(index);
                    }
                }
            }
        });
        return segment;
    }

    private void updateSegments() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            segment.setSelected(selected);
            segment.setTextColor(selected ? Color.WHITE : COLOR_SELECTED);
            segment.setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
