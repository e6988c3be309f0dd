/*
 * Stand-in for SmartTable 2.x (not served by any registry here): paints the background of a cell and
 * may give its text colour (0 = keep the style's colour).
 */
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface ICellBackgroundFormat<T> {

    void drawBackground(Canvas canvas, Rect rect, T t, Paint paint);

    int getTextColor(T t);
}
