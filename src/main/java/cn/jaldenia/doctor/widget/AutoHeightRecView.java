/*
 * Replaces the parent's height spec with a huge AT_MOST bound, so the RecyclerView measures tall
 * enough to lay out every item instead of scrolling inside itself.
 */
package cn.jaldenia.doctor.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随内容撑开的 RecyclerView, 用于嵌套在 ScrollView 中的列表
 */
public class AutoHeightRecView extends RecyclerView {

    public AutoHeightRecView(Context context) {
        super(context);
    }

    public AutoHeightRecView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightRecView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 以极大的 AT_MOST 测量, 让所有条目都显示出来
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is used because the top two bits of a MeasureSpec hold the mode,
        // and a larger size would spill into them. The width spec is passed through unchanged.
        super.onMeasure(widthSpec, expandSpec);
    }
}
