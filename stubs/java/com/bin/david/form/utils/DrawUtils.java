/*
 * Stand-in for SmartTable 2.x (not served by any registry here): measuring and drawing text of
 * several lines.
 */
package com.bin.david.form.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DrawUtils {

    public static int getMultiTextWidth(Paint paint, String[] values) {
        int width = 0;
        for (String value : values) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(value)));
        }
        return width;
    }

    public static int getMultiTextHeight(Paint paint, String[] values) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil((fm.descent - fm.ascent) * values.length);
    }

    /** Draws the lines centred vertically in rect, at its left, centre or right as the paint aligns. */
    public static void drawMultiText(Canvas c, Paint paint, Rect rect, String[] values) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float x = paint.getTextAlign() == Paint.Align.LEFT ? rect.left
                : paint.getTextAlign() == Paint.Align.RIGHT ? rect.right : rect.exactCenterX();
        float baseline = rect.exactCenterY() - lineHeight * values.length / 2f - fm.ascent;
        for (String value : values) {
            c.drawText(value, x, baseline, paint);
            baseline += lineHeight;
        }
    }
}
