/*
 * Builds a list adapter on the CommonAdapter library and adds paging. items is the same list
 * passed to super, so addData changes what the adapter renders. A page shorter than pageSize marks
 * the end of the data, and subclasses override convert to bind each row.
 */
package cn.jaldenia.doctor.base;

import android.content.Context;

import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BaseCommonAdapter<T> extends CommonAdapter<T> implements PagedAdapter<List<T>> {
    protected List<T> items;
    protected boolean hasMore = true;
    protected int pageSize = 20;

    public BaseCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        items = datas;
    }

    @Override
    public void addData(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
            hasMore = true;
        }
        // With pageSize 20, a refresh returning 20 rows keeps hasMore true, and a later page of 7
        // rows sets it to false. An empty page also ends paging.
        if (data.size() < pageSize) {
            hasMore = false;
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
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

    @Override
    protected void convert(ViewHolder holder, T o, int position) {

    }


}
