/*
 * Shows a pull-to-refresh, page-by-page list of messages from getPatrolMessages for the current
 * user's team, and opens RoundResultActivity when a row is tapped. initViews ties a RefreshLoader
 * to the swipe layout and the adapter, registers this activity as its PageLoader and asks for the
 * first refresh. refresh and loadMore both go through fetchRounds, with lastId as the shared
 * cursor. RoundAdapter fills rows with the sender's avatar, name and send time.
 */
package cn.jaldenia.doctor.ui.home.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.msg.V2MessageBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.commround.RoundResultActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import retrofit2.Call;

import java.util.List;

public class MsgRoundActivity extends RxBaseActivity implements PageLoader<List<V2MessageBean>> {

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private RoundAdapter adapter;
    private PageController<List<V2MessageBean>> listHelper;
    // id of the last loaded message, sent as the paging cursor
    private long lastId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_round;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("巡诊");
        adapter = new RoundAdapter();
        rec.setLayoutManager(new LinearLayoutManager(this));
        listHelper = new RefreshLoader<>(swipe);
        listHelper.setAdapter(adapter);
        // The loader is registered before refresh is requested, so the first page load can reach
        // this activity.
        listHelper.setPageLoader(this);
        listHelper.refresh();
    }

    /**
     * Requests at most 20 messages after lastId for the current team. The Call goes to
     * addDestroyTask, is enqueued, and is returned to the caller.
     */
    private Call fetchRounds(final LoadCallback<List<V2MessageBean>> h) {
        Call<NetResponse<List<V2MessageBean>>> c = ApiClient.createSecondaryService()
                .getPatrolMessages(MyApp.getInstance().getCurrentUser().getTeamId(), 20, lastId);
        addDestroyTask(c);
        c.enqueue(new ListCallback(h) {
            @Override
            protected void onSuccess(Object o) {
                // The result arrives as a plain Object, so it is cast to List before handleItems
                // runs.
                handleItems((List) o);
            }

            protected void handleItems(List<V2MessageBean> items) {
                // Items go through the ListCallback's success handling before the cursor moves.
                super.onSuccess(items);
                // For example, ids 88, 85, 80 set lastId to 80 for the next loadMore. An empty
                // page keeps the old cursor, so a further loadMore sends the same request again.
                if (items.size() > 0) {
                    lastId = items.get(items.size() - 1).getId();
                }
            }
        });

        return c;
    }

    @Override
    public Call refresh(LoadCallback<List<V2MessageBean>> h) {
        // Resetting to 0 restarts paging from the first page.
        lastId = 0;
        return fetchRounds(h);
    }

    @Override
    public Call loadMore(LoadCallback<List<V2MessageBean>> h) {
        return fetchRounds(h);
    }

    class RoundViewHolder extends BaseViewHolder {
        ImageView avatarIv,remindIv;
        TextView nameTv, descTv, dateTv,detailTv;

        public RoundViewHolder(View itemView) {
            super(itemView);
            this.nameTv = (TextView) itemView.findViewById(R.id.name);
            this.descTv = (TextView) itemView.findViewById(R.id.desc);
            this.dateTv = (TextView) itemView.findViewById(R.id.date_tv);
            this.detailTv = (TextView) itemView.findViewById(R.id.detail_tv);
            this.avatarIv = (ImageView) itemView.findViewById(R.id.avatar);
            this.remindIv = (ImageView) itemView.findViewById(R.id.msg_remind_iv);
        }
    }

    class RoundAdapter extends BaseListAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((RoundViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so every row uses item_msg_common.
            return inflateViewHolder(parent, viewType);
        }

        public RoundViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            return new RoundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_common,
                    parent, false));
        }

        public void bindItem(RoundViewHolder holder, int position) {
            final V2MessageBean bean = (V2MessageBean) getItems().get(position);
            // Unlike the report list, this uses the sender's avatar and sex. Sex 0 gives the male
            // placeholder, and any other value gives the female one.
            Glide.with(holder.itemView.getContext())
                    .load(bean.getSenderAvatar()).placeholder(bean.getSenderSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate().into(holder.avatarIv);
            holder.descTv.setText(bean.getContent());
            holder.nameTv.setText(bean.getSendName());
            holder.dateTv.setText(DateUtil.formatToMinute(bean.getSendTime()));

            // The listener is replaced on every bind so a recycled view opens the round for its
            // current bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MsgRoundActivity.this, RoundResultActivity.class);
                    // outerId must be a decimal long string, or Long.parseLong throws
                    // NumberFormatException when the row is tapped.
                    intent.putExtra("round_id", Long.parseLong(bean.getOuterId()));
                    startActivity(intent);
                }
            });
            // Visibility is set in both branches because recycled holders keep their previous
            // row's state.
            if (bean.isHasUnfinishedTask())
                holder.remindIv.setVisibility(View.VISIBLE);
            else
                holder.remindIv.setVisibility(View.GONE);
        }
    }
}
