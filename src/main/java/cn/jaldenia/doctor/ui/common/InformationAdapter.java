/*
 * A paged list adapter for information articles, with one row layout per item. Callers feed pages
 * through addData, and each page's size decides hasMore, which hasMore() reports through
 * PagedAdapter; isEmpty follows the item count. Each row shows the title, read count, time and
 * logo, and a tap opens H5DataActivity on the article's detail page.
 */
package cn.jaldenia.doctor.ui.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.bean.InformationBean;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter implements PagedAdapter<List<InformationBean>> {
    private List<InformationBean> items = new ArrayList<>();
    protected boolean hasMore = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because createHolder builds only InformationHolder.
        bindHolder((InformationHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public InformationHolder createHolder(ViewGroup parent, int viewType) {
        return new InformationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information, parent, false));
    }

    public void bindHolder(InformationHolder holder, int position) {
        InformationBean bean = items.get(position);
        holder.titleView.setText(bean.getTitle());
        // A read count of 128 shows as 128人次.
        holder.numView.setText(bean.getReadCount() + "人次");
        holder.timeView.setText(DateUtil.formatToMinute(bean.getAddTime()));
        Glide.with(holder.itemView.getContext())
                .load(bean.getLogo())
                .centerCrop().into(holder.photoView);
        // Set on every bind; the holder handles the click in onItemClick and reads items at the
        // given position.
        holder.itemView.setOnClickListener(holder);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * A refresh replaces the list and resets hasMore before the new page is checked. Fewer than 20
     * items ends paging: a refresh of 20 keeps hasMore true, a following page of 7 sets it false,
     * and an empty page sets it false too. The list must not be null, since its size is read
     * first.
     */
    public void addData(List<InformationBean> items, boolean isRefresh) {
        if (isRefresh) {
            this.items.clear();
            hasMore = true;
        }
        if (items.size() < 20) {
            hasMore = false;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it skip notifyDataSetChanged.
     */
    public List<InformationBean> getItems() {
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

    class InformationHolder extends BaseViewHolder {
        TextView titleView;
        TextView numView;
        TextView timeView;
        ImageView photoView;

        public InformationHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.title);
            numView = (TextView) v.findViewById(R.id.num);
            timeView = (TextView) v.findViewById(R.id.time);
            photoView = (ImageView) v.findViewById(R.id.photo);
        }

        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(v.getContext(), H5DataActivity.class);
            intent.putExtra("title", "详情");
            // For example, article id 42 gives AppConfig.wechatH5Url followed by
            // information/detail/42.
            intent.putExtra("url", AppConfig.wechatH5Url + "information/detail/" + items.get(position).getId());
            v.getContext().startActivity(intent);
        }
    }
}
