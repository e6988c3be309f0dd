/*
 * Stand-in for com.zhy:flowlayout-lib (not served by any registry here): the adapter that gives a
 * TagFlowLayout one view per item and says which items start out selected.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /** Builds the view shown for the item at {@code position}. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the item starts out selected when the adapter is set; none by default. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }
}
