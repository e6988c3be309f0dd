package cn.jaldenia.doctor.widget.flow;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's copy of the flow layout's adapter: gives a {@link TagFlowLayout} one view per item and
 * keeps the positions that are selected when the layout (re)builds its tags.
 */
public abstract class TagAdapter2<T> {
    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new LinkedHashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter2(List<T> datas) {
        mTagDatas = datas;
    }

    /** Builds the view shown for the item at {@code position}. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions and rebuilds the layout's tags. */
    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        if (poses != null) {
            for (int pos : poses) {
                if (pos >= 0 && pos < getCount()) {
                    mCheckedPosList.add(pos);
                }
            }
        }
        notifyDataChanged();
    }

    /** Unselects every tag. */
    public void clearSelection() {
        mCheckedPosList.clear();
        notifyDataChanged();
    }

    /** Rebuilds the layout's tags from the items; the selection goes back to the selected list. */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }
}
