/*
 * Lists consultation messages for the current user's team, unanswered or answered depending on the
 * isAnswered argument, with pull-to-refresh and cursor paging. initViews wires a RefreshLoader
 * over the swipe layout to the adapter and to this fragment as page loader, then refreshes.
 * refresh and loadMore share loadData, which advances lastMessageId as pages arrive. While
 * attached, the fragment listens on the default EventBus and reloads from the start on each
 * ReplyResult.
 */
package cn.jaldenia.doctor.ui.home.msg;

import android.content.Context;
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
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.msg.V2MessageBean;
import cn.jaldenia.doctor.event.ReplyResult;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.patient.AskActivity;
import cn.jaldenia.doctor.ui.patient.FAQActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MsgConsultFragment extends RxBaseFragment implements PageLoader<List<V2MessageBean>> {

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private MessageAdapter adapter;
    private PageController<List<V2MessageBean>> pageController;
    /**
     * Which list this instance shows; MsgConsultActivity passes false for its first tab and true
     * for the second.
     */
    private boolean answered;
    /**
     * Paging cursor: id of the last message received, 0 before the first page and after refresh.
     */
    private long lastMessageId;

    /**
     * The flag travels in the arguments bundle so it survives recreation of the fragment.
     */
    public static MsgConsultFragment newInstance(boolean answered) {
        MsgConsultFragment fragment = new MsgConsultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnswered", answered);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_consult;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        answered = getArguments().getBoolean("isAnswered");
        adapter = new MessageAdapter();
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        pageController = new RefreshLoader<>(swipe);
        pageController.setAdapter(adapter);
        pageController.setPageLoader(this);
        pageController.refresh();
    }

    /**
     * Sends team id, the answered flag, 20 and the cursor to the secondary service and returns the
     * enqueued call. On success ListCallback passes the page to the controller's callback and the
     * cursor becomes the last item's id, so a page ending with id 120 makes the next loadMore send
     * 120.
     */
    private Call loadData(final LoadCallback<List<V2MessageBean>> callback) {
        Call<NetResponse<List<V2MessageBean>>> call = ApiClient.createSecondaryService().getFeedbackMessages(
                MyApp.getInstance().getCurrentUser().getTeamId(), answered, 20, lastMessageId);
        addDestroyTask(call);
        call.enqueue(new ListCallback<List<V2MessageBean>>(callback) {
            @Override
            protected void onSuccess(List<V2MessageBean> v2MessageBeans) {
                super.onSuccess(v2MessageBeans);
                // Guards get(size - 1) against an empty page, which leaves the cursor unchanged.
                if (v2MessageBeans.size() > 0) {
                    lastMessageId = v2MessageBeans.get(v2MessageBeans.size() - 1).getId();
                }
            }
        });
        return call;
    }

    @Override
    public Call refresh(LoadCallback<List<V2MessageBean>> callback) {
        // Clearing the cursor makes the request start from the head of the list rather than after
        // the loaded pages.
        lastMessageId = 0;
        return loadData(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<V2MessageBean>> callback) {
        // Continues after the last message of the previous successful load.
        return loadData(callback);
    }

    /**
     * Registration is paired with the unregister in onDetach; registering the same instance twice
     * without it would make EventBus throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because refresh drives the swipe layout and list. Each attached
     * instance, answered or not, reloads from the first page when a ReplyResult is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReplyResult ev){
        pageController.refresh();
    }

    class MessageAdapter extends BaseListAdapter<ItemViewHolder, V2MessageBean> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_common, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, final int position) {
            final V2MessageBean bean = getItems().get(position);

            // The avatar is cropped to a circle; the placeholder is the male head when
            // getDisplaySex() is 0 and the female head otherwise.
            Glide.with(holder.itemView.getContext())
                    .load(bean.getDisplayAvatar())
                    .placeholder(bean.getDisplaySex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate()
                    .into(holder.avatarView);
            holder.descView.setText(bean.getContent());
            holder.nameView.setText(bean.getDisplayName());
            holder.dateView.setText(DateUtil.formatToMinute(bean.getSendTime()));
            // Reset on every bind since rows are reused; the listener captures this row's bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Unanswered rows open AskActivity and answered rows FAQActivity; both get the
                    // creator id as patient_id and the outer id as ask_id.
                    if(!answered){
                        intent = new Intent(getActivity(), AskActivity.class);
                    }else{
                        intent = new Intent(getActivity(), FAQActivity.class);
                    }
                    intent.putExtra("patient_id", bean.getCreatorId());
                    intent.putExtra("ask_id", bean.getOuterId());
                    startActivity(intent);
                }
            });
            // Both branches are needed because a reused row may still show the previous item's
            // reminder icon.
            if (bean.isHasUnfinishedTask()) {
                holder.remindView.setVisibility(View.VISIBLE);
            } else {
                holder.remindView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row views are looked up once when the row is inflated, so binding does no id searches.
     */
    class ItemViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView descView;
        TextView dateView;
        TextView detailView;
        ImageView avatarView;
        ImageView remindView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            descView = (TextView) itemView.findViewById(R.id.desc);
            dateView = (TextView) itemView.findViewById(R.id.date_tv);
            detailView = (TextView) itemView.findViewById(R.id.detail_tv);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            remindView = (ImageView) itemView.findViewById(R.id.msg_remind_iv);
        }
    }
}
