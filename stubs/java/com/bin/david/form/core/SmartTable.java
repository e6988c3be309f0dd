/*
 * Stand-in for SmartTable 2.x (not served by any registry here): a View that draws a table. Each
 * column's values are read from the row objects when the data is set; a column is as wide as its
 * widest title or cell (plus the paddings), a row as high as its highest cell. It draws the column
 * titles with the table's ITitleDrawFormat and the cells with each column's IDrawFormat, with grid
 * lines. Dragging scrolls a table larger than the view; fixed columns stay at the left edge.
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.ITitleDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DrawUtils;

import java.util.List;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint gridPaint = new Paint();
    private TableData<T> tableData;
    private int[] columnWidths = new int[0];
    private int[] rowHeights = new int[0];
    private int titleHeight;
    private int tableWidth;
    private int tableHeight;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public SmartTable(Context context) {
        super(context);
        init();
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#dddddd"));
        gridPaint.setStrokeWidth(1f);
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        if (tableData != null) {
            for (Column column : tableData.getColumns()) {
                column.fillData(tableData.getT());
            }
        }
        measureTable();
        offsetX = 0f;
        offsetY = 0f;
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void measureTable() {
        if (tableData == null) {
            columnWidths = new int[0];
            rowHeights = new int[0];
            titleHeight = tableWidth = tableHeight = 0;
            return;
        }
        List<Column> columns = tableData.getColumns();
        int rows = tableData.getT().size();
        ITitleDrawFormat titleFormat = tableData.getTitleDrawFormat();
        columnWidths = new int[columns.size()];
        rowHeights = new int[rows];
        int titleTextHeight = 0;
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            int titleWidth;
            if (titleFormat != null) {
                titleWidth = titleFormat.measureWidth(column, config);
                titleTextHeight = Math.max(titleTextHeight, titleFormat.measureHeight(config));
            } else {
                config.getColumnTitleStyle().fillPaint(config.getPaint());
                String[] lines = column.getColumnName().split("\n");
                titleWidth = DrawUtils.getMultiTextWidth(config.getPaint(), lines);
                titleTextHeight = Math.max(titleTextHeight, DrawUtils.getMultiTextHeight(config.getPaint(), lines));
            }
            int width = titleWidth + 2 * config.getColumnTitleHorizontalPadding();
            for (int r = 0; r < rows; r++) {
                width = Math.max(width, column.getDrawFormat().measureWidth(column, r, config) + 2 * config.getHorizontalPadding());
                rowHeights[r] = Math.max(rowHeights[r],
                        column.getDrawFormat().measureHeight(column, r, config) + 2 * config.getVerticalPadding());
            }
            columnWidths[i] = width;
        }
        titleHeight = titleTextHeight + 2 * config.getColumnTitleVerticalPadding();
        tableWidth = 0;
        for (int w : columnWidths) {
            tableWidth += w;
        }
        tableHeight = titleHeight;
        for (int h : rowHeights) {
            tableHeight += h;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize(tableWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(tableHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * This stub draws only the column titles and the cells, whatever the config's table-title and
     * x / y sequence switches say, unlike SmartTable, which also draws the table title and the
     * sequence headers when those switches are on, as they are by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        clampOffsets();
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        List<Column> columns = tableData.getColumns();
        int left = getPaddingLeft() - (int) offsetX;
        for (int i = 0; i < columns.size(); i++) {
            if (!columns.get(i).isFixed()) {
                drawColumn(canvas, i, left);
            }
            left += columnWidths[i];
        }
        left = getPaddingLeft() - (int) offsetX;
        int fixedLeft = getPaddingLeft();
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).isFixed()) {
                int x = Math.max(left, fixedLeft);
                Paint bg = config.getPaint();
                bg.setStyle(Paint.Style.FILL);
                bg.setColor(Color.WHITE);
                canvas.drawRect(x, getPaddingTop(), x + columnWidths[i], getHeight() - getPaddingBottom(), bg);
                drawColumn(canvas, i, x);
                fixedLeft = x + columnWidths[i];
            }
            left += columnWidths[i];
        }
        canvas.restore();
    }

    @SuppressWarnings("unchecked")
    private void drawColumn(Canvas canvas, int index, int left) {
        Column column = tableData.getColumns().get(index);
        int right = left + columnWidths[index];
        int top = getPaddingTop() - (int) offsetY;
        Rect rect = new Rect(left, top, right, top + titleHeight);
        ITitleDrawFormat titleFormat = tableData.getTitleDrawFormat();
        if (titleFormat != null) {
            titleFormat.draw(canvas, column, rect, config);
        } else {
            config.getColumnTitleStyle().fillPaint(config.getPaint());
            DrawUtils.drawMultiText(canvas, config.getPaint(), rect, column.getColumnName().split("\n"));
        }
        canvas.drawRect(rect, gridPaint);
        top += titleHeight;
        CellInfo cellInfo = new CellInfo();
        cellInfo.column = column;
        for (int r = 0; r < rowHeights.length; r++) {
            rect = new Rect(left, top, right, top + rowHeights[r]);
            cellInfo.row = r;
            column.getDrawFormat().draw(canvas, rect, cellInfo, config);
            canvas.drawRect(rect, gridPaint);
            top += rowHeights[r];
        }
    }

    private void clampOffsets() {
        int maxX = Math.max(0, tableWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int maxY = Math.max(0, tableHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        offsetX = Math.max(0f, Math.min(offsetX, maxX));
        offsetY = Math.max(0f, Math.min(offsetY, maxY));
    }

    /**
     * Dragging is the only gesture handled here: there is no fling and no pinch zoom, unlike
     * SmartTable, which can fling the table and zoom it when zoom is enabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                boolean scrollable = tableWidth > getWidth() - getPaddingLeft() - getPaddingRight()
                        || tableHeight > getHeight() - getPaddingTop() - getPaddingBottom();
                if (scrollable && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return scrollable || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                offsetX += lastX - event.getX();
                offsetY += lastY - event.getY();
                lastX = event.getX();
                lastY = event.getY();
                clampOffsets();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
