/*
 * Adds a centered "no data" text view over a list the first time the list is reported empty, and
 * on later calls only toggles that view's visibility.
 */
package cn.jaldenia.doctor.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 列表为空时, 在列表上显示 "暂无数据"
 */
public class LoadingHelper {
    private TextView emptyView;

    public void showEmpty(View list, boolean empty) {
        if (emptyView == null) {
            // The view is created only when the list is empty and its parent is a FrameLayout, the
            // only parent it can overlay. Calls before that point do nothing.
            if (!empty || !(list.getParent() instanceof FrameLayout)) {
                return;
            }
            emptyView = new TextView(list.getContext());
            emptyView.setText("暂无数据");
            emptyView.setGravity(Gravity.CENTER);
            ((ViewGroup) list.getParent()).addView(emptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
