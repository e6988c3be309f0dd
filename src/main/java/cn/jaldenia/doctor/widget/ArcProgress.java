/*
 * Draws a 270-degree gray track arc with its opening at the bottom, then draws a blue arc over it
 * whose sweep is progress divided by max, and writes the rounded percentage in the center. setMax
 * and setProgress store the new value and call invalidate. On each pass, onDraw works everything
 * out again from the current size, padding and the two counters.
 */
package cn.jaldenia.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆弧进度条: 270 度的圆弧, 中间显示百分比
 */
public class ArcProgress extends View {

    /**
     * This is the total sweep of the track, so the remaining 90 degrees form the gap at the
     * bottom.
     */
    private static final float ARC_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Set to 6dp in the constructor. It is also used to inset the arc rectangle by half the
     * stroke, so the round-capped stroke stays inside the square.
     */
    private final float strokeWidth;
    private int max = 100;
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    /**
     * Values of zero or below are ignored, so max stays positive and the divisions in onDraw never
     * divide by zero.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Negative values become 0. Values above max are kept as given and are clamped only when
        // drawn.
        this.progress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 100dp square is the preferred size. resolveSize uses it unless the spec is EXACTLY, or
        // AT_MOST with a smaller bound.
        int def = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Skips drawing when the square is no wider than the stroke, since the inset rectangle
        // would be empty or inverted.
        if (size <= strokeWidth) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        float half = strokeWidth / 2f;
        // Strokes are centered on the path, so the rectangle is pulled in by half the stroke on
        // every side.
        rect.set(left + half, top + half, left + size - half, top + size - half);
        // 开口朝下, 从左下方开始顺时针
        float startAngle = 90f + (360f - ARC_ANGLE) / 2f;
        arcPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(rect, startAngle, ARC_ANGLE, false, arcPaint);
        int shown = Math.min(progress, max);
        // Example: max 100 and progress 40 give a sweep of 108 degrees. Progress 150 is clamped to
        // 100, which gives the full 270.
        float sweep = ARC_ANGLE * shown / max;
        if (sweep > 0) {
            arcPaint.setColor(Color.parseColor("#1E88E5"));
            canvas.drawArc(rect, startAngle, sweep, false, arcPaint);
        }
        // Example: shown 1 and max 3 give 33.33, which rounds to "33%".
        String text = Math.round(shown * 100f / max) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline down by half of ascent plus descent centers the glyphs vertically on
        // the arc's center.
        canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
