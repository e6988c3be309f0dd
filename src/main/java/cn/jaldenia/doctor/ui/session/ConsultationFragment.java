/*
 * Pages through one patient's session messages for a single consultation tab and shows them in a
 * pull-to-refresh list whose rows open the matching question screen. A RefreshLoader drives
 * paging: it calls refresh or loadMore here, both of which send the same request through loadPage
 * and report filtered results via LoadCallback, and the controller then feeds each page to
 * ConsultationAdapter.addData. The fields lastMessageId and lastPageFull carry the paging cursor
 * and the has-more decision from the network callback to later requests and to the adapter. A
 * ReplyResult event restarts paging from the first page.
 */
package cn.jaldenia.doctor.ui.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.SessionMsgBean;
import cn.jaldenia.doctor.event.ReplyResult;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.patient.AskActivity;
import cn.jaldenia.doctor.ui.patient.FAQActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultationFragment extends RxBaseFragment implements PageLoader<List<SessionMsgBean>> {
    /**
     * Sent as the page argument: 1 for the first page, 0 for every later page.
     */
    private int pageIndex = 1;
    @BindView(R.id.rec)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeLayout;
    private PageController<List<SessionMsgBean>> pagingController;
    private ConsultationAdapter adapter;
    private long patientId;
    /**
     * Cursor for the next request: the id of the last item in the most recent non-empty response,
     * or empty right after a refresh.
     */
    private String lastMessageId;
    /**
     * 0 keeps only messages of type 12, any other value keeps only type 13; the adapter also reads
     * it to set the row label.
     */
    private int type;
    /**
     * True when the last raw response had 20 or more items, counted before filtering; the adapter
     * reads it to decide whether more pages exist.
     */
    private boolean lastPageFull;

    /**
     * Stores the arguments in a Bundle so they survive fragment recreation; initViews reads them
     * back.
     */
    public static ConsultationFragment newInstance(long patientId, int type) {
        Bundle bundle = new Bundle();
        bundle.putLong("patient_id", patientId);
        bundle.putInt("type", type);
        ConsultationFragment fragment = new ConsultationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consultation;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        patientId = getArguments().getLong("patient_id");
        type = getArguments().getInt("type", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConsultationAdapter(getActivity(), R.layout.item_consultation, new ArrayList<SessionMsgBean>());
        // The controller needs its adapter and loader set before refresh triggers the first
        // request.
        pagingController = new RefreshLoader<>(mSwipeLayout);
        pagingController.setAdapter(adapter);
        pagingController.setPageLoader(this);
        pagingController.refresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered for as long as the fragment is attached so replies made elsewhere refresh
        // this list; onDetach undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReplyResult event) {
        pagingController.refresh();
    }

    @Override
    public Call refresh(LoadCallback<List<SessionMsgBean>> callback) {
        // Clearing the cursor and resetting the page makes the request start again from the first
        // page.
        lastMessageId = "";
        pageIndex = 1;
        return loadPage(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<SessionMsgBean>> callback) {
        // The cursor from the previous response is kept, so the server continues after the last
        // item already received.
        pageIndex = 0;
        return loadPage(callback);
    }

    private Call loadPage(final LoadCallback<List<SessionMsgBean>> callback) {
        Call<NetResponse<List<SessionMsgBean>>> call = ApiClient.createSecondaryService().getPatientSessionMessages(patientId,
                pageIndex, 20, lastMessageId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<SessionMsgBean>>() {

            @Override
            protected void onSuccess(List<SessionMsgBean> response) {
                if (null == response) {
                    callback.onLoadFailed();
                } else {
                    // Example: a response of 20 items of which only 5 have type 12 still counts as
                    // full, so the adapter keeps offering another page.
                    lastPageFull = response.size() >= 20;
                    if (response.size() > 0) {
                        // The cursor advances even when none of these items survive the type
                        // filter below.
                        lastMessageId = "" + response.get(response.size() - 1).getId();
                    }
                    List<SessionMsgBean> seconds = new ArrayList<>();
                    List<SessionMsgBean> faqs = new ArrayList<>();
                    // Messages of any other type are dropped from both lists.
                    for (SessionMsgBean msgBean : response) {
                        if (msgBean.getType() == 12) {
                            seconds.add(msgBean);
                        } else if (msgBean.getType() == 13) {
                            faqs.add(msgBean);
                        }
                    }

                    // The kept list is reversed, so the adapter receives the items in the opposite
                    // order to the response.
                    if (type == 0) {
                        Collections.reverse(seconds);
                        callback.onLoaded(seconds);
                    } else {
                        Collections.reverse(faqs);
                        callback.onLoaded(faqs);
                    }
                }
            }

            @Override
            protected void afterFail() {
                // A failure leaves pageIndex and lastMessageId unchanged, so a retried loadMore
                // repeats the same request.
                callback.onLoadFailed();
            }

        });
        return call;
    }

    /**
     * Inner class so it can read the fragment's type and lastPageFull; PagedAdapter lets the
     * controller append pages and ask whether more exist.
     */
    class ConsultationAdapter extends CommonAdapter<SessionMsgBean> implements PagedAdapter<List<SessionMsgBean>> {

        private boolean hasMoreData = true;

        public ConsultationAdapter(Context context, int layoutId, List<SessionMsgBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SessionMsgBean item, final int position) {

            // Only the replied tab overrides the label; the pending tab keeps the text from the
            // item layout.
            if (type == 1) {
                holder.setText(R.id.reply_label_tv, "已回复");
            }

            holder.setText(R.id.reply_date_tv, DateUtil.formatToMinute(item.getServiceTime()));
            holder.setText(R.id.reply_content_tv, item.getContent());

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the row up by its bound position when tapped, then opens AskActivity
                    // for type 12 or FAQActivity for type 13 with the message's outer id; other
                    // types do nothing.
                    SessionMsgBean item = mDatas.get(position);
                    switch (item.getType()) {
                        case 12:
                            Intent intent = new Intent(mContext, AskActivity.class);
                            intent.putExtra("ask_id", item.getOuterId());
                            startActivity(intent);
                            break;
                        case 13:
                            intent = new Intent(mContext, FAQActivity.class);
                            intent.putExtra("ask_id", item.getOuterId());
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            });

        }

        @Override
        protected boolean isEnabled(int viewType) {
            return true;
        }

        @Override
        public void addData(List<SessionMsgBean> data, boolean isFirstPage) {
            if (isFirstPage) {
                mDatas.clear();
                hasMoreData = true;
            }
            if (!lastPageFull) {
                hasMoreData = false;
            }
            mDatas.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            // Checks all stored rows, not just the last page, so an empty later page does not make
            // a filled list look empty.
            return mDatas.isEmpty();
        }

        @Override
        public boolean hasMore() {
            return hasMoreData;
        }

    }

}
