/*
 * Shows a paged, pull-to-refresh list of messages of one type for the current user's team.
 * newInstance stores the type in the arguments and initViews reads it back, then puts a
 * RefreshLoader around the swipe layout with the adapter and this fragment as its PageLoader, and
 * starts the first load. refresh and loadMore both go through requestList, which sends the shared
 * lastId cursor and, after each non-empty page, moves it to that page's last message. The inner
 * adapter fills a common message row with a round avatar, name, content, time and an
 * unfinished-task marker.
 */
package cn.jaldenia.doctor.ui.home.msg;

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
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.msg.V2MessageBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

import retrofit2.Call;

/**
 * 消息 - 家庭管理
 */
public class MsgFamilyManageFragment extends RxBaseFragment implements PageLoader<List<V2MessageBean>> {

    /**
     * Set by the generated binding class and set back to null by its unbind; this class never
     * assigns it.
     */
    @BindView(R.id.rec) RecyclerView rec;
    @BindView(R.id.swipe) SwipeRefreshLayout swipe;

    private MsgFamilyAdapter adapter;
    /**
     * Paging cursor. It is 0 after refresh and then holds the id of the last message of the latest
     * non-empty page. An empty page leaves it as it was, so a further loadMore sends the same
     * cursor again.
     */
    private long lastId;
    /**
     * Read from the "type" argument in initViews and sent unchanged with every request.
     */
    private int messageType;
    private PageController<List<V2MessageBean>> pageLoader;

    public static MsgFamilyManageFragment newInstance(int messageType) {
        Bundle bundle = new Bundle();
        // The key must match the one initViews reads. Bundle.getInt returns 0 for a missing key.
        bundle.putInt("type", messageType);
        MsgFamilyManageFragment fragment = new MsgFamilyManageFragment();
        fragment.setArguments((bundle));
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_family_manage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getArguments() is null when the fragment was not made by newInstance, and this line then
        // throws a NullPointerException.
        messageType = getArguments().getInt("type");
        adapter = new MsgFamilyAdapter();
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        pageLoader = new RefreshLoader<>(swipe);
        pageLoader.setAdapter(adapter);
        pageLoader.setPageLoader(this);
        // refresh() comes last, after both the adapter and this fragment are attached to the
        // loader.
        pageLoader.refresh();
    }

    /**
     * Builds the request from the current user's team id, messageType, the constant 20 and lastId.
     * It enqueues the request asynchronously and returns the Call at once, before any response
     * arrives.
     */
    private Call requestList(final LoadCallback<List<V2MessageBean>> c) {
        Call<NetResponse<List<V2MessageBean>>> call = ApiClient.createSecondaryService()
                .getFamilyMessages(MyApp.getInstance().getCurrentUser().getTeamId(), messageType, 20, lastId);
        // Registers the call with the base fragment's destroy tasks.
        addDestroyTask(call);
        call.enqueue(new ListCallback<List<V2MessageBean>>(c) {
            @Override
            protected void onSuccess(List<V2MessageBean> messageList) {
                // The base callback handles the list first. The cursor is then taken from that
                // same list, so a page whose last element has id 39 makes the next loadMore send
                // 39.
                super.onSuccess(messageList);
                // 记录最后一条消息的id，用于加载下一页
                if (messageList.size() > 0) {
                    lastId = messageList.get(messageList.size() - 1).getId();
                }
            }
        });
        return call;
    }

    @Override
    public Call refresh(LoadCallback<List<V2MessageBean>> c) {
        // Resetting the cursor to 0 asks for the first page again. It does not matter how far
        // earlier loadMore calls had advanced it.
        lastId = 0;
        return requestList(c);
    }

    @Override
    public Call loadMore(LoadCallback<List<V2MessageBean>> c) {
        // Continues from whatever cursor the last non-empty successful page left.
        return requestList(c);
    }

    /**
     * Items come from BaseListAdapter.getItems() and each one is cast to V2MessageBean.
     */
    class MsgFamilyAdapter extends BaseListAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder is made by createItemViewHolder, so the cast matches. viewType is
            // ignored, so all rows share one layout.
            bindItemView((MsgFamilyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public MsgFamilyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new MsgFamilyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_common, parent, false));
        }

        public void bindItemView(MsgFamilyViewHolder holder, int position) {
            final V2MessageBean bean = (V2MessageBean) getItems().get(position);
            // A display sex of 0 picks the phead_male placeholder and any other value picks
            // phead_female. The image is cropped to a circle and shown without animation.
            Glide.with(holder.itemView.getContext()).load(bean.getDisplayAvatar())
                    .placeholder(bean.getDisplaySex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())}).dontAnimate()
                    .into(holder.avatarIv);
            holder.descTv.setText(bean.getContent());
            holder.nameTv.setText(bean.getDisplayName());
            holder.dateTv.setText(DateUtil.formatToMinute(bean.getSendTime()));
            // Both branches set the visibility because holders are recycled. Without the else, a
            // reused row would keep the marker from an earlier message.
            if (bean.isHasUnfinishedTask())
                holder.remindIv.setVisibility(View.VISIBLE);
            else
                holder.remindIv.setVisibility(View.GONE);
        }
    }

    class MsgFamilyViewHolder extends BaseViewHolder {
        TextView nameTv;
        TextView descTv;
        TextView dateTv;
        TextView detailTv;
        ImageView avatarIv;
        ImageView remindIv;

        public MsgFamilyViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name);
            descTv = (TextView) itemView.findViewById(R.id.desc);
            dateTv = (TextView) itemView.findViewById(R.id.date_tv);
            detailTv = (TextView) itemView.findViewById(R.id.detail_tv);
            avatarIv = (ImageView) itemView.findViewById(R.id.avatar);
            remindIv = (ImageView) itemView.findViewById(R.id.msg_remind_iv);
        }
    }
}
