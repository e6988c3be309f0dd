/*
 * Stand-in for SmartTable 2.x (not served by any registry here): the column and row of the cell being
 * drawn.
 */
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    public Column<T> column;
    public int row;
}
