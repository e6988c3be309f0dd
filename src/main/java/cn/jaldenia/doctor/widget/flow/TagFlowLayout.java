/*
 * Builds one checkable TagView wrapper per adapter item and tracks the checked positions in a set
 * kept in the order they were checked. On each rebuild the adapter's selected list seeds the
 * checks; after that, clicks change them through doSelect, so the layout's set, not the adapter's,
 * holds the live selection. changeAdapter drops every child and every current check, so any
 * rebuild puts the selection back to the adapter's list.
 */
package cn.jaldenia.doctor.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's copy of the tag flow layout: tags from a {@link TagAdapter2}, laid out in rows. A click
 * first reports the tag to the OnTagClickListener, which may say that this click does not change
 * the selection ({@link #setIsNeedDoSelect}); otherwise the tag's checked state toggles (with a
 * maximum of 1 the check moves to the clicked tag; with a higher maximum reached nothing more is
 * checked) and the OnSelectListener gets the new selection. The maximum comes from
 * {@link #setMaxSelectCount} or the layout's "max_select" attribute.
 */
public class TagFlowLayout extends FlowLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private TagAdapter2 mTagAdapter;
    /**
     * -1, or any value of 0 or below, means no limit, because doSelect caps the count only when
     * the maximum is positive.
     */
    private int mSelectedMax = -1;
    private boolean mNeedDoSelect = true;
    /**
     * Positions whose wrapper is checked; with a maximum of 1 it holds at most one entry, which
     * the next click on another tag unchecks.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The attribute is read by namespace and name without a styleable, so a layout that
            // leaves it out keeps the -1 default.
            mSelectedMax = attrs.getAttributeIntValue(RES_AUTO, "max_select", -1);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    /** Whether the click being reported changes the selection (set from the OnTagClickListener). */
    public void setIsNeedDoSelect(boolean needDoSelect) {
        mNeedDoSelect = needDoSelect;
    }

    public void setAdapter(TagAdapter2 adapter) {
        mTagAdapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        // Rebuilds at once, even with a null adapter, which leaves the layout with no children.
        changeAdapter();
    }

    public TagAdapter2 getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        // The live selection is cleared first, so the rebuilt children start unchecked except for
        // the adapter's pre-checked positions.
        mSelectedView.clear();
        removeAllViews();
        TagAdapter2 adapter = mTagAdapter;
        if (adapter == null) {
            return;
        }
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView container = new TagView(getContext());
            // The item's own layout params move to the wrapper so that FlowLayout measures its
            // margins there; the inner view keeps only width and height, and uses wrap_content
            // when it had no params.
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                container.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) lp));
            } else if (lp != null) {
                container.setLayoutParams(new MarginLayoutParams(lp));
            } else {
                container.setLayoutParams(generateDefaultLayoutParams());
            }
            int w = lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            // Lets the item view take on the wrapper's checked and pressed states, for example
            // through a state-list background.
            tagView.setDuplicateParentStateEnabled(true);
            container.addView(tagView, new FrameLayout.LayoutParams(w, h));
            addView(container);
            // Pre-checked positions at or beyond the count are never looked up, since the loop
            // stops at getCount().
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
                container.setChecked(true);
            }
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset before each click, so a listener's setIsNeedDoSelect(false) affects
                    // only that click; the listener's boolean return is ignored.
                    mNeedDoSelect = true;
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                    if (mNeedDoSelect) {
                        doSelect((TagView) v, position);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Single choice: clicking tag 3 while tag 1 is checked unchecks child 1 and leaves
            // {3}. getChildAt(previous) works because changeAdapter appends exactly one wrapper
            // per position after removing all views.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer previous = mSelectedView.iterator().next();
                ((TagView) getChildAt(previous)).setChecked(false);
                mSelectedView.remove(previous);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            child.setChecked(false);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            // The listener gets a copy, so it can keep or change the set without touching the live
            // selection.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }
}
