/*
 * Stand-in for SmartTable 2.x (not served by any registry here): a table column. Its values are read
 * from each row object's field named fieldName (a dotted path for nested objects; a get... method is
 * used when there is no such field); format(row) gives the text of a value ("" for null).
 */
package com.bin.david.form.data.column;

import android.graphics.Paint;

import com.bin.david.form.data.format.draw.IDrawFormat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private final IDrawFormat<T> drawFormat;
    private boolean fixed;
    private Paint.Align textAlign;
    private Paint.Align titleAlign;
    private final List<T> datas = new ArrayList<>();

    public Column(String columnName, String fieldName, IDrawFormat<T> drawFormat) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.drawFormat = drawFormat;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isFixed() {
        return fixed;
    }

    public String getColumnName() {
        return columnName;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    /** Text alignment of the cells, or null to keep the content style's. */
    public Paint.Align getTextAlign() {
        return textAlign;
    }

    /** Text alignment of the title, or null to keep the title style's. */
    public Paint.Align getTitleAlign() {
        return titleAlign;
    }

    public String format(int position) {
        T value = position >= 0 && position < datas.size() ? datas.get(position) : null;
        return value == null ? "" : value.toString();
    }

    /** Reads this column's value from every row object. */
    @SuppressWarnings("unchecked")
    public void fillData(List<?> rows) {
        datas.clear();
        for (Object row : rows) {
            Object value = row;
            for (String name : fieldName.split("\\.")) {
                value = value == null ? null : read(value, name);
            }
            datas.add((T) value);
        }
    }

    private static Object read(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        try {
            Method getter = target.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            return getter.invoke(target);
        } catch (Exception e) {
            return null;
        }
    }
}
