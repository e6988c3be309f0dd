/*
 * Draws a column of index labels, A to Z and # by default, vertically centered in the padded area,
 * and reports the label under the finger during a touch or drag. itemHeight and itemsTop are
 * computed from the current height on every call, so drawing and touch handling share one layout
 * without cached values. currentIndex links the two: a touch sets it and redraws, drawing
 * highlights that row with a filled circle, and lifting the finger resets it to -1.
 */
package cn.jaldenia.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字母索引侧边栏: 竖直绘制索引字母, 触摸时选中所在字母并回调
 */
public class WaveSideBar extends View {

    private static final String[] DEFAULT_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * A mutable copy, so setIndexItems can clear and refill it without changing the constant
     * array.
     */
    private final List<String> indexItems = new ArrayList<>(Arrays.asList(DEFAULT_ITEMS));
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rows are never taller than 18dp, and they shrink when there is not enough space.
     */
    private final float maxItemHeight;
    private int currentIndex = -1;
    private OnIndexSelectListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        selectedPaint.setColor(Color.parseColor("#1E88E5"));
        maxItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getResources().getDisplayMetrics());
    }

    /**
     * 设置索引字母
     */
    public void setIndexItems(String... items) {
        indexItems.clear();
        // A null argument leaves the list empty. onDraw then draws nothing and touch events are
        // not consumed.
        if (items != null) {
            indexItems.addAll(Arrays.asList(items));
        }
        // The selection is cleared because the old index may be out of range for the new labels.
        currentIndex = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnIndexSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        int count = indexItems.size();
        if (count == 0) {
            return 0;
        }
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: at 36px maximum, 27 labels in 500px get about 18.5px each, while 5 labels keep
        // 36px.
        return Math.min(maxItemHeight, available / count);
    }

    /** 字母区域的顶部 (整体竖直居中) */
    private float itemsTop() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: 5 rows of 36px in 500px form a 180px block that starts 160px below the top
        // padding.
        return getPaddingTop() + (available - itemHeight() * indexItems.size()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexItems.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float top = itemsTop();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This baseline places the glyphs' vertical center at the center of each row.
        float baselineOffset = h / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < indexItems.size(); i++) {
            float itemTop = top + h * i;
            if (i == currentIndex) {
                // 选中的字母画一个圆形背景
                canvas.drawCircle(cx, itemTop + h / 2f, h / 2f, selectedPaint);
                // The text paint is shared, so each row sets its color before drawing.
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(Color.parseColor("#666666"));
            }
            canvas.drawText(indexItems.get(i), cx, itemTop + baselineOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops parent scroll containers from taking over the drag while the finger is on
                // the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                float h = itemHeight();
                // Touches above or below the labels give out-of-range values, which the next line
                // clamps to the first or last label. Example: 50px above the block with 36px rows
                // gives -1, which becomes 0. A zero row height gives -1, which also becomes 0.
                int index = h <= 0 ? -1 : (int) ((event.getY() - itemsTop()) / h);
                index = Math.max(0, Math.min(indexItems.size() - 1, index));
                // The listener fires only when the touched row changes, not on every move event.
                if (index != currentIndex) {
                    currentIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onIndexSelected(indexItems.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling clears the highlight without a callback.
                currentIndex = -1;
                invalidate();
                return true;
            default:
                // Other actions are consumed too, so the rest of the gesture stays with this view.
                return true;
        }
    }

    /**
     * 选中索引的回调
     */
    public interface OnIndexSelectListener {
        void onIndexSelected(String index);
    }
}
