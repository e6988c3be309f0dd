/*
 * Stand-in for SmartTable 2.x (not served by any registry here): the look of a table: paddings (px),
 * title and content styles, zoom, the shared Paint, and the switches for the table title and the
 * x / y sequence headers (this stand-in draws neither title nor sequences).
 */
package com.bin.david.form.core;

import android.graphics.Paint;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    private boolean showTableTitle = true;
    private boolean showXSequence = true;
    private boolean showYSequence = true;
    private int columnTitleHorizontalPadding = 40;
    private final int columnTitleVerticalPadding = 10;
    private int horizontalPadding = 40;
    private int verticalPadding = 10;
    private FontStyle columnTitleStyle = new FontStyle();
    private FontStyle contentStyle = new FontStyle();
    private final float zoom = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    public TableConfig setColumnTitleHorizontalPadding(int padding) {
        this.columnTitleHorizontalPadding = padding;
        return this;
    }

    public int getColumnTitleHorizontalPadding() {
        return columnTitleHorizontalPadding;
    }

    public int getColumnTitleVerticalPadding() {
        return columnTitleVerticalPadding;
    }

    public TableConfig setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        return this;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public TableConfig setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        return this;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public TableConfig setColumnTitleStyle(FontStyle columnTitleStyle) {
        this.columnTitleStyle = columnTitleStyle;
        return this;
    }

    public FontStyle getColumnTitleStyle() {
        return columnTitleStyle;
    }

    public TableConfig setContentStyle(FontStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }

    /** Background format of the column titles: none in this stand-in (the app sets none). */
    public ICellBackgroundFormat<Column> getColumnCellBackgroundFormat() {
        return null;
    }

    public float getZoom() {
        return zoom;
    }

    public Paint getPaint() {
        return paint;
    }
}
