/*
 * Places the original view and an empty placeholder in a new frame that takes the original's slot,
 * then hands the placeholder to a DirectViewSwitcher, so every swap replaces only the placeholder
 * and the original stays in the layout underneath.
 */
package cn.jaldenia.doctor.widget.viewswitch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 使用一个包装层动态地将一个视图替换为另一个
 *
 * <p>
 *     该类将初始视图在其父视图中替换为一个包装视图, 初始视图与一个占位视图一同放入包装视图中。
 *     占位视图用于动态插入替换视图.
 * </p>
 */
public class WrappingViewSwitcher implements ViewSwitcher {
    private View view;
    private ViewSwitcher switcher;

    /**
     * 使用指定视图作为初始视图构造视图切换器
     *
     * @param view
     *      初始视图
     */
    public WrappingViewSwitcher(View view) {
        this.view = view;

        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup wrapper = new FrameLayout(view.getContext());

        // The frame takes the original's index and layout params, so siblings are laid out as
        // before; the view must already have a parent here.
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        parent.addView(wrapper, index, layoutParams);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View placeholder = new View(view.getContext());
        wrapper.addView(this.view, params);
        // Added second, the placeholder sits at index 1 and draws above the original, which is
        // where replacements go.
        wrapper.addView(placeholder, params);

        switcher = new DirectViewSwitcher(placeholder);
    }

    /**
     * 复位视图切换器
     *
     * <p>
     *     显示原始视图, 替代视图被卸载
     * </p>
     */
    @Override
    public void restore() {
        switcher.restore();
    }

    /**
     * 设置要显示的视图
     *
     * <p>
     *     该视图将替换占位视图, 覆盖在初始视图之上
     * </p>
     *
     * @param view
     *      要显示的替代视图
     */
    @Override
    public void setView(View view) {
        switcher.setView(view);
    }

    /**
     * 获取占位视图的上下文
     *
     * @return
     *      占位视图的上下文
     */
    @Override
    public Context getContext() {
        return switcher.getContext();
    }
}
