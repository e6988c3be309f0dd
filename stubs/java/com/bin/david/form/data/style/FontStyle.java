/*
 * Stand-in for SmartTable 2.x (not served by any registry here): text colour, size (px) and
 * alignment, copied into a Paint by fillPaint.
 */
package com.bin.david.form.data.style;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

public class FontStyle {
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
            Resources.getSystem().getDisplayMetrics());
    private int textColor = Color.parseColor("#636363");
    private Paint.Align align = Paint.Align.CENTER;

    public FontStyle setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public FontStyle setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public FontStyle setAlign(Paint.Align align) {
        this.align = align;
        return this;
    }

    public void fillPaint(Paint paint) {
        paint.setColor(textColor);
        paint.setTextAlign(align);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
    }
}
