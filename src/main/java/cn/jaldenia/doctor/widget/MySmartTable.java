/*
 * A SmartTable subclass whose constructors only pass through, so the generic table can be declared
 * in layout XML.
 */
package cn.jaldenia.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bin.david.form.core.SmartTable;

/**
 * 疾病监测用的表格 (SmartTable), 可以在布局中使用
 */
public class MySmartTable<T> extends SmartTable<T> {

    public MySmartTable(Context context) {
        super(context);
    }

    public MySmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
