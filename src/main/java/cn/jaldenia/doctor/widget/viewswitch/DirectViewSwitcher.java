/*
 * Swaps views in and out of a single slot of a parent layout, remembering where the first view sat
 * so it can be put back. The slot is found lazily on the first setView, so the first view only has
 * to be attached by then, and each later swap removes the child at that index and inserts the new
 * one in its place.
 */
package cn.jaldenia.doctor.widget.viewswitch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 动态将一个视图替换为另一个
 *
 * <p>
 *     该类记录初始视图在其父视图中的位置, 在该位置以目标视图替换当前子视图,
 *     使初始视图在必要时能复原.
 * </p>
 */
public class DirectViewSwitcher implements ViewSwitcher {
    /**
     * 初始视图， 用作占位
     */
    private View originalView;
    /**
     * 当前显示的视图
     */
    private View currentView;

    /**
     * 被替换的父视图
     */
    private ViewGroup parent;
    /**
     * 被替换的视图在其父视图下的索引
     */
    private int index;
    /**
     * 原始视图的布局参数
     */
    private ViewGroup.LayoutParams originalParams;
    /**
     * 用于非初始视图的布局参数
     */
    private ViewGroup.LayoutParams replacementParams;

    /**
     * 以指定视图设置为占位初始视图
     *
     * @param originalView
     *      初始视图, 亦为占位视图
     */
    public DirectViewSwitcher(View originalView) {
        this.originalView = originalView;
    }

    /**
     * 记录初始视图布局参数和父视图以及在父视图中的索引
     * <p>
     *     初始视图需位于某个父视图下, 否则该方法会失败
     * </p>
     */
    private void recordPosition() {
        originalParams = originalView.getLayoutParams();

        // A detached view falls back to the window's content frame, found through the root view.
        if (originalView.getParent() != null)
            parent = (ViewGroup) originalView.getParent();
        else
            parent = (ViewGroup) originalView.getRootView().findViewById(android.R.id.content);

        int len = parent.getChildCount();
        for (int i = 0; i < len; i++) {
            if (originalView == parent.getChildAt(i)) {
                index = i;
                break;
            }
        }

        currentView = originalView;
    }

    /**
     * 还原为初始视图
     */
    @Override
    public void restore() {
        setView(originalView);
    }

    /**
     * 设置要显示的视图
     * <p>
     *     该视图将处于父视图下索引处, 并使用初始视图的布局参数
     * </p>
     * <p>
     *     初始视图需要被首先添加到某个父视图下
     * </p>
     *
     * @param view
     *      要替换的视图
     */
    @Override
    public void setView(View view) {
        // The parent field doubles as the recorded flag, so recordPosition runs only once.
        if (parent == null)
            recordPosition();

        currentView = view;

        // Skips the swap when the view is already in the slot, so repeated restore calls change
        // nothing.
        if (parent.getChildAt(index) != view) {
            // A view can only have one parent, so it is detached before being added here.
            ViewGroup lastParent = (ViewGroup) view.getParent();
            if (lastParent != null)
                lastParent.removeView(view);

            parent.removeViewAt(index);
            if (view != originalView && replacementParams != null)
                parent.addView(view, index, replacementParams);
            else
                parent.addView(view, index, originalParams);
        }
    }

    /**
     * 获取初始视图的上下文
     *
     * @return
     *      初始视图的上下文
     */
    @Override
    public Context getContext() {
        return originalView.getContext();
    }
}
