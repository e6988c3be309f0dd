/*
 * Shows a paged list of referral messages in one of two directions, chosen by an int argument
 * where 0 means incoming. initViews wires a RefreshLoader to the swipe layout and the adapter,
 * registers this fragment as its page loader, and starts the first load. The loader then calls
 * refresh or loadMore, and both go through loadMessages. That method requests 20 messages after
 * the lastId cursor and hands the result back to the loader's callback. Tapping a row's detail
 * button opens a referral screen, with a tab position worked out from the message title.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseCommonAdapter;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.MessageV2;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 转诊消息列表
 */
public class ZhuanzhenMessageFragment extends RxBaseFragment implements PageLoader<List<MessageV2>> {




    @BindView(R.id.rec)
    RecyclerView messageRv;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * The type is stored in the arguments so it is still there when the fragment is recreated;
     * initViews reads it back into mode.
     */
    public static Fragment newInstance(int type) {

        Fragment messageFragment = new ZhuanzhenMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    /**
     * 0 means incoming (转入), and any other value means outgoing; it drives both the request type
     * and how rows react to clicks.
     */
    int mode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhuanzhen_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mode = getArguments().getInt("type");
        messageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list, and the loader fills it; it must be attached
        // before refresh() runs.
        MessageAdapter adapter = new MessageAdapter(getContext(), R.layout.item_zhuanzhen_message, new ArrayList<>());
        refresher = new RefreshLoader<>(swipe);
        refresher.setAdapter(adapter);
        refresher.setPageLoader(this);
        refresher.refresh();
    }

    PageController<List<MessageV2>> refresher;

    /**
     * Paging cursor: the id of the last message in the most recent non-empty page, with 0 meaning
     * start from the beginning.
     */
    long lastId;

    private Call loadMessages(final LoadCallback<List<MessageV2>> callback) {
        // The server's type code is the reverse of mode: mode 0 sends 2, and any other mode sends
        // 1.
        int type = mode == 0 ? 2 : 1;//0是转入
        Call<NetResponse<List<MessageV2>>> call = ApiClient.createSecondaryService()
                .getReferralMessages(type, MyApp.getInstance().getCurrentUser().getId(), 20, lastId);
        // Registers the request with the base fragment's destroy tasks so its lifetime is tied to
        // the fragment's.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<MessageV2>>() {
            @Override
            protected void onSuccess(List<MessageV2> data) {
                deliver(data);
            }

            protected void deliver(List<MessageV2> data) {
                // An empty or null page leaves the cursor unchanged, but it is still passed on so
                // the loader can tell the list has ended.
                if (data != null && !data.isEmpty()) {
                    lastId = data.get(data.size() - 1).getId();
                }
                callback.onLoaded(data);
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }


    class MessageAdapter extends BaseCommonAdapter {

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            bindItem(holder, (MessageV2) item, position);
        }

        public MessageAdapter(Context context, int layoutId, List<MessageV2> datas) {
            super(context, layoutId, datas);
        }


        /**
         * The detail button is only visible when the title is non-empty, so the click handler
         * below can assume a title exists.
         */
        protected void bindItem(ViewHolder holder, final MessageV2 item, final int pos) {
            holder.setText(R.id.tv_zhuanru, mode == 0 ? "转入" : "转出");
            holder.setText(R.id.tv_content, item.getContent());
            holder.setVisible(R.id.tv_detail, !TextUtils.isEmpty(item.getTitle()));
            holder.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mode == 0) {//转入->转诊管理
                        // Maps an incoming status title to a tab index from 0 to 4 of the
                        // management screen; a title that matches none of them falls back to 0.
                        int model = 0;
                        if (item.getTitle().equals("待确认")) {
                            model = 0;
                        } else if (item.getTitle().equals("待就诊")) {
                            model = 1;
                        } else if (item.getTitle().equals("待转回")) {
                            model = 2;
                        } else if (item.getTitle().equals("已拒绝")) {
                            model = 3;
                        } else if (item.getTitle().equals("未就诊")) {
                            model = 4;
                        }
                        Intent intent = new Intent(mContext, ZhuanzhenManageActivity.class);
                        intent.putExtra("position", model);
                        intent.putExtra("patient_id", item.getOuterId());
                        mContext.startActivity(intent);
                    } else {//转出
                        // An outgoing message already returned (已转回) opens the return record with
                        // just the patient id. Other titles map to record tabs 0, 2, 3, 4 or 5, so
                        // index 1 is never sent; for example, 已就诊 gives position 4.
                        if (item.getTitle().equals("已转回")) { //点击跳转到：患者转回界面
                            Intent intent = new Intent(mContext, ZhuanhuiRecordActivity.class);
                            intent.putExtra("patient_id", item.getOuterId());
                            mContext.startActivity(intent);
                        } else {//转出跳转到：转诊记录界面
                            int model = 0;
                            if (item.getTitle().equals("待确认")) {
                                model = 0;
                            } else if (item.getTitle().equals("已拒绝")) {
                                model = 2;
                            } else if (item.getTitle().equals("待就诊")) {
                                model = 3;
                            } else if (item.getTitle().equals("已就诊")) {
                                model = 4;
                            } else if (item.getTitle().equals("未就诊")) {
                                model = 5;
                            }

                            Intent intent = new Intent(mContext, ZhuanZhenRecordActivity.class);
                            intent.putExtra("position", model);
                            intent.putExtra("patient_id", item.getOuterId());
                            mContext.startActivity(intent);
                        }


                    }

                }
            });
        }
    }

    @Override
    public Call refresh(LoadCallback<List<MessageV2>> callback) {
        // Resetting the cursor first makes a pull-to-refresh fetch the first page rather than
        // continuing after the last loaded message.
        lastId = 0;
        return loadMessages(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<MessageV2>> callback) {
        // Continues from the cursor left by the last successful non-empty page.
        return loadMessages(callback);
    }
}
