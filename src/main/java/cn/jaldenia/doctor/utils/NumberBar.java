/*
 * Custom View that draws a horizontal bar. A rounded reached segment grows from the left edge in
 * proportion to progress/max; the label follows it, and a lighter rounded segment fills the rest
 * up to the right edge. Each setter clamps its value and calls invalidate. onMeasure sets the
 * height to the taller of the text and the bar, plus padding. onDraw computes the layout on every
 * pass from the current text width.
 */
package cn.jaldenia.doctor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 横向数字进度条: 画出已完成部分, 其后跟随数字
 * <p>
 *     默认显示百分比; setCustomTextEnable(true) 后显示 "进度值 + 后缀", 如 "30人"
 * </p>
 */
public class NumberBar extends View {

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Both are fixed at 4dp in the constructor and used in measuring and drawing.
     */
    private final float barHeight;
    private final float textGap;

    /**
     * Defaults to 100. A max of 0 is allowed and draws as no progress with 0%.
     */
    private int max = 100;
    private int progress;
    private String suffix = "%";
    private boolean customTextEnable;

    public NumberBar(Context context) {
        this(context, null);
    }

    public NumberBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dp(4);
        textGap = dp(4);
        reachedPaint.setColor(Color.parseColor("#1E88E5"));
        unreachedPaint.setColor(Color.parseColor("#E0E0E0"));
        textPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setMax(int max) {
        this.max = Math.max(max, 0);
        invalidate();
    }

    /**
     * 进度值, 可先于 setMax 调用; 绘制时按 max 截断
     */
    public void setProgress(int progress) {
        // Negative values become 0. Values above max are kept and only capped when drawn, so
        // custom text can show the raw value.
        this.progress = Math.max(progress, 0);
        invalidate();
    }

    /**
     * 数字后的单位
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    /**
     * true: 显示进度值 + 后缀; false: 显示百分比
     */
    public void setCustomTextEnable(boolean enable) {
        this.customTextEnable = enable;
        invalidate();
    }

    private String currentText() {
        if (customTextEnable) {
            // Uses the raw progress: 120 with suffix "人" shows "120人" even when max is 100.
            return progress + suffix;
        }
        // Example: progress 1 and max 3 give round(33.33) = 33%; progress 150 and max 100 are
        // capped to 100%.
        int percent = max == 0 ? 0 : Math.round(Math.min(progress, max) * 100f / max);
        return percent + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so descent − ascent is the full text height, rounded up.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int desiredHeight = Math.max(textHeight, (int) barHeight) + getPaddingTop() + getPaddingBottom();
        // The width is always whatever the spec offers, because the view has no width of its own.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = currentText();
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Room for the text and two gaps is held back, so the label fits even at full progress.
        // Example: width 300, text 30 and gap 10 give a bar of 250.
        float barWidth = right - left - textWidth - textGap * 2;
        if (barWidth < 0) {
            barWidth = 0;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float ratio = max == 0 ? 0f : Math.min(progress, max) / (float) max;
        float reachedEnd = left + barWidth * ratio;

        // An empty reached segment is not drawn, and no gap is added before the text.
        if (reachedEnd > left) {
            rect.set(left, centerY - barHeight / 2f, reachedEnd, centerY + barHeight / 2f);
            canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, reachedPaint);
        }
        // 数字紧跟在已完成部分之后, 其余部分画成浅色
        float textStart = reachedEnd + (reachedEnd > left ? textGap : 0);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline by half of ascent + descent centres the glyphs on centerY.
        canvas.drawText(text, textStart, centerY - (fm.ascent + fm.descent) / 2f, textPaint);
        float unreachedStart = textStart + textWidth + textGap;
        // At full progress unreachedStart lands exactly at right, so no grey segment is drawn.
        if (unreachedStart < right) {
            rect.set(unreachedStart, centerY - barHeight / 2f, right, centerY + barHeight / 2f);
            canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, unreachedPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
