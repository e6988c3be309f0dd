/*
 * Generic RecyclerView adapter that owns its list and adds paging. addData either replaces the
 * list on refresh or appends a page, then redraws the whole list. hasMore turns false once a page
 * holds fewer than 20 rows.
 */
package cn.jaldenia.doctor.base;

import android.support.v7.widget.RecyclerView;

import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T extends BaseViewHolder, R> extends RecyclerView.Adapter<T> implements PagedAdapter<List<R>> {
    protected List<R> items;
    protected boolean hasMore = true;

    public BaseListAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void addData(List<R> data, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
            hasMore = true;
        }
        // The page size of 20 is fixed here. For example, a refresh of 20 rows keeps paging open,
        // and a later page of 3 rows closes it.
        if (data.size() < 20) {
            hasMore = false;
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    public List<R> getItems() {
        return items;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
