/*
 * Sets the same left and right margins on every tab view inside a TabLayout, shrinking the width
 * each tab occupies. Callers pass pixel values, after the TabLayout has created its tab views.
 */
package cn.jaldenia.doctor.widget;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 辅助工具: 给每个标签左右留出间距, 使下方指示器变短
 */
public class TabLayoutUtils {

    /**
     * 设置每个标签的左右外边距 (需在 TabLayout 布局完成后调用, 如 tabLayout.post(...))
     *
     * @param tabLayout   TabLayout
     * @param leftMargin  左边距 (px)
     * @param rightMargin 右边距 (px)
     */
    public static void setIndicatorMargin(TabLayout tabLayout, int leftMargin, int rightMargin) {
        // Returns without effect when there is no layout yet or it has no children.
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        View child = tabLayout.getChildAt(0);
        if (!(child instanceof ViewGroup)) {
            return;
        }
        // TabLayout 的第一个子视图是放置各个标签的条
        ViewGroup tabStrip = (ViewGroup) child;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            ViewGroup.LayoutParams params = tabView.getLayoutParams();
            // Only LinearLayout params carry the margins set here. Tabs with other param types are
            // skipped.
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                lp.leftMargin = leftMargin;
                lp.rightMargin = rightMargin;
                // Setting the params back marks the view for relayout. The strip is then laid out
                // and redrawn once after the loop.
                tabView.setLayoutParams(lp);
            }
        }
        tabStrip.requestLayout();
        tabStrip.invalidate();
    }

    /**
     * 同 {@link #setIndicatorMargin(TabLayout, int, int)}
     */
    public static void setIndicatorMargins(TabLayout tabLayout, int leftMargin, int rightMargin) {
        setIndicatorMargin(tabLayout, leftMargin, rightMargin);
    }
}
